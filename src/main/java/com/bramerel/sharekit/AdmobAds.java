/*
 * Loads native ads through AdLoader and draws them into one reused NativeAdView. Every entry point
 * goes through loadAd. With a target, the ad is shown on arrival; with null, it is only kept in
 * nativeAd until displayAdmobAdOnLoad_Dialog shows it. A newer ad destroys and replaces the held
 * one, and destroyAdObject releases it and detaches the view.
 */
package com.bramerel.sharekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolor.storymaker.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * One native ad unit. refreshAd loads an ad straight into the container; refreshAd_dialog and
 * refreshAdLang_second preload one that displayAdmobAdOnLoad_Dialog shows later. Paid events are
 * reported through CommonMethods, clicks go to the AdListener.
 */
public class AdmobAds {
    /** Set while the exit dialog shows the preloaded ad. */
    public static boolean isbackpressedCl = false;
    private final Context context;
    private final String adUnitId;
    private LinearLayout container;
    private AdListener adListener;
    /**
     * The ad now held. It is null until a load succeeds and again after destroyAdObject;
     * getadLoaded_dialog reports exactly this.
     */
    private NativeAd nativeAd;
    private NativeAdView adView;

    /** For an ad that is preloaded now and shown later. */
    public AdmobAds(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Only this constructor sets container and adListener. With the two-argument one, refreshAd
     * loads into a null target, so the ad is only stored and clicks reach no listener.
     */
    public AdmobAds(Context context, LinearLayout container, String adUnitId, AdListener adListener) {
        this(context, adUnitId);
        this.container = container;
        this.adListener = adListener;
    }

    /** Shows the shimmer while loading, then the ad in the container; the shimmer stops either way. */
    public void refreshAd(ShimmerFrameLayout shimmer) {
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        loadAd(container, shimmer);
    }

    /**
     * Preloads without a target or shimmer: the ad is kept, but nothing on screen changes.
     */
    public void refreshAd_dialog() {
        loadAd(null, null);
    }

    public void refreshAdLang_second() {
        loadAd(null, null);
    }

    /**
     * True from the first successful load until destroyAdObject; it does not tell whether the ad
     * was ever shown.
     */
    public boolean getadLoaded_dialog() {
        return nativeAd != null;
    }

    /** Replaces the container's content with the preloaded ad. */
    public void displayAdmobAdOnLoad_Dialog(LinearLayout adContainer) {
        if (nativeAd != null) {
            showIn(adContainer);
        }
    }

    public void destroyAdObject() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // The view object is kept for reuse; only its link to the parent is cut.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    private void loadAd(final LinearLayout target, final ShimmerFrameLayout shimmer) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // A load that finishes while another ad is held replaces it. The old one
                        // is destroyed first because nothing else refers to it afterwards.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        // Each paid event is reported twice through CommonMethods: once as a
                        // single impression, and once as an update of the day's running total.
                        ad.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                CommonMethods commonMethods = new CommonMethods(context);
                                commonMethods.Paid_Ad_Impression(adValue, adUnitId);
                                commonMethods.Daily_Ads_Revenue(adValue);
                            }
                        });
                        // The shimmer stops before the ad is drawn. On the preload path shimmer is
                        // null, and stopShimmer ignores it.
                        stopShimmer(shimmer);
                        if (target != null) {
                            showIn(target);
                        }
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    // A failed load leaves any previously held nativeAd in place; only the shimmer
                    // is stopped.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        stopShimmer(shimmer);
                    }

                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void stopShimmer(ShimmerFrameLayout shimmer) {
        if (shimmer != null) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
    }

    private void showIn(LinearLayout target) {
        // The first show builds the view from native_ad_unified and registers its headline, body
        // and call-to-action views. Later shows reuse it after detaching it from its old parent,
        // since a view can have only one parent.
        if (adView == null) {
            adView = new NativeAdView(context);
            adView.addView(LayoutInflater.from(context).inflate(R.layout.native_ad_unified, adView, false));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        } else if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        // Registers the ad with the view, which the ads library needs to track clicks and
        // impressions on the registered views.
        adView.setNativeAd(nativeAd);
        // The target is cleared first, so the ad replaces whatever it held instead of adding to
        // it.
        target.removeAllViews();
        target.addView(adView);
        target.setVisibility(View.VISIBLE);
    }
}
