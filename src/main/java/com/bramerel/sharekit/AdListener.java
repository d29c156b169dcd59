package com.bramerel.sharekit;

/**
 * Told when the user taps a native ad shown by {@link AdmobAds}, so the screen can refresh its ads
 * when it comes back.
 */
public interface AdListener {
    void onAdClicked();
}
