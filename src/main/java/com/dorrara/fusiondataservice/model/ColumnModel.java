package com.dorrara.fusiondataservice.model;

/**
 * barImage is an image path or URL for the top bar, empty for none.
 */
public class ColumnModel {
    private final String title;
    private final String barImage;
    private final int openType;
    private final long catId;

    public ColumnModel(String title, String barImage, int openType, long catId) {
        this.title = title;
        this.barImage = barImage;
        this.openType = openType;
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public String getBarImage() {
        return barImage;
    }

    public int getOpenType() {
        return openType;
    }

    public long getCatId() {
        return catId;
    }
}
