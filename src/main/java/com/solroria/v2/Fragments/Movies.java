/*
 * Shows the cached or fetched movie list in a grid whose column count comes from ListUtils, with
 * shimmer, empty state and pull-to-refresh. The fragment shares the content layout with the
 * matches screen and hides the matches shimmer. loadMovies re-sorts and shows the static
 * cachedMovies list when it is non-empty and forceReload is false. Otherwise it clears the list
 * and requests fresh data, and on error it restores the old list. showMovies binds any list with
 * adapter type 2 and resets forceReload.
 */
package com.solroria.v2.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.GridAdapter;
import unnamed.ListUtils;
import unnamed.SectionRefreshListener;
import unnamed.ViewHelper;

public class Movies extends Fragment {

    public RecyclerView recyclerView;
    public GridAdapter adapter;
    /**
     * Static cache shared by every Movies instance; it survives view and fragment recreation.
     */
    public static final ArrayList cachedMovies = new ArrayList<>();
    /**
     * When true, loadMovies fetches even with a non-empty cache; showMovies sets it back to false.
     */
    public static boolean forceReload = false;
    public ListUtils columnHelper;
    public LinearLayout noItemsLayout;
    public TextView noItemText;
    public ShimmerFrameLayout shimmer;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;


    public Movies() {
        // Required public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content,container,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the grid column count used each time the list is shown.
        columnHelper = new ListUtils(getContext());
        adapter = new GridAdapter(getContext());
        // Clears the adapter's listener field.
        adapter.listener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.list_item);
        progressBar = view.findViewById(R.id.progress_bar);
        noItemsLayout = view.findViewById(R.id.no_items);
        noItemText = view.findViewById(R.id.no_item_text);
        shimmer = view.findViewById(R.id.content_shimmer);
        ShimmerFrameLayout matchesShimmer = view.findViewById(R.id.content_shimmer_matches);

        // The layout is shared with Matches, so the matches shimmer is hidden here.
        matchesShimmer.setVisibility(View.GONE);

        swipeRefresh = view.findViewById(R.id.refresh_main_data);

        //Load Movies
        loadMovies();


        swipeRefresh.setOnRefreshListener(new SectionRefreshListener(this,1));


    }

    public final void loadMovies(){

        if(cachedMovies.size() > 0 && !forceReload){
            //Just sort again
            ListUtils.sort(cachedMovies, ViewHelper.getString("", ""));
            showMovies(cachedMovies,true);

        }else {
            // Copied before clearing so onError can put the old movies back.
            ArrayList previousMovies = new ArrayList<>(cachedMovies);
            cachedMovies.clear();
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();

            ApiRequest movieRequest = new ApiRequest(getContext());
            movieRequest.request(ViewHelper.getString("", ""),new DataCallback() {
                @Override
                public void onSuccess(List<HashMap<String, Object>> data) {
                    cachedMovies.clear();
                    // Replaces the cache wholesale with the response before sorting.
                    cachedMovies.addAll(data);
                    //Sort
                    ListUtils.sort(cachedMovies,ViewHelper.getString("", ""));
                    showMovies(cachedMovies,true);
                }

                @Override
                public void onError(String error,String s) {
                    //Now use Cached Movies
                    cachedMovies.addAll(previousMovies);
                    showMovies(cachedMovies,true);
                }

                @Override
                public void onFailure(String str) {

                }
            });

        }


    }

    /**
     * Shows the given items with adapter type 2 and rebuilds the grid on every call. Any exception
     * is printed and swallowed.
     */
    public final void showMovies(List<HashMap<String, Object>> items, boolean attachAdapter) {
        try {
            shimmer.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            swipeRefresh.setRefreshing(false);
            adapter.items = items;
            adapter.type = 2;
            noItemsLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (items.size() < 1) {
                noItemsLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noItemText.setText(ViewHelper.getString("", ""));
            }
            int            columns = columnHelper.getColumnCount();
            // Math.max keeps the span count at least 1, since GridLayoutManager rejects a count
            // below 1; for example, 0 columns becomes 1.
            LinearLayoutManager manager = new GridLayoutManager(getContext(),Math.max(columns, 1));
            recyclerView.setLayoutManager(manager);
            // Scrolls back to the position stored on the adapter, so a rebuilt grid keeps its
            // place.
            manager.scrollToPosition(adapter.position);
            if(attachAdapter) {
                recyclerView.setAdapter(adapter);
            }

            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            //Reset Force Reload
            Movies.forceReload = false;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid for the new configuration, where the column count may differ, without
        // reattaching the adapter.
        showMovies(Movies.cachedMovies,false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
