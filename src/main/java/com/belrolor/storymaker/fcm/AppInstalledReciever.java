/*
 * Compares each newly added package with the one stored from the last promotion. On a match it
 * sends one analytics event carrying the package name. Other broadcasts, and intents without data,
 * are ignored.
 */
package com.belrolor.storymaker.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrolor.storymaker.utils.AppUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs "fcm_app_installed" when the package last promoted through FCM (saved by the home screen
 * under "appPackageNameFromFCM") gets installed.
 */
public class AppInstalledReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the bare name; for example,
        // package:com.example.app gives com.example.app.
        String installed = intent.getData().getSchemeSpecificPart();
        String promoted = context.getSharedPreferences(AppUtil.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null);
        // A missing stored value is null and never matches, so nothing is logged until a promotion
        // has been saved.
        if (installed != null && installed.equals(promoted)) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, installed);
            FirebaseAnalytics.getInstance(context).logEvent("fcm_app_installed", bundle);
        }
    }
}
