package com.belrolor.storymaker.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The photo-apps cross-promotion file: its version, heading and the apps to show.
 */
public class CrossPromotionList {

    @SerializedName("versionPhoto")
    @Expose
    private int versionPhoto;
    @SerializedName("itemName")
    @Expose
    private String itemName;
    /**
     * Gson fills it with an ArrayList, so callers may remove entries.
     */
    @SerializedName("itemArray")
    @Expose
    private List<AppsList> itemArray = null;

    public int getVersionPhoto() {
        return versionPhoto;
    }

    public String getItemName() {
        return itemName;
    }

    public List<AppsList> getItemArray() {
        return itemArray;
    }
}
