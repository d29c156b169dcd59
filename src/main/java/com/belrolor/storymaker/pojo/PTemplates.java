package com.belrolor.storymaker.pojo;

import com.belrolor.storymaker.MaskingPojo.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One template's metafile: the items EditorTemplate places on the canvas, in drawing order.
 */
public class PTemplates {

    @SerializedName("items")
    @Expose
    private List<Item> items = null;

    public List<Item> getItems() {
        return items;
    }

}
