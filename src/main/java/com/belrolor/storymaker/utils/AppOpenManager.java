/*
 * Loads an app open ad with the Google Mobile Ads SDK as soon as a manager is built, and races
 * that load against a countdown whose length comes from the shared preference "loadingad". If the
 * load finishes first, the ad is stored, stamped with its load time and shown at once. If the
 * countdown runs out first, a late ad is dropped and only an analytics event records it. Either
 * way the activity's ad_loading_layout view is hidden. The callbacks and the timer share the flags
 * countdownStart, adDismissed, countDownFinished and isShowingAd; the static ones are shared by
 * every manager.
 */
package com.belrolor.storymaker.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrolor.storymaker.R;

import java.util.Date;

public class AppOpenManager {

    private String LOG_TAG = "AppOpenManager";

    /**
     * Static, so an ad showing from any manager blocks showing another; it is set when the ad
     * appears and cleared on dismissal.
     */
    private static boolean isShowingAd = false;
    /**
     * The stored ad, or null when none is kept; together with loadTime it decides isAdAvailable.
     */
    private AppOpenAd appOpenAd = null;

    private final String APPOPENAD;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds at which appOpenAd was stored; it stays zero until a load is kept.
     */
    private long loadTime = 0;
    /**
     * Set to true when the ad is dismissed, fails to show or fails to load; reset to false when
     * the countdown finishes first.
     */
    public static boolean adDismissed = false;
    /**
     * Set to true by both load callbacks; the timer's next tick then cancels the countdown.
     */
    public static boolean countdownStart = false;
    CountDownTimer countDownTimer;
    /**
     * Set when the countdown finishes, so an onAdLoaded that arrives afterwards discards its ad
     * and clears this flag.
     */
    public boolean countDownFinished = false;
    private SharedPreferences msharedPreferences;

    private SharedPreferences.Editor editor;

    /**
     * Constructor
     */
    public AppOpenManager(Activity currentActivity) {
        APPOPENAD = "ca-app-pub-0000000000000000/0000000000";
        // Loading starts in the constructor, so the activity passed in must already contain
        // ad_loading_layout for the callbacks and timer.
        fetchAd(currentActivity);
    }

    /**
     * Request an ad
     */
    public void fetchAd(Activity currentActivity) {

        // Reread on each fetch; the countdown length is also read from these preferences.
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(currentActivity);
        editor = msharedPreferences.edit();

        // Have unused ad, no need to fetch another.

        if (isAdAvailable()) {
            Log.e("ADS_CH", "app open isAdAvailable ");
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Log.e("ADS_CH", "onAdLoaded");
                // Makes the next tick cancel the timer, so onFinish does not run and does not hide
                // the layout or reset the flags.
                countdownStart = true;
                // The countdown has already expired, so this ad is never assigned and nothing is
                // shown.
                if (countDownFinished) {
                    countDownFinished = false;

                    Bundle bundle = new Bundle();
                    bundle.putString("open_ad", "Open ad loaded lately");
                    FirebaseAnalytics.getInstance(currentActivity).logEvent("Open_ad_loaded_after_countdown", bundle);
                } else {
                    AppOpenManager.this.appOpenAd = appOpenAd;
                    // Must be set before showAdIfAvailable, because isAdAvailable measures the
                    // ad's age from loadTime.
                    loadTime = (new Date()).getTime();
                    AppOpenManager.this.showAdIfAvailable(currentActivity);

                    Bundle bundle = new Bundle();
                    bundle.putString("open_ad", "Open ad shown before countdown");
                    FirebaseAnalytics.getInstance(currentActivity).logEvent("Open_ad_shown_before_countdown", bundle);
                }


            }

            /**
             * Handle the error if ad fails to load
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("ADS_CH", "onAdFailedToLoad");

                Bundle bundle = new Bundle();
                bundle.putString("open_ad", "Open ad failed to load");
                FirebaseAnalytics.getInstance(currentActivity).logEvent("Open_ad_failed", bundle);

                // A failed load counts as finished: both flags go up, and the timer stops at its
                // next tick.
                adDismissed = true;
                countdownStart = true;
                if (currentActivity != null) {
                    Log.e("ADS_CH", "onAdFailedToLoad");
                    currentActivity.findViewById(R.id.ad_loading_layout).setVisibility(View.GONE);
                }
            }

        };

        // OPEN AD
        // Cleared for this load's countdown; an earlier manager's load may have left it set.
        countdownStart = false;
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                currentActivity, APPOPENAD, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        // COUNTDOWM TIMER to handle ad
        int loadingTime = Integer.parseInt(msharedPreferences.getString("loadingad", "15000"));

        Log.e("ADS_CH", "loadingTime---" + loadingTime);

        countDownTimer = new CountDownTimer(loadingTime, 1000) {

            public void onTick(long millisUntilFinished) {

                Log.e("ADS_CH", "onTick " + countdownStart);
                if (countdownStart) {
                    Log.e("ADS_CH", "adloaded inside: tick countdowm " + countdownStart);

                    countDownTimer.cancel();


                }

                Log.e("ADS_CH", "milisec: " + millisUntilFinished + " sec: " + millisUntilFinished / 1000);
            }

            public void onFinish() {

                // From this point a late onAdLoaded drops its ad instead of showing it.
                countDownFinished = true;

                currentActivity.findViewById(R.id.ad_loading_layout).setVisibility(View.GONE);
                adDismissed = false;
                countdownStart = false;
                Log.e("ADS_CH", "ontick loadCallback: " + loadCallback);
            }
        }.start();

    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable(final Activity currentActivity) {
        Log.e("ADS_CH", "showAdIfAvailable ");

        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable()) {

            Log.e("ADS_CH", "app open Will show ad");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("ADS_CH", "onAdDismissedFullScreenContent");
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            // Clearing both the ad and isShowingAd lets a later fetch load and
                            // show a fresh ad.
                            isShowingAd = false;
                            adDismissed = true;

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("ADS_CH", "onAdFailedToShowFullScreenContent");
                            // appOpenAd is not cleared here, so a later call can retry the same ad
                            // while it is still under four hours old.
                            adDismissed = true;
                            if (currentActivity != null) {
                                currentActivity.findViewById(R.id.ad_loading_layout).setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("ADS_CH", "onAdShowedFullScreenContent");
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {

            currentActivity.findViewById(R.id.ad_loading_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Creates an ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        // Example: an ad loaded 14,400,000 ms ago is not under 4 × 3,600,000 ms, so the method
        // returns false even though the ad is still held.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long adExpHours) {
        // While loadTime is still zero, this equals the current epoch time, so the age check
        // fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * adExpHours));
    }
}
