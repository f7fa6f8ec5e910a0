// Stand-in for Google's ad SDK: a full-screen ad. With no ad server here, load always answers
// onAdFailedToLoad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Answers synchronously; the real SDK calls back asynchronously.
        callback.onAdFailedToLoad(new LoadAdError("No ad server here: no ad loaded for " + adUnitId));
    }

    public abstract void show(Activity activity);
}
