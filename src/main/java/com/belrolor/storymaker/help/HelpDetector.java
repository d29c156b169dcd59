package com.belrolor.storymaker.help;

import android.content.Context;

import com.bramerel.sharekit.CommonMethods;

/**
 * Connectivity check for screens that hold only a Context.
 */
public class HelpDetector {
    private final Context context;

    public HelpDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return new CommonMethods(context).isConnectedToInternet();
    }
}
