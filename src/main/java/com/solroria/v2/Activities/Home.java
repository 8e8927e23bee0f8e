/*
 * Hosts the home screen and a few helpers that launch other screens. onCreate inflates the home
 * layout and checks that each required child view exists. Only then does it wrap them in a
 * HomeLayout, set the content view, initialise the app and analytics, create a loading dialog,
 * schedule and run a periodic task on the main-thread handler, and add a continuation to the
 * messaging topic subscription task. If any required view is missing, it throws a
 * NullPointerException whose message ends with that view's resource name. openAllLists and
 * openAllListsByType start AllLists with extras and apply a transition, and openUrl starts an
 * activity for a parsed URI.
 */
package com.solroria.v2.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solroria.v2.R;

import unnamed.ActivityTransitions;
import unnamed.AdHelper;
import unnamed.AdManager;
import unnamed.AppInit;
import unnamed.Billing;
import unnamed.BaseActivity;
import unnamed.HomeLayout;
import unnamed.HomeRefreshListener;
import unnamed.PeriodicTask;
import unnamed.ViewHelper;

public class Home extends BaseActivity {
    public static final int defaultPosition = 0;
    public HomeLayout home;
    public AdManager InterAdHelper;
    public Billing billing;
    public AdHelper adHelper;
    public DrawerLayout drawerLayout;
    public LinearLayout drawerLayout2;
    public ImageView drawerToggle;
    public ImageView searchIcon;
    public ImageView CloseSearch;
    public ImageView btngear;
    public ImageView dbshare;
    public ImageView dbprofile;
    public ImageView dbhome;
    public ImageView notifyicon;
    public ImageView favoritebtn;
    public ImageView viewMyList;
    public ImageView helpbtn;
    public ImageView back_btn;
    public TextView homeTitleText;
    public AlertDialog loadingDialog;
    /**
     * This handler is bound to the main looper and is the one given to the periodic task scheduled
     * in onCreate, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean grid = true;

    //region Remote/UI helpers
    
    /**
     * Opens {@link AllLists} with the given values as extras.
     */
    public final void openAllLists(String listType, String alphabet, int subCategoryId) {
        
        try {
            // The extras go in the order list type, alphabet, sub-category id, then a true flag.
            // Any exception from building the intent or starting the activity is only printed, so
            // a failed launch leaves the user on this screen with no transition.
            Intent intent= new Intent(this, AllLists.class)
                    .putExtra(ViewHelper.decode("", ""), listType)
                    .putExtra(ViewHelper.decode("", ""), alphabet)
                    .putExtra(ViewHelper.decode("", ""), subCategoryId)
                    .putExtra(ViewHelper.decode("", ""), true);

            //open listActivity

                startActivity(intent);
            
            // The transition is applied right after startActivity, so it pairs with the launch
            // just requested.
            ActivityTransitions.apply(this , ViewHelper.decode("", ""));
            
        } catch (Exception e){
            e.printStackTrace();
        }        
    }

    /**
     * Opens {@link AllLists} for the given section with an empty last extra.
     */
    public final void openAllListsByType(String section, int subCategoryId) {
        
        try {
            
            // Unlike openAllLists, the first extra is a decoded value rather than a caller
            // argument, the section goes in the second slot, and an extra empty string is added
            // last.
            Intent intent= new Intent(this, AllLists.class)
                    .putExtra(ViewHelper.decode("", ""), ViewHelper.decode("", ""))
                    .putExtra(ViewHelper.decode("", ""), section)
                    .putExtra(ViewHelper.decode("", ""), subCategoryId)
                    .putExtra(ViewHelper.decode("", ""), true)
                    .putExtra(ViewHelper.decode("", ""), "");


            //open listActivity

                startActivity(intent);
            
            ActivityTransitions.apply(this , ViewHelper.decode("", ""));
            
        } catch (Exception e) {
            e.printStackTrace();
        }       
    }

    /**
     * Opens the given URL through an intent.
     */
    public final void openUrl(String rawUrl){
        
        try {
            Intent openIntent= new Intent();
            // The action comes from ViewHelper.decode. If no activity handles the resulting
            // intent, startActivity throws ActivityNotFoundException, which the catch below only
            // prints.
            openIntent.setAction(ViewHelper.decode("", ""));
            openIntent.setData(Uri.parse(rawUrl));
            
            startActivity(openIntent);
            
        } catch (Exception e) {
            e.printStackTrace();
        }       
    }
    //end region

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.home, null, false);

        // Bind the layout's child views; a missing one ends in an exception naming its id.
        int missingId = R.id.ad_view;
        // missingId is advanced before each of the first lookups, so when a lookup returns null it
        // already names that view. For example, if ad_view is found and app_name is not, missingId
        // is app_name when control falls through to the throw.
        FrameLayout adFrame = (FrameLayout) ViewHelper.findChildViewById(view, R.id.ad_view);
        if (adFrame != null) {
            missingId = R.id.app_name;
            if (ViewHelper.findChildViewById(view, R.id.app_name) != null) {
                missingId = R.id.main_drawer;
                LinearLayout drawerPanel = (LinearLayout) ViewHelper.findChildViewById(view, R.id.main_drawer);
                if (drawerPanel != null) {
                    missingId = R.id.main_open_drawer;
                    ImageView openDrawerButton = (ImageView) ViewHelper.findChildViewById(view, R.id.main_open_drawer);
                    if (openDrawerButton != null) {
                        // The inflated root itself is cast to DrawerLayout, so the layout's root
                        // element must be a DrawerLayout or this cast throws a ClassCastException
                        // that nothing here catches.
                        DrawerLayout rootLayout = (DrawerLayout) view;
                        // From this lookup on, missingId is not advanced beforehand. Each else
                        // branch below sets it instead, which gives the same message.
                        ImageView searchButton = (ImageView) ViewHelper.findChildViewById(view, R.id.main_search);
                        if (searchButton != null) {
                            BottomNavigationView navView = (BottomNavigationView) ViewHelper.findChildViewById(view,
                                    R.id.nav_view);
                            if (navView != null) {
                                // The news and toolBar views are only checked for presence and are
                                // not passed to HomeLayout.
                                if (ViewHelper.findChildViewById(view, R.id.news) != null) {
                                    if (ViewHelper.findChildViewById(view, R.id.toolBar) != null) {
                                        home = new HomeLayout(rootLayout, adFrame, drawerPanel, openDrawerButton,
                                                rootLayout, searchButton, navView);
                                        // The content view is set only after every check passes,
                                        // so a missing view throws before anything is shown.
                                        setContentView(rootLayout);

                                        AppInit.init(this);
                                        FirebaseAnalytics.getInstance(this);

                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        loadingDialog = builder.create();

                                        PeriodicTask periodicTask = new PeriodicTask();
                                        // After being scheduled on mainHandler, the task's run is
                                        // also called once directly on this thread.
                                        periodicTask.schedule(mainHandler, new HomeRefreshListener(this,23));

                                        periodicTask.run();

                                        // This comes after AppInit.init, so AppInit.getInstance is
                                        // read once initialisation has run.
                                        FirebaseMessaging messaging = FirebaseMessaging.getInstance(AppInit.getInstance());
                                        String value = ViewHelper.decode("", "");
                                        messaging.topicsSubscriberTask.onSuccessTask(new HomeRefreshListener(value, 18));
                                        // Returning here skips the throw below, which is reached
                                        // only when one of the checks failed.
                                        return;
                                    }
                                    missingId = R.id.toolBar;
                                } else {
                                    missingId = R.id.news;
                                }
                            } else {
                                missingId = R.id.nav_view;
                            }
                        } else {
                            missingId = R.id.main_search;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the first missing id, and that name is
        // appended to a decoded prefix to form the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ViewHelper.decode("", "")
                .concat(resourceName));
    }
}
