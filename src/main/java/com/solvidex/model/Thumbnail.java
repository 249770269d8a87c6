/*
 * Plain mutable holder for one page thumbnail, filled through setters. Nothing here checks values,
 * so playOrder, imageUrl and thumbnailWidth keep whatever the caller sets.
 */
package com.solvidex.model;

/**
 * A page thumbnail of a book (Thumbnail_Table row); imageUrl is relative to the book folder.
 */
public class Thumbnail {

    private int playOrder;
    private String imageUrl;
    /**
     * Selection flag kept on the object itself; it is false on a new instance until setSelect
     * changes it.
     */
    private boolean select;
    private int thumbnailWidth;

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }
}
