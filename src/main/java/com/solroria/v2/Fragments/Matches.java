/*
 * Shows a one-column list of matches with a shimmer placeholder, an empty-state message and
 * pull-to-refresh. The fragment shares the content layout with the movie and series screens, so it
 * hides the movie shimmer. loadMatches serves the static cachedMatches list unless it is empty or
 * forceReload is set; otherwise it requests fresh data. It sorts the matches for which
 * ListUtils.matches is false and puts those for which it is true at the end. showMatches applies
 * any list to the adapter and clears forceReload, and it runs again on configuration changes
 * without reattaching the adapter.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.GridAdapter;
import unnamed.ListUtils;
import unnamed.SectionRefreshListener;
import unnamed.ViewHelper;

/** @noinspection
 resource*/
public class Matches extends Fragment {

    /**
     * Static, so fetched matches outlive the fragment and let loadMatches skip the request.
     */
    public static final ArrayList cachedMatches = new ArrayList<>();
    /**
     * Set to bypass the cache on the next loadMatches; showMatches resets it to false after every
     * display.
     */
    public static boolean forceReload = false;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public GridAdapter adapter;
    public LinearLayout noItemsLayout;
    public TextView noItemText;
    public ShimmerFrameLayout shimmer;
    public SwipeRefreshLayout swipeRefresh;

    public Matches() {
        // Required public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.content, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the adapter is kept across view recreation.
        adapter = new GridAdapter(getContext());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.list_item);
        progressBar = view.findViewById(R.id.progress_bar);
        noItemsLayout = view.findViewById(R.id.no_items);
        noItemText = view.findViewById(R.id.no_item_text);
        shimmer = view.findViewById(R.id.content_shimmer_matches);
        // The shared layout holds both shimmers; this screen uses the matches one and hides the
        // other.
        ShimmerFrameLayout movieShimmer = view.findViewById(R.id.content_shimmer);

        movieShimmer.setVisibility(View.GONE);

        swipeRefresh = view.findViewById(R.id.refresh_main_data);
        // load matches
        loadMatches();

        // Matches passes 0 to SectionRefreshListener, Movies passes 1 and Series passes 2.
        swipeRefresh.setOnRefreshListener(new SectionRefreshListener(this,0));


    }

    public final void loadMatches(){

        if(cachedMatches.size() > 0 && !forceReload){
            showMatches(cachedMatches,true);
        }else {
            // Snapshot of the old list, taken before clearing, so onError can restore it.
            ArrayList previousMatches = new ArrayList<>(cachedMatches);
            cachedMatches.clear();
            if (recyclerView.getAdapter() != null) {
                // Tells the attached adapter the shared list was just emptied, so it does not hold
                // stale positions while the request runs.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();

            ApiRequest matchRequest = new ApiRequest(getContext());
            matchRequest.request(ViewHelper.getString("", ""),new DataCallback() {
                @Override
                public void onSuccess(List<HashMap<String, Object>> data) {
                    // Cleared again because the list may have changed since the request was sent.
                    cachedMatches.clear();
                    List<HashMap<String, Object>> liveMatch = new ArrayList<>();
                    try {
                        for (HashMap<String, Object> match : data) {
                            //Live Match,date filter
                            String matchStatus = Objects.requireNonNull(match.containsKey(ViewHelper.getString("", "")) ? match.get(ViewHelper.getString("", "")) : ViewHelper.getString("", "")).toString();
                            String matchDate = Objects.requireNonNull(match.containsKey(ViewHelper.getString("", "")) ? match.get(ViewHelper.getString("", "")) : ViewHelper.getString("", "")).toString();
                            // For example, if three matches come back and ListUtils.matches is
                            // true for one of them, two go into cachedMatches and one goes into
                            // liveMatch.
                            if(!ListUtils.matches(matchStatus,matchDate)){
                                cachedMatches.add(match);
                            }else {
                                liveMatch.add(match);
                            }
                        }
                    } catch (Exception e) {
                        cachedMatches.clear();
                        liveMatch.clear();
                        // On any failure during the split, the raw data is used with no live/other
                        // separation.
                        cachedMatches.addAll(data);
                    }
                    //Sort the other matches, then append the live ones
                    ListUtils.sort(cachedMatches,ViewHelper.getString("", ""));
                    // Added after sorting, so the matches in liveMatch always end up at the end of
                    // the list.
                    cachedMatches.addAll(liveMatch);
                    showMatches(cachedMatches,true);

                }

                @Override
                public void onError(String error,String e) {
                    // Restores the snapshot, so a failed refresh keeps showing the previous
                    // matches.
                    cachedMatches.addAll(previousMatches);
                    showMatches(cachedMatches,true);
                }

                @Override
                public void onFailure(String str) {                }
            });

        }

    }

    /**
     * Hides the loading indicators, stops the refresh spinner and binds the items with type 1. It
     * shows the empty-state layout instead of the list when there are no items, and sets a
     * one-column grid. attachAdapter false only refreshes an adapter that is already attached.
     */
    public final void showMatches(List<HashMap<String, Object>> items, boolean attachAdapter) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            shimmer.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            adapter.items = items;
            adapter.type = 1;
            noItemsLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (items.size() < 1) {
                noItemsLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noItemText.setText(ViewHelper.getString("", ""));
            }
            GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(manager);
            if(attachAdapter) {
                recyclerView.setAdapter(adapter);
            }

            // When attachAdapter is false and no adapter was ever attached, this is skipped.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            //Reset Force Reload
            Matches.forceReload = false;

        }catch (Exception e){
            // Any exception, such as a view field still being null, is printed and ignored, so the
            // call has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes false so the already attached adapter and its state are reused after rotation.
        showMatches(Matches.cachedMatches,false);

    }
}
