/*
 * Builds and wires the app's main screen. onCreate applies night or day mode from a stored flag,
 * binds the tab pager, drawer buttons and news ticker, and runs a SetupTask that shares this
 * activity's main-thread handler. It then shows a banner ad and, when a stored latest version
 * differs from AppConfig.version, an update dialog. Stored settings also feed static values in
 * ListConfig and AdState that other screens read. Back presses follow a two-press exit pattern.
 * The remaining methods are called from outside to refresh a pager fragment or open AllLists, a
 * link or a URL with a transition.
 */
package com.solroria.v2.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solroria.v2.R;

import java.util.List;

import unnamed.ActivityAction;
import unnamed.AdManager;
import unnamed.AdState;
import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.Callback;
import unnamed.CategoryFragment;
import unnamed.DialogClickListener;
import unnamed.DialogHelper;
import unnamed.FirebaseInit;
import unnamed.LinkClickListener;
import unnamed.ListConfig;
import unnamed.MainClickListener;
import unnamed.SetupTask;
import unnamed.StringDecoder;
import unnamed.TransitionHelper;
import unnamed.UiHelper;
import unnamed.UiHelperTask;

public class Main extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; it is shared with
     * the SetupTask and the delayed back-press action.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first back press; a later press that finds it still true finishes the whole task.
     */
    public boolean exitPending = false;
    public AdManager adManager;
    public UiHelper viewHelper;
    public AppPreferences settings;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageView websiteButton;
    public ImageView shareButton;
    public ImageView telegramButton;
    public ImageView favoriteButton;
    public ImageView facebookButton;
    public ImageView tubeButton;
    public ImageView whatsappButton;
    public ImageView reportButton;
    public ImageView privacyButton;
    public ImageView searchButton;
    public ImageView offButton;
    public TextView newsText;
    public ImageView openDrawerButton;
    public DrawerLayout drawerLayout;
    public LinearLayout drawerParent;
    public AlertDialog alertDialog;
    public boolean isFirstLaunch = true;
    public DialogHelper updateDialogHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppPreferences(this);
        // Night mode is chosen before setContentView so the layout is inflated under it; a missing
        // flag falls back to day mode.
        if (settings.getBoolean(StringDecoder.decode("", ""), false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.main);
        FirebaseInit.initialize(this);
        FirebaseAnalytics.getInstance(this);
        viewHelper = new UiHelper(this);
        updateDialogHelper = new DialogHelper(this);
        alertDialog = new AlertDialog.Builder(this).create();
        adManager = AdManager.getInstance(this);
        tabLayout = findViewById(R.id.main_tab);
        viewPager = findViewById(R.id.main_pager);
        FrameLayout adView = findViewById(R.id.ad_view);
        openDrawerButton = findViewById(R.id.main_open_drawer);
        searchButton = findViewById(R.id.main_search);
        drawerLayout = findViewById(R.id.main_parent_drawer);
        LinearLayout drawer = findViewById(R.id.main_drawer);
        drawerParent = drawer.findViewById(R.id.drawer_parent);
        whatsappButton = drawer.findViewById(R.id.drawer_whatsapp);
        telegramButton = drawer.findViewById(R.id.drawer_telegram);
        privacyButton = drawer.findViewById(R.id.drawer_privacy);
        offButton = drawer.findViewById(R.id.drawer_off);
        reportButton = drawer.findViewById(R.id.drawer_report);
        shareButton = drawer.findViewById(R.id.drawer_share);
        websiteButton = drawer.findViewById(R.id.drawer_website);
        facebookButton = drawer.findViewById(R.id.drawer_fb);
        tubeButton = drawer.findViewById(R.id.drawer_tube);
        favoriteButton = drawer.findViewById(R.id.drawer_fav);
        newsText = findViewById(R.id.news);
        // Keeps the drawer closed when the screen opens, even if the layout would leave it open.
        drawerLayout.closeDrawers();
        SetupTask firebaseSetup = new SetupTask();
        Callback callback = new Callback(this, 21);
        // Fields are set under the task's lock before it runs
        synchronized (firebaseSetup) {
            firebaseSetup.handler = mainHandler;
            firebaseSetup.owner = this;
            firebaseSetup.callback = callback;
        }
        // run() is called directly rather than on a new thread, so the setup executes
        // synchronously on the UI thread inside onCreate.
        firebaseSetup.run();
        UiHelper.styleView(openDrawerButton, 20, 0, 0);
        // Each MainClickListener gets its own action code, 0 to 11, and the same listener class
        // serves every button on the screen.
        openDrawerButton.setOnClickListener(new MainClickListener(this, 0));
        for (ImageView drawerButton : new ImageView[]{whatsappButton, telegramButton, offButton, shareButton, privacyButton, reportButton, websiteButton, facebookButton, tubeButton, favoriteButton}) {
            // The tint is cleared first so that a recreated activity does not keep a white filter
            // after the flag is turned off.
            drawerButton.clearColorFilter();
            if (settings.getBoolean(StringDecoder.decode("", ""), false)) {
                drawerButton.setColorFilter(Color.WHITE);
            }
            UiHelper.styleView(drawerButton, 20, 0, 0);
        }
        UiHelper.styleView(searchButton, 20, 0, 0);
        offButton.setOnClickListener(new MainClickListener(this, 1));
        favoriteButton.setOnClickListener(new MainClickListener(this, 3));
        facebookButton.setOnClickListener(new MainClickListener(this, 4));
        websiteButton.setOnClickListener(new MainClickListener(this, 5));
        telegramButton.setOnClickListener(new MainClickListener(this, 6));
        whatsappButton.setOnClickListener(new MainClickListener(this, 7));
        tubeButton.setOnClickListener(new MainClickListener(this, 8));
        reportButton.setOnClickListener(new MainClickListener(this, 9));
        privacyButton.setOnClickListener(new MainClickListener(this, 10));
        shareButton.setOnClickListener(new MainClickListener(this, 11));
        UiHelper.styleBackground(drawerParent, 20.0f, 0.0f, Color.WHITE);
        drawerLayout.setFocusable(true);
        searchButton.setOnClickListener(new MainClickListener(this, 2));
        // The banner is placed inside the ad_view frame from the layout.
        adManager.showBanner(adView);
        String latestVersion = settings.getString(StringDecoder.decode("", ""));
        String updateMsg = settings.getString(StringDecoder.decode("", ""));
        String updateBtnUrl = settings.getString(StringDecoder.decode("", ""));
        // When no value is stored, the update counts as mandatory.
        boolean updateMandatory = settings.getBoolean(StringDecoder.decode("", ""), true);
        // The update dialog is built only when a latest-version string has been stored; an empty
        // value skips the whole block.
        if (!latestVersion.equals("")) {
            AlertDialog updateDialog = new AlertDialog.Builder(updateDialogHelper.context).create();
            View dialogView = ((LayoutInflater) updateDialogHelper.context.getSystemService(StringDecoder.decode("", ""))).inflate(R.layout.simple_dialog, null);
            TextView title = dialogView.findViewById(R.id.dialog_title);
            TextView message = dialogView.findViewById(R.id.dialog_message);
            Button ok = dialogView.findViewById(R.id.dialog_button_ok);
            Button cancel = dialogView.findViewById(R.id.dialog_button_cancel);
            ok.setText(R.string.download);
            UiHelper.styleView(ok, 20, 0, 0);
            UiHelper.styleView(cancel, 20, 0, 0);
            title.setText(StringDecoder.decode("", ""));
            message.setText(updateMsg);
            // Window tweaks are wrapped separately, so a failure in either is printed and the
            // dialog still receives its view.
            try {
                updateDialog.getWindow().setWindowAnimations(R.style.Theme_MixFlix_DIALOG);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                updateDialog.getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            updateDialog.setView(dialogView);
            // The dialog shows only when the versions differ, ignoring case; for example 2.0
            // against 2.1 shows it and 2.1 against 2.1 does not. A mandatory update makes it
            // non-cancelable, so back and outside touches cannot dismiss it.
            if (!AppConfig.version.equalsIgnoreCase(latestVersion)) {
                updateDialog.setCancelable(!updateMandatory);
                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                }
            }
            // The cancel button is made visible and wired only for optional updates; a mandatory
            // update leaves only the download button.
            if (!updateMandatory) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new DialogClickListener(updateDialog, 0));
            }
            // The download button is wired even when the dialog is not shown; it hands the stored
            // URL to LinkClickListener with code 2.
            ok.setOnClickListener(new LinkClickListener(updateDialogHelper, updateBtnUrl, 2));
        }
        // A static limit is shared with other screens; when no value is stored it defaults to 10.
        ListConfig.limit = settings.getInt(StringDecoder.decode("", ""), 10);
        // The ad manager is published statically so other screens reuse this instance.
        AdState.adManager = adManager;
        newsText.setText(settings.getString(StringDecoder.decode("", "")));
        // An empty news string hides the ticker completely instead of leaving a blank strip.
        if (newsText.getText().toString().equalsIgnoreCase("")) {
            newsText.setVisibility(View.GONE);
        } else {
            newsText.setVisibility(View.VISIBLE);
        }
        // The marquee scrolls only while the view is single-line, focusable and selected; the
        // large repeat limit keeps it scrolling for practical purposes.
        newsText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        newsText.setHorizontallyScrolling(true);
        newsText.setMarqueeRepeatLimit(1000000);
        newsText.setFocusable(true);
        newsText.setSelected(true);
        newsText.setSingleLine(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The shared ad flag is reset to false each time this screen returns to the foreground.
        AdState.active = false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onBackPressed() {
        // Each press schedules ActivityAction 22 to run 2000 ms later, and this happens before the
        // exit check. On the first press the flag is false, so it is set and a UiHelperTask with
        // code 3 is posted. A second press while the flag is still true calls finishAffinity.
        mainHandler.postDelayed(new ActivityAction(this, 22), 2000L);
        if (exitPending) {
            finishAffinity();
        }
        exitPending = true;
        viewHelper.handler.post(new UiHelperTask(viewHelper, StringDecoder.decode("", ""), 3));
    }

    /**
     * position indexes the FragmentManager's fragment list, not the pager itself. Every
     * CategoryFragment's view is hidden first, and then only the fragment at that index loads.
     * With fragments [A, B, C] and position 1, all three are hidden and B.load(value, screen,
     * false) runs. An index out of range or a fragment without a view throws, and the exception is
     * caught and printed.
     */
    public final void refreshPagerFragment(String value, int screen, int position) {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment frag : fragments) {
                if (frag instanceof CategoryFragment) {
                    frag.requireView().setVisibility(View.GONE);
                }
            }
            Fragment current = fragments.get(position);
            if (current instanceof CategoryFragment) {
                ((CategoryFragment) current).load(value, screen, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void finish() {
        // The transition is applied after super.finish so it affects this activity's exit.
        super.finish();
        TransitionHelper.apply(this, StringDecoder.decode("", ""));
    }

    /**
     * AllLists receives the title, value and screen plus a boolean extra set to true. A failed
     * launch is caught and printed, so the transition is skipped.
     */
    public final void openAllLists(String title, String value, int screen) {
        try {
            startActivity(new Intent(this, AllLists.class).putExtra(StringDecoder.decode("", ""), title).putExtra(StringDecoder.decode("", ""), value).putExtra(StringDecoder.decode("", ""), screen).putExtra(StringDecoder.decode("", ""), true));
            TransitionHelper.apply(this, StringDecoder.decode("", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This works like openAllLists, but the title comes from a fixed decoded string and an extra
     * empty-string extra is added.
     */
    public final void openCategoryList(String value, int screen) {
        try {
            startActivity(new Intent(this, AllLists.class).putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")).putExtra(StringDecoder.decode("", ""), value).putExtra(StringDecoder.decode("", ""), screen).putExtra(StringDecoder.decode("", ""), true).putExtra(StringDecoder.decode("", ""), ""));
            TransitionHelper.apply(this, StringDecoder.decode("", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any launch failure, such as no activity handling the intent, is caught and printed instead
     * of crashing the screen.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
