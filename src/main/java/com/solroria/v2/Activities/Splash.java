/*
 * Runs the launch screen. It initializes Firebase and an SDK, then starts loading remote
 * configuration whose result goes to SplashConfigListener. If the package name or app name does
 * not match expected values, it finishes the whole task. The icon is animated by two one-second
 * linear animators, and the first one carries SplashAnimatorListener. Finally it chains a Callback
 * onto Firebase Messaging's topic subscriber task.
 */
package com.solroria.v2.Activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solroria.v2.R;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.Callback;
import unnamed.ConfigLoader;
import unnamed.FirebaseInit;
import unnamed.SdkInitializer;
import unnamed.SplashAnimatorListener;
import unnamed.SplashConfigListener;
import unnamed.StringDecoder;

public class Splash extends BaseActivity {

    public AppPreferences settings;
    public ImageView splashIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppPreferences(this);
        setContentView(R.layout.splash);
        FirebaseAnalytics.getInstance(this);
        FirebaseInit.initialize(this);
        splashIcon = findViewById(R.id.splash_icon);

        SdkInitializer.init(this);

        new ConfigLoader(this).load(StringDecoder.decode("", ""), new SplashConfigListener(this));
        // The configuration load has already been started before this check, so a mismatch ends
        // the task after that call has been made; both comparisons ignore case.
        if (!getPackageName().equalsIgnoreCase(StringDecoder.decode("", "")) || !getString(R.string.app_name).equalsIgnoreCase(StringDecoder.decode("", ""))) {
            finishAffinity();
        }

        ObjectAnimator firstAnimator = new ObjectAnimator();
        ObjectAnimator secondAnimator = new ObjectAnimator();

        firstAnimator.setTarget(splashIcon);
        firstAnimator.setDuration(1000);
        firstAnimator.setPropertyName(StringDecoder.decode("", ""));
        firstAnimator.setFloatValues(0f, 1f);
        firstAnimator.setInterpolator(new LinearInterpolator());

        secondAnimator.setTarget(splashIcon);
        secondAnimator.setDuration(1000);
        secondAnimator.setPropertyName(StringDecoder.decode("", ""));
        secondAnimator.setFloatValues(0f, 1f);
        secondAnimator.setInterpolator(new LinearInterpolator());

        // Both animators target the icon and run in parallel over the same second. The listener is
        // attached after start, which still works because the animation ends 1000 ms later.
        secondAnimator.start();
        firstAnimator.start();
        firstAnimator.addListener(new SplashAnimatorListener(this));

        FirebaseMessaging messaging = FirebaseMessaging.getInstance(FirebaseInit.getDefaultApp());
        messaging
                .topicsSubscriberTask
                .onSuccessTask(new Callback(StringDecoder.decode("", ""), 16));
    }
}
