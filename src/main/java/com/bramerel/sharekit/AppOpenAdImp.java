/*
 * Follows foreground state through activity lifecycle callbacks: startedActivities counts started
 * screens. When the count rises from 0 after a real trip to the background, showAdIfAvailable runs
 * on that activity. With no ad ready, it loads one with showWhenLoaded set. After a dismissal or a
 * failed show, the ad is dropped and a silent preload starts.
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app-open ad shown when the app returns to the foreground. It is skipped while INTER_SHOWN
 * is true (splash, interstitials, the subscription page), for subscribers ("dialog_flag") and when
 * the remote switch "resumead" is not "1". An ad is loaded on return when none is ready and shown
 * once loaded if the app is still in front; after each show the next one is preloaded.
 */
public class AppOpenAdImp implements Application.ActivityLifecycleCallbacks {
    /** True while another full-screen step is on screen, so no app-open ad may cover it. */
    public static boolean INTER_SHOWN = false;
    private static final String TAG = "AppOpenAdImp";
    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoading;
    private boolean isShowingAd;
    private Activity currentActivity;
    private int startedActivities;
    private boolean wentToBackground;

    public AppOpenAdImp(Application application) {
        this.application = application;
        // Registering here is what drives the class; nothing happens until lifecycle callbacks
        // arrive.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Read fresh on every check, so a change of subscription or of the remote switch takes effect
     * on the next return without a restart.
     */
    private boolean adsAllowed() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        return !preferences.getBoolean("dialog_flag", false)
                && preferences.getString("resumead", "1").equals("1");
    }

    private void fetchAd(final boolean showWhenLoaded) {
        // isLoading stops a second load from overlapping the first, and an ad already held is
        // never replaced here.
        if (isLoading || appOpenAd != null || !adsAllowed()) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                        // startedActivities > 0 keeps an ad that arrives late from showing after
                        // the user has left again; it stays in appOpenAd for the next return
                        // instead.
                        if (showWhenLoaded && startedActivities > 0 && currentActivity != null) {
                            showAdIfAvailable(currentActivity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry follows a failure; the next return to the foreground tries
                        // again through showAdIfAvailable.
                        isLoading = false;
                        Log.e(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        if (INTER_SHOWN || isShowingAd || !adsAllowed()) {
            return;
        }
        if (appOpenAd == null) {
            fetchAd(true);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adFinished();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                adFinished();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.e(TAG, "onAdShowedFullScreenContent");
                // isShowingAd is set only here, once the ad is on screen, and cleared in
                // adFinished.
                isShowingAd = true;
            }
        });
        appOpenAd.show(activity);
    }

    private void adFinished() {
        // Drops the spent ad and preloads the next with showWhenLoaded false, so it waits for the
        // next return to the foreground.
        appOpenAd = null;
        isShowingAd = false;
        fetchAd(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The post-increment tests the count before this start. 0 means no screen was started,
        // which happens both on a cold start and on a return from the background. wentToBackground
        // tells them apart, so a cold start shows nothing.
        if (startedActivities++ == 0 && wentToBackground) {
            wentToBackground = false;
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // isChangingConfigurations excludes rotation: there the count reaches 0 only until the
        // recreated activity starts, and that is not a trip to the background.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if it is still this activity, so a newer screen started or
        // resumed in between is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
