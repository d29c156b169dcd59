package com.bramerel.sharekit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One promoted health app. Its fields are only carried through Gson into the cached JSON.
 */
public class AppsListHealthApp {

    @SerializedName("appName")
    @Expose
    private String appName;
    @SerializedName("appPackage")
    @Expose
    private String appPackage;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
}
