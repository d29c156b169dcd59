// Stand-in for the Google Mobile Ads SDK interface OnPaidEventListener: told the value of each ad
// impression (only the stand-in's test ads make impressions; no ad service here).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public interface OnPaidEventListener {
    void onPaidEvent(@NonNull AdValue adValue);
}
