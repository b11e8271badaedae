// Stand-in for Google Mobile Ads SDK's AppOpenAd (the SDK is not served here):
// load() hands back an ad at once, with no network; show() logs that the ad was shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {
    public static abstract class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        Log.d("AppOpenAd", "loaded " + adUnitId);
        // Always succeeds at once, unlike the asynchronous SDK.
        callback.onAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity) {
        Log.d("AppOpenAd", "shown over " + activity);
    }
}
