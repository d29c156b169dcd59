// Stand-in for the Google Mobile Ads SDK class AdValue: the value of one paid ad impression.
// The stand-in's test ads earn nothing, so it reports them as 0 micros.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdValue {

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, @NonNull String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    @NonNull
    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
