// Stand-in for the Google Mobile Ads SDK class MobileAds: there is no ad service here, so every
// ad load answers "no fill". setTestFill is the stand-in's own switch, for tests only: it makes
// loads succeed so that the app's loaded-ad branches can be run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private static volatile boolean testFill;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "Ads stand-in: no ad service to start, loads answer "
                + (testFill ? "with test ads" : "no fill"));
    }

    /** Tests only: true makes every later load succeed with a test ad, false (default) no fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }
}
