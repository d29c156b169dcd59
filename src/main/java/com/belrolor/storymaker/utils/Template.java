package com.belrolor.storymaker.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One template of a category: its thumbnail drawable name, preview, the path of its item file
 * (the last segment without ".json" is its TemplateUtil key) and whether it needs the subscription.
 */
public class Template {

    @SerializedName("drawable")
    @Expose
    private String drawable;
    @SerializedName("preview")
    @Expose
    private String preview;
    @SerializedName("metafile")
    @Expose
    private String metafile;
    @SerializedName("purchase")
    @Expose
    private boolean purchase;

    public String getDrawable() {
        return drawable;
    }

    public String getPreview() {
        return preview;
    }

    public String getMetafile() {
        return metafile;
    }

    public boolean getPurchase() {
        return purchase;
    }
}
