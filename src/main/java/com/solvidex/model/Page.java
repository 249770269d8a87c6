/*
 * Carries one page's values as a bean that Android can flatten into a Parcel and rebuild from it.
 * writeToParcel writes the nine fields in a fixed order, the protected Page(Parcel) constructor
 * reads them back in that same order, and CREATOR is what the platform calls to rebuild single
 * pages and arrays.
 */
package com.solvidex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One spine item of a book (Pages_Table row), with its thumbnail URL when one is known.
 * Parcelable so that the page list can travel in an Intent.
 */
public class Page implements Parcelable {

    private String pageId;
    private String pageHref;
    private String mediaType;
    private String mediaOverlay;
    private String mediaOverlayHref;
    private int playOrder;
    private String imageHref;
    private String insertDate;
    private String thumbnailImageUrl;

    /**
     * The empty constructor builds a page field by field through setters; every field starts as
     * null or 0.
     */
    public Page() {
    }

    /**
     * Reads must follow writeToParcel exactly: eight strings, with the one int in sixth place. Any
     * other order would put values in the wrong fields or misread the int, so a new field must go
     * into both methods at the same position.
     */
    protected Page(Parcel in) {
        pageId = in.readString();
        pageHref = in.readString();
        mediaType = in.readString();
        mediaOverlay = in.readString();
        mediaOverlayHref = in.readString();
        playOrder = in.readInt();
        imageHref = in.readString();
        insertDate = in.readString();
        thumbnailImageUrl = in.readString();
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageHref() {
        return pageHref;
    }

    public void setPageHref(String pageHref) {
        this.pageHref = pageHref;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaOverlay() {
        return mediaOverlay;
    }

    public void setMediaOverlay(String mediaOverlay) {
        this.mediaOverlay = mediaOverlay;
    }

    public String getMediaOverlayHref() {
        return mediaOverlayHref;
    }

    public void setMediaOverlayHref(String mediaOverlayHref) {
        this.mediaOverlayHref = mediaOverlayHref;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    /**
     * imageHref, insertDate and thumbnailImageUrl have setters only, yet they are still written to
     * and read from the parcel, so they survive the trip.
     */
    public void setImageHref(String imageHref) {
        this.imageHref = imageHref;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);
        dest.writeString(pageHref);
        dest.writeString(mediaType);
        dest.writeString(mediaOverlay);
        dest.writeString(mediaOverlayHref);
        dest.writeInt(playOrder);
        dest.writeString(imageHref);
        dest.writeString(insertDate);
        dest.writeString(thumbnailImageUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because a page holds only strings and an int, with no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel a Page.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
