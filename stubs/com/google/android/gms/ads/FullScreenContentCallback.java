// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: the events of an
// interstitial or app-open ad shown by the stand-in (no ad service here; a test closes the ad by
// calling onAdDismissedFullScreenContent itself).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
