package com.belrolor.storymaker.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The version file: the current versions of the photo-apps and health-apps lists.
 */
public class VersionList {

    @SerializedName("photoVersion")
    @Expose
    private int photoVersion;
    @SerializedName("healthwVersion")
    @Expose
    private int healthwVersion;

    public int getPhotoVersion() {
        return photoVersion;
    }

    public int getHealthwVersion() {
        return healthwVersion;
    }
}
