// Stand-in for the Google Mobile Ads SDK class NativeAdOptions: the options of a native-ad load.
// The callers set none and the stand-in has no ad service to pass them to.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
