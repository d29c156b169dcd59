// Stand-in for the Google Mobile Ads SDK class LoadAdError: the error every load of the ads
// stand-in reports (AdRequest.ERROR_CODE_NO_FILL, "No fill."), as there is no ad service here.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError extends AdError {

    public LoadAdError(int code, @NonNull String message) {
        super(code, message);
    }
}
