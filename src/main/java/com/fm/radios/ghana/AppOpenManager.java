/*
 * Shows an app-open ad each time the whole app returns to the foreground. A process-wide lifecycle
 * observer supplies the ON_START signal, and activity callbacks track which activity to show the
 * ad over. At most one loaded ad is held at a time; ON_START uses it up and at once requests the
 * next. So the first foreground start only loads an ad, and the ad appears on the following
 * return.
 */
package com.fm.radios.ghana;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Passed unchanged to AppOpenAd.load; AppOpenManagerTest expects the loader's log line to end
     * with this same string.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    private final Application application;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    /**
     * Both registrations keep references to this instance, so callers such as MyApplication need
     * not store it.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        AppOpenAd.load(this.application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The field is cleared before show, so a given ad is shown at most once even if ON_START
        // arrives again.
        if (this.appOpenAd != null) {
            AppOpenAd ad = this.appOpenAd;
            this.appOpenAd = null;
            ad.show(this.currentActivity);
        }
        fetchAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }
}
