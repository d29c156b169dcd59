// Stand-in for the Google Mobile Ads SDK class NativeAdView: a plain frame around the app's own
// native-ad layout. setNativeAd reports the ad's impression and makes the headline, body and
// call-to-action views report clicks (no ad service here; the app fills the texts itself).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (View asset : new View[]{headlineView, bodyView, callToActionView}) {
            if (asset != null) {
                asset.setOnClickListener(v -> nativeAd.recordClick());
            }
        }
        nativeAd.recordImpression();
    }
}
