// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback: told the outcome of
// InterstitialAd.load (no ad service here: no fill, unless a test turned the test fill on).
package com.google.android.gms.ads.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
