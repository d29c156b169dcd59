package com.belrolor.storymaker.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bundled template list (assets/masterTemplate3.json): the base url of the template files and
 * the categories with their templates.
 */
public class MasterTemplate {

    @SerializedName("baseurl")
    @Expose
    private String baseurl;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public String getBaseurl() {
        return baseurl;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
