/*
 * Gson fills catName and templates from the JSON keys of the same names. templates stays null when
 * its key is absent, so callers must check it before iterating. The setters allow building a
 * category in code.
 */
package com.belrolor.storymaker.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One template pack: its display name (a TemplateUtil pack name) and its templates.
 */
public class Category {

    @SerializedName("catName")
    @Expose
    private String catName;
    @SerializedName("templates")
    @Expose
    private List<Template> templates = null;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }
}
