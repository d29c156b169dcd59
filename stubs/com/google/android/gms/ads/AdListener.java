// Stand-in for the Google Mobile Ads SDK class AdListener: the events of a banner (AdView) or of
// an AdLoader. No ad service here: loads fail with no fill unless a test turned the test fill on.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
