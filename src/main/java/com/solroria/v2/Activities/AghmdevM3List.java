/*
 * Shows a titled screen for one parent entry. onCreate reads a title and a picture from the
 * launching intent's extras and a URL from its data, shows the progress bar, and hands all three
 * to a ResultLoader whose LoadCallback receives the result. Loaded entries are expected in
 * listData, one map per tab position, each holding a JSON string. The static loadTab turns the
 * entry at a position into a list of maps and gives it to the tab fragment at the same index.
 * finish applies a transition after closing, and back presses go through it.
 */
package com.solroria.v2.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solroria.v2.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AdHelper;
import unnamed.ActivityTransitions;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.LoadCallback;
import unnamed.ListUtils;
import unnamed.ResultLoader;
import unnamed.SearchClickListener;
import unnamed.TabFragment;
import unnamed.ViewHelper;

public class AghmdevM3List extends BaseActivity {
    
    /**
     * These stay empty when the intent has no matching extra or no data URI, and are then passed
     * to the loader as empty strings.
     */
    public String Parent_Title = "";
    public String Parent_Url = "";
    public String Parent_Pic = "";

    public static final int defaultPosition = 0;
    public ListUtils listHelper;
    public ProgressBar progressBar;
    public ImageView backButton;
    public ViewPager2 pager;
    public TabLayout tabLayout;
    public TextView titleText;

    public final ArrayList<HashMap<String, Object>> tabList = new ArrayList<>();
    /**
     * loadTab reads this list by position, so the entry at index n must belong to the fragment at
     * index n of the fragment manager.
     */
    public final ArrayList<HashMap<String, Object>> listData = new ArrayList<>();

    @Override
    public final void finish() {
        // The transition is applied after super.finish, so it plays for this closing activity,
        // both for back presses and for any other caller of finish.
        super.finish();
        ActivityTransitions.apply(this,
                ViewHelper.decode("", "")
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_content);

        listHelper = new ListUtils(this);
        AdHelper adHelper = AdHelper.create(this);
        
        LinearLayout adContainer = findViewById(R.id.m_content_parent);
        progressBar = findViewById(R.id.m_content_progress);
        ImageView searchIcon = findViewById(R.id.m_content_search_view);
        backButton = findViewById(R.id.back);
        FrameLayout adView = findViewById(R.id.m_content_adview);
        titleText = findViewById(R.id.title_bar);
        pager = findViewById(R.id.m_content_pager);
        tabLayout = findViewById(R.id.m_content_tab);

        listHelper.setup(adContainer);
        adHelper.attach(adView);
        
        BottomSheetDialog searchSheet = new BottomSheetDialog(this);
        
        searchIcon.setOnClickListener(new SearchClickListener(this, searchSheet, defaultPosition));
        
        Intent intent = getIntent();

        if (intent.hasExtra(ViewHelper.decode("", ""))) {
            Parent_Title = intent.getStringExtra(ViewHelper.decode("", ""));
        }
        if (intent.hasExtra(ViewHelper.decode("", ""))) {
            Parent_Pic = intent.getStringExtra(ViewHelper.decode("", ""));
        }
        // The URL comes from the intent's data URI, not from an extra, so a launch with only
        // extras leaves it empty.
        if (intent.getData() != null) {
            Parent_Url = intent.getData().toString();
        }
        setTitle(Parent_Title);
        titleText.setText(Parent_Title);
        
        LoadCallback onLoaded = new LoadCallback(this);
        // The progress bar is made visible before the load starts, so it is on screen while the
        // ResultLoader runs.
        progressBar.setVisibility(View.VISIBLE);
        
        ResultLoader loader = new ResultLoader(this, onLoaded);
        loader.load(Parent_Url, Parent_Pic, defaultPosition);
        
        // Back button animation & wiring.
        ListUtils.animate(backButton, 360, 0, 0);
        backButton.setOnClickListener(new BackClickListener(this, 4));
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // This skips super.onBackPressed and calls finish directly, so the exit transition in
        // finish is applied.
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Parses the JSON entries stored for the given tab and shows them in the fragment at {@code pos},
     * hiding all other fragments.
     *
     * @param context List activity whose stored entries and fragments are used.
     * @param pos     Zero-based tab index to load data for.
     */
    public static void loadTab(AghmdevM3List context, int pos) {

        try {
            Gson gson = new Gson();

            // A pos past the end of listData throws IndexOutOfBoundsException here, before any
            // fragment is hidden, and the outer catch only prints it, so the screen stays as it
            // was.
            Object raw = context.listData.get(pos).get(ViewHelper.decode("", ""));
            // A missing value fails here with NullPointerException, also before any fragment is
            // hidden.
            Objects.requireNonNull(raw);
            String json = raw.toString();
            Type listType = new EntryListType().getType();

            // Deserialise the stored JSON string.
            ArrayList<HashMap<String, Object>> data = gson.fromJson(json, listType);
            
            // Hide all fragments first so only the selected one is visible.
            List<Fragment> fragments = context.getSupportFragmentManager().getFragments();
            // requireView throws for a fragment that has no view. That exception leaves the loop
            // through the outer catch, so later fragments stay visible and no tab is filled.
            for (Fragment fragment : fragments) {
                fragment.requireView().setVisibility(View.GONE);
            }
            
            // Populate the currently active tab fragment.
            if (fragments.get(pos) instanceof TabFragment) {
                TabFragment fragment = (TabFragment) fragments.get(pos);
                fragment.items = data;
                
                // A failure while making the view visible is only printed and does not stop
                // bindItems from running.
                try {
                    fragment.requireView().setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                fragment.bindItems(fragment.items);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
