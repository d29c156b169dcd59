// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter class: the callers only name it
// as the key of AdRequest.Builder.addNetworkExtrasBundle (no ad service here).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
