/*
 * Pulls Firebase Remote Config values and copies them into the default SharedPreferences for other
 * screens to read. fetchRemoteConfig() sets a zero minimum fetch interval and in-app defaults,
 * then fetches and activates. Its completion listener calls saveRemoteValues() on both success and
 * failure, so preferences always receive whatever values are active, or the defaults. Every write
 * goes through the single editor created in the constructor.
 */
package com.belrolor.storymaker.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belrolor.storymaker.R;

public class FirebaseRemote {

    private Activity activity;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String TAG = "storymaker";
    private SharedPreferences msharedPreferences;
    /**
     * Each apply() in saveRemoteValues() commits everything put so far on this shared editor,
     * including earlier puts.
     */
    private SharedPreferences.Editor editor;
    
    public FirebaseRemote(Activity activity) {
        this.activity = activity;

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // One editor is kept and reused for every write in saveRemoteValues.
        editor = msharedPreferences.edit();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
    
    public void fetchRemoteConfig() {
        // A zero interval makes every call go to the server instead of returning a throttled
        // cached result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Supplies values for keys the server does not send, so getString() returns these instead
        // of an empty string.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(TAG, "oncomplete remote config: " + updated);
                        } else {
                            Log.e(TAG, "failed");
                        }
                        // Called outside the success check, so a failed fetch still stores the
                        // previously activated or default values.
                        saveRemoteValues();
                    }
                });
    }
    private void saveRemoteValues() {

        // Only the exact string "0" sets "subscription" to true. Any other value, including an
        // empty string for a key missing from both the server and the defaults, sets it to false.
        String vipmode = mFirebaseRemoteConfig.getString("vipmode");
        if (vipmode.equals("0")) {
            Log.e(TAG, "vipmode free " + vipmode);
            editor.putBoolean("subscription", true);
            editor.apply();

        } else {
            Log.e(TAG, "vipmode subsribed " + vipmode);
            editor.putBoolean("subscription", false);
            editor.apply();

        }

        // From here on, each value is stored as a raw string under the same key name it has in
        // Remote Config, so readers must parse numbers or flags themselves.
        String loadingad = mFirebaseRemoteConfig.getString("loadingad");
        editor.putString("loadingad", loadingad);
        editor.apply();

        String resumefullpageads = mFirebaseRemoteConfig.getString("resumead");
        editor.putString("resumead", resumefullpageads);
        editor.apply();

        String interSplash = mFirebaseRemoteConfig.getString("inter_splash");
        editor.putString("inter_splash", interSplash);
        editor.apply();

        String nativeLanguage = mFirebaseRemoteConfig.getString("native_language");
        editor.putString("native_language", nativeLanguage);
        editor.apply();


        String nativeHome = mFirebaseRemoteConfig.getString("native_home");
        editor.putString("native_home", nativeHome);
        editor.apply();

        String bannerTemplateLoading = mFirebaseRemoteConfig.getString("banner_template_loading");
        editor.putString("banner_template_loading", bannerTemplateLoading);
        editor.apply();

        String rateusInterval = mFirebaseRemoteConfig.getString("rateus_interval");
        editor.putString("rateus_interval", rateusInterval);
        editor.apply();

        String rewardedShare = mFirebaseRemoteConfig.getString("rewarded_share");
        editor.putString("rewarded_share", rewardedShare);
        editor.apply();

        String rewardedSave = mFirebaseRemoteConfig.getString("rewarded_save");
        editor.putString("rewarded_save", rewardedSave);
        editor.apply();

        String rewardedSaveShare = mFirebaseRemoteConfig.getString("rewarded_save_share");
        editor.putString("rewarded_save_share", rewardedSaveShare);
        editor.apply();

        String interTemplatePageBack = mFirebaseRemoteConfig.getString("inter_template_pageback");
        editor.putString("inter_template_pageback", interTemplatePageBack);
        editor.apply();

        String interTemplateonActivity = mFirebaseRemoteConfig.getString("inter_template_onactivity");
        editor.putString("inter_template_onactivity", interTemplateonActivity);
        editor.apply();

        String interSharePage = mFirebaseRemoteConfig.getString("inter_share_page");
        editor.putString("inter_share_page", interSharePage);
        editor.apply();

        String interTemplateMBackpress = mFirebaseRemoteConfig.getString("inter_templateM_backpress");
        editor.putString("inter_templateM_backpress", interTemplateMBackpress);
        editor.apply();

        String nativeTemplateSharemediator = mFirebaseRemoteConfig.getString("native_template_shareMediator");
        editor.putString("native_template_shareMediator", nativeTemplateSharemediator);
        editor.apply();

        String nativeShare = mFirebaseRemoteConfig.getString("native_share");
        editor.putString("native_share", nativeShare);
        editor.apply();

        String interStickerPage = mFirebaseRemoteConfig.getString("inter_stickerpage");
        editor.putString("inter_stickerpage", interStickerPage);
        editor.apply();

        String crossPromotion = mFirebaseRemoteConfig.getString("cross_promotion");
        editor.putString("cross_promotion", crossPromotion);
        editor.apply();

        String interStickerpageback = mFirebaseRemoteConfig.getString("inter_stickerpage_back");
        editor.putString("inter_stickerpage_back", interStickerpageback);
        editor.apply();

        String bannerTemplate = mFirebaseRemoteConfig.getString("banner_ad_template");
        editor.putString("banner_ad_template", bannerTemplate);
        editor.apply();

        String nativeExitDialog = mFirebaseRemoteConfig.getString("native_exit_dialog");
        editor.putString("native_exit_dialog", nativeExitDialog);
        editor.apply();

        String interTemplateAd = mFirebaseRemoteConfig.getString("inter_template");
        editor.putString("inter_template", interTemplateAd);
        editor.apply();

        String rateusPanel = mFirebaseRemoteConfig.getString("rateus_panel");
        editor.putString("rateus_panel", rateusPanel);
        editor.apply();

        String bannerSplash = mFirebaseRemoteConfig.getString("banner_splash");
        editor.putString("banner_splash", bannerSplash);
        editor.apply();

        // Logs only a subset of the stored values, with a literal "TAG" tag rather than the class
        // field.
        Log.e("TAG","native_home: "+nativeHome);
        Log.e("TAG","inter_splash: "+interSplash);
        Log.e("TAG","native_language: "+nativeLanguage);
        Log.e("TAG","rateus_interval: "+rateusInterval);
        Log.e("TAG","rateus_panel: "+rateusPanel);
        Log.e("TAG","rewarded_save_share: "+rewardedSaveShare);
        Log.e("TAG","banner_splash: "+bannerSplash);

    }
}
