package com.belrolor.storymaker.model;

/**
 * One row of the home screen's menu: its title and icon.
 */
public class Menuitems {
    private final String title;
    private final int image;

    public Menuitems(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
