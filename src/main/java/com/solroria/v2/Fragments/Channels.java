/*
 * Shows a one-column list of channels kept in a static cache shared by every instance.
 * loadChannels either redisplays the cache or, when it is empty or a reload was requested, clears
 * it, shows a shimmer and fetches a channel index. Each index entry is then fetched through one of
 * three loaders, chosen by its URL. Results come back through addChannel, which appends one map
 * per channel and calls showChannels once its count passes the index size minus one. On an index
 * error the previous cache is restored and shown.
 */
package com.solroria.v2.Fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ChannelItemCallback;
import unnamed.ChannelLoadCallback;
import unnamed.DataCallback;
import unnamed.HomeRefreshListener;
import unnamed.ListUtils;
import unnamed.ParentListAdapter;
import unnamed.ResultLoader;
import unnamed.TokenApiRequest;
import unnamed.ViewHelper;

public class Channels extends Fragment {
    // Static list survives configuration changes; channelReloadIntent signals refresh.
    public static final ArrayList<HashMap<String, Object>> channelCache = new ArrayList<>();
    /**
     * When this flag is true, loadChannels refetches even with a non-empty cache. showChannels
     * sets it back to false.
     */
    public static boolean channelReloadIntent = false;

    public RecyclerView channelRecycler;
    public ParentListAdapter channelAdapter;
    public ShimmerFrameLayout shimmerFrame;
    public SwipeRefreshLayout refreshView;
    public Context hostActivity;
    /**
     * hydratedCount counts channels added since the last showChannels, and urlMetaCount holds the
     * index size minus one. Together they tell addChannel when the last channel has arrived.
     */
    public int hydratedCount = 0;
    public int urlMetaCount = 0;

    /**
     * Adds one loaded channel to the cache and shows the list once every channel has been added.
     */
    public static void addChannel(Channels channels, List list, String url, String pic, String title, int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ViewHelper.decode("", ""), pic);
        map.put(ViewHelper.decode("", ""), ViewHelper.decode("", ""));
        map.put(ViewHelper.decode("", ""), title);
        map.put(ViewHelper.decode("", ""), url);
        map.put(ViewHelper.decode("", ""), String.valueOf(id));
        map.put(ViewHelper.decode("", ""), list);
        channelCache.add(map);
        // The pre-increment compares the new count. With 3 index entries urlMetaCount is 2, and
        // the third call makes hydratedCount 3; since 3 > 2, the cache is persisted and shown, and
        // showChannels then resets the count to 0.
        if (++channels.hydratedCount > channels.urlMetaCount) {
            ListUtils.persist(channelCache, ViewHelper.decode("", ""));
            channels.showChannels();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance and reused across showChannels calls.
        channelAdapter = new ParentListAdapter(requireContext());
        hostActivity = requireContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.channels, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        
        channelRecycler = view.findViewById(R.id.parent_list);
        shimmerFrame = view.findViewById(R.id.content_shimmer);
        refreshView = view.findViewById(R.id.refresh_main_data);
        
        // This runs after the views are bound because loadChannels uses shimmerFrame, and
        // showChannels uses the recycler and the refresh view.
        loadChannels();
        refreshView.setOnRefreshListener(new HomeRefreshListener(this,26));
    }

    public final void loadChannels() {

        // A non-empty cache is reused only when no reload was requested. An empty cache always
        // triggers a fetch.
        if (channelCache.size() > 0 && !channelReloadIntent ) {
            // show from cache
            //restore
            ListUtils.persist(channelCache, ViewHelper.decode("", ""));
            showChannels();
        } else {
            // clear cache and reload
            ArrayList<HashMap<String, Object>> previousChannels = new ArrayList<>(channelCache);
            channelCache.clear();
            
            // The adapter is told about the clear at once, so the recycler stops showing the
            // removed rows.
            if (channelRecycler != null && channelRecycler.getAdapter() != null) {
                channelRecycler.getAdapter().notifyDataSetChanged();
            }
            
            shimmerFrame.setVisibility(View.VISIBLE);
            shimmerFrame.startShimmer();
            
            if (hostActivity != null) {

                //get main api
                String mainUrl = ViewHelper.decode("", "");

                ApiRequest apiHelper = new ApiRequest(hostActivity);
                
                apiHelper.fetch(mainUrl, new DataCallback() {
                    
                    @Override
                    public final void onMessage(String msg) {}

                    @Override
                    public final void onSuccess(List data) {

                        // This is the index size minus one, so addChannel shows the list on the
                        // call that brings hydratedCount to the full size. An empty index gives -1
                        // and is handled after the loop.
                        urlMetaCount = data.size() - 1;
                        
                        ListUtils.persist(data, ViewHelper.decode("", ""));

                        for (HashMap<String, Object> item : (List<HashMap<String, Object>>) data) {
                            
                            String  url = ListUtils.getString(item,  ViewHelper.decode("", ""), "" );
                            String  pic =ListUtils.getString(item,  ViewHelper.decode("", ""), "" );
                            String title =ListUtils.getString(item,  ViewHelper.decode("", ""), "" );

                            String id = ListUtils.getString(item, ViewHelper.decode("", ""),
                                    ViewHelper.decode("", ""));
                            // Parse the numeric id, falling back to 0.

                            int rawId = 0;
                            // A non-numeric id leaves rawId at 0, and the channel is still loaded.
                            try {
                                rawId = Integer.parseInt(id);
                            } catch (Exception e) {
                                //empty
                            }
                            
                            //check context is not null
                            if (hostActivity != null){

                                // Callback for this channel's list.
                                    ChannelItemCallback upsert = new ChannelItemCallback(Channels.this, url, pic, title, rawId);
                                    
                                // There are three routes. A URL that ListUtils.isValid accepts
                                // goes through ResultLoader with ChannelLoadCallback, one starting
                                // with the decoded prefix goes through TokenApiRequest, and any
                                // other goes through ApiRequest. The last two share the
                                // ChannelItemCallback built above.
                                if (ListUtils.isValid(url)) {
                                    
                                    ChannelLoadCallback callback =new ChannelLoadCallback(Channels.this, url, pic, title, rawId);
                                    
                                    ResultLoader helper = new ResultLoader(hostActivity, callback);
                                    
                                    helper.load(url, "", 1);
                                }
                                else if (url.startsWith(ViewHelper.decode("", ""))){

                                    TokenApiRequest tokenApi = new TokenApiRequest(hostActivity);
                                    tokenApi.fetch(url, upsert,true);
                                } else {
                                    //get channels from dynamic api url
                                    ApiRequest apiRequest = new ApiRequest(hostActivity);
                                    apiRequest.fetch(url, upsert);
                                }
                            }
                        }
                        // With no entries no loader runs and addChannel is never called, so the
                        // list is shown here directly.
                        if (data.isEmpty()) {
                            showChannels();
                        }
                    }

                    @Override
                    public final void onError(String error, String url) {
                        // This restores the copy taken before clearing, so a failed fetch shows
                        // the previous channels instead of an empty list.
                        channelCache.addAll(previousChannels);
                        showChannels();
                    }
                });
            }
        }
    }

    public final void showChannels() {
        
        // The count is reset so that the next reload counts addChannel calls from zero.
        hydratedCount = 0;
         
        if (hostActivity!= null) {

            refreshView.setRefreshing(false);
            shimmerFrame.stopShimmer();
            shimmerFrame.setVisibility(View.GONE);
            
            GridLayoutManager manager = new GridLayoutManager(hostActivity , 1);

            // The adapter now holds the static cache list object itself, so later additions to it
            // appear on the next notify.
            channelAdapter.items = channelCache;

            channelRecycler.setLayoutManager(manager);
            
            // The adapter is set only once; later calls just notify the existing one.
            if (channelRecycler.getAdapter() == null) {
                channelRecycler.setAdapter(channelAdapter);
            }

            channelRecycler.getAdapter().notifyDataSetChanged();
        }

        // The flag is cleared even when hostActivity is null, so a pending reload request is used
        // up either way.
        channelReloadIntent = false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
