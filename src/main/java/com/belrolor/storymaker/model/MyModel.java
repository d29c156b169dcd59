package com.belrolor.storymaker.model;

/**
 * A row of the template grid: type 1 is a category header (headerName), any other type a template
 * of categoryname with its thumbnail drawable name, preview, item file path and purchase flag.
 */
public class MyModel {

    private int type;
    private String headerName;
    private String categoryname;
    private String drawable;
    private String preview;
    private String metafile;
    private boolean purchase;

    public MyModel(int type, String headerName, String categoryname, String drawable, String preview, String metafile, boolean purchase) {
        this.type = type;
        this.headerName = headerName;
        this.categoryname = categoryname;
        this.drawable = drawable;
        this.preview = preview;
        this.metafile = metafile;
        this.purchase = purchase;
    }

    public int getType() {
        return type;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getDrawable() {
        return drawable;
    }

    public String getPreview() {
        return preview;
    }

    public String getMetafile() {
        return metafile;
    }

    public boolean isPurchase() {
        return purchase;
    }
}
