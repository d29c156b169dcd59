package com.bramerel.sharekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: connectivity, ad revenue reporting and flags in the default
 * preferences, where the screens read them.
 */
public class CommonMethods {
    private final Context context;
    private final SharedPreferences preferences;

    public CommonMethods(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Logs one paid impression as "ad_impression": value in currency units (1,500,000 micros is
     * 1.5), its currency and the ad unit.
     */
    public void Paid_Ad_Impression(AdValue adValue, String adUnitId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId);
        params.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        params.putDouble(FirebaseAnalytics.Param.VALUE, adValue.getValueMicros() / 1E6);
        params.putInt("precision", adValue.getPrecisionType());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);
    }

    /**
     * Adds the value to today's total, kept in micros under "daily_ads_revenue" with its day under
     * "daily_ads_revenue_day" (a new day starts from 0), and logs the total as "Daily_Ads_Revenue".
     */
    public void Daily_Ads_Revenue(AdValue adValue) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        long total = today.equals(preferences.getString("daily_ads_revenue_day", ""))
                ? preferences.getLong("daily_ads_revenue", 0) : 0;
        total += adValue.getValueMicros();
        preferences.edit().putString("daily_ads_revenue_day", today).putLong("daily_ads_revenue", total).apply();

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        params.putDouble(FirebaseAnalytics.Param.VALUE, total / 1E6);
        FirebaseAnalytics.getInstance(context).logEvent("Daily_Ads_Revenue", params);
    }

    public void saveBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
