/*
 * Shows the home screen: a ViewPager2 slider above a one-column list of content sections, with a
 * shimmer placeholder while data loads and pull-to-refresh. onCreateView binds the views, then
 * onViewCreated calls loadContent. loadContent either reuses the static sliderItems and
 * contentItems lists or sends requests whose callbacks are given this fragment. Sections reach the
 * list through fetchSection and addSection, which count them and call showContent to sort and
 * display the list once loadedCount passes expectedCount. A main-thread handler posts
 * autoScrollTask four seconds after resume and after every pager scroll, and removes it on pause.
 */
package com.solroria.v2.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.MarginPageTransformer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.AutoScrollTask;
import unnamed.HomeEmptyCallback;
import unnamed.HomeRefreshListener;
import unnamed.ListUtils;
import unnamed.ParentListAdapter;
import unnamed.ResultLoader;
import unnamed.SearchCallback;
import unnamed.SectionCallback;
import unnamed.SliderAdapter;
import unnamed.SliderCallback;
import unnamed.TokenApiRequest;
import unnamed.ViewHelper;

public class Home extends Fragment {

    public ViewPager2 pager;
    public ShimmerFrameLayout shimmer;
    public RecyclerView parentList;
    public NestedScrollView scrollParent;

    public Context context;
    public ParentListAdapter parentAdapter;

    /**
     * Static, so slider data outlives this fragment instance; loadContent skips the slider request
     * whenever this list is non-empty.
     */
    public static final ArrayList sliderItems = new ArrayList<>();
    /**
     * Static list of section maps built by addSection; parentAdapter.items is pointed at this same
     * list in showContent, so changes here show up after the next notifyDataSetChanged.
     */
    public static final ArrayList contentItems = new ArrayList<>();
    /**
     * Sections added since the last showContent; addSection increments it and showContent resets
     * it to 0.
     */
    public int loadedCount = 0;
    /**
     * addSection shows the list only when loadedCount is greater than this, e.g. with 3 here the
     * fourth addSection call triggers sorting and display.
     */
    public int expectedCount = 0;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Bound to the main looper so autoScrollTask runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AutoScrollTask autoScrollTask = new AutoScrollTask(this, 28);

    public Home() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.home_fragment, container, false);
        // missingId is moved forward before each lookup, so if a lookup returns null it still
        // holds that view's id and the exception below names it. Lookups run in the order pager2,
        // parent_list, scroll_parent, shimmer, swipe_refresh.
        int missingId = R.id.pager2;
        ViewPager2 foundPager = ((ViewPager2) ViewHelper.findView(view, R.id.pager2));
        if (foundPager != null) {
            missingId = R.id.parent_list;
            RecyclerView foundParentList = ((RecyclerView) ViewHelper.findView(view, R.id.parent_list));
            if (foundParentList != null) {
                missingId = R.id.scroll_parent;
                NestedScrollView foundScrollParent = ((NestedScrollView) ViewHelper.findView(view, R.id.scroll_parent));
                if (foundScrollParent != null) {
                    missingId = R.id.shimmer;
                    ShimmerFrameLayout foundShimmer = ((ShimmerFrameLayout) ViewHelper.findView(view, R.id.shimmer));
                    if (foundShimmer != null) {
                        missingId = R.id.swipe_refresh;
                        SwipeRefreshLayout foundSwipeRefresh = ((SwipeRefreshLayout) ViewHelper.findView(view, R.id.swipe_refresh));
                        if (foundSwipeRefresh != null) {
                            // The inflated root must be a LinearLayout, otherwise this cast throws
                            // ClassCastException; fields are assigned only after all five views
                            // were found.
                            LinearLayout root = (LinearLayout) view;
                            parentList = foundParentList;
                            shimmer = foundShimmer;
                            scrollParent = foundScrollParent;
                            pager = foundPager;
                            swipeRefresh = foundSwipeRefresh;
                            return root;
                        }
                    }
                }
            }
        }
        // Report the first view that could not be found
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when some lookup failed; the resource name is appended to the message.
        throw new NullPointerException(ViewHelper.getString("", "").concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the views, so the same adapter survives view recreation;
        // requireContext throws IllegalStateException if the fragment is not attached.
        parentAdapter = new ParentListAdapter(requireContext());
        context = requireContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so every view field used by loadContent is already set.
        loadContent();
        swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this, 28));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public final void loadContent(){
        // Shows the placeholder and hides the content first; showContent reverses this once data
        // is ready.
        shimmer.setVisibility(View.VISIBLE);
        scrollParent.setVisibility(View.GONE);
        shimmer.startShimmer();

        // Slider items
        if(sliderItems.size()>0){
            // Cached slider data is reused without a network call.
            setupSlider();
        }else {
            if(context != null){
                ApiRequest request = new ApiRequest(context);
                // The callback receives this fragment so it can reach its fields and methods when
                // the response arrives.
                request.request(ViewHelper.getString("", ""), new SliderCallback(this));
            }
        }

        if(contentItems.size()>0){
            // With cached sections the list is shown at once and the shimmer is hidden again.
            showContent();
        }else {
            scrollParent.setVisibility(View.GONE);
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();
            if(context != null){
                ApiRequest homeRequest = new ApiRequest(context);
                // If context is null no request is made and the shimmer keeps running.
                homeRequest.request(ViewHelper.getString("", ""),new HomeEmptyCallback(this));
            }
        }

    }

        public final void showContent(){
            scrollParent.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
            // Resets the section counter so the next round of addSection calls starts from zero.
            loadedCount = 0;
            swipeRefresh.setRefreshing(false);
            shimmer.setVisibility(View.GONE);
            // Assigns the shared static list, not a copy.
            parentAdapter.items = contentItems;
            if(context != null){
                GridLayoutManager manager = new GridLayoutManager(context, 1);
                parentList.setLayoutManager(manager);
                // The adapter is attached only on the first call; later calls just refresh it
                // below.
                if(parentList.getAdapter() == null){
                    parentList.setAdapter(parentAdapter);
                }
                if(parentList.getAdapter() != null){
                    parentList.getAdapter().notifyDataSetChanged();
                }
            }
        }

    /**
     * Wraps one fetched section in a map holding its name, type, image, url, position (as a
     * String) and item list, appends it to contentItems, and counts it toward expectedCount.
     */
    public final void addSection(List<HashMap<String, Object>> items, String url ,String categoryName, String categoryImage, int type, int position) {
        HashMap<String, Object> contentSection = new HashMap<>();
        contentSection.put(ViewHelper.getString("", ""), categoryName);
        contentSection.put(ViewHelper.getString("", ""), type);
        contentSection.put(ViewHelper.getString("", ""), categoryImage);
        contentSection.put(ViewHelper.getString("", ""), url);
        contentSection.put(ViewHelper.getString("", ""), String.valueOf(position));
        contentSection.put(ViewHelper.getString("", ""),items);
        contentItems.add(contentSection);
        loadedCount++;

        //Show content once all sections are loaded
        if(loadedCount > expectedCount){
            // contentItems is sorted by one map key before display, because sections arrive in
            // whatever order their requests finish.
            ListUtils.sort(contentItems, ViewHelper.getString("", ""));
            showContent();
        }
    }

    /**
     * Static entry point that loads one section for the given fragment and picks the loader from
     * the url. A blank url adds an empty section at once, so it still counts toward loadedCount. A
     * numeric url goes through ResultLoader with page 1, a url with the prefix below goes through
     * TokenApiRequest, and any other url goes through ApiRequest. If home.context is null nothing
     * is requested or added.
     */
    public static void fetchSection(Home home, String url, String displayName, String categoryImage, int type, int position){
        if(home.context != null) {
            if(!url.trim().equals("")) {
                SectionCallback sectionCallback = new SectionCallback(home, url,displayName,categoryImage,type,position);
                if (!url.trim().equals("")) {
                    if (ListUtils.isNumeric(url)) {
                        ResultLoader resultLoader = new ResultLoader(home.context, new SearchCallback(home,url,displayName,categoryImage,type,position));
                        resultLoader.load(url, "", 1);
                    } else {
                        if (url.startsWith(ViewHelper.getString("", ""))) {
                            TokenApiRequest tokenApiRequest = new TokenApiRequest(home.context);
                            tokenApiRequest.request(url, sectionCallback, true);
                        } else {
                            ApiRequest apiRequest = new ApiRequest(home.context);
                            apiRequest.request(url, sectionCallback);
                        }
                    }
                }
            }else {
                //Empty category
                home.addSection(new ArrayList<>(),url,displayName,categoryImage,type,position);
            }
        }
    }

    /**
     * Binds sliderItems to a fresh SliderAdapter and configures paging; does nothing while context
     * is null.
     */
    public final void setupSlider() {
        // Setup adapter
        if(context != null) {
            SliderAdapter adapter = new SliderAdapter(context);
            adapter.items = sliderItems;
            pager.setAdapter(adapter);

            // Optional: Set offscreen page limit to cache neighboring pages
            pager.setOffscreenPageLimit(3);

            // Disable clipping so neighboring pages stay visible
            pager.setClipChildren(false);
            // With clipping off on the pager and its padding, the neighbouring pages stay visible
            // beside the current one.
            pager.setClipToPadding(false);

            // Prevent over-scroll
            pager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Combine the page transformers
            CompositePageTransformer compositeTransformer = new CompositePageTransformer();
            // Adds a 40-pixel gap between adjacent pages.
            compositeTransformer.addTransformer(new MarginPageTransformer(40));

            pager.setPageTransformer(compositeTransformer);

            // Restart auto-scroll whenever the pager scrolls
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Each scroll event cancels any pending auto-scroll and re-arms it, so it
                    // fires only after 4000 ms without movement.
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, 4000);
                }

            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scrolling while the fragment is not in the foreground.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts auto-scrolling again four seconds after the fragment returns.
        handler.postDelayed(autoScrollTask, 4000);
    }



}
