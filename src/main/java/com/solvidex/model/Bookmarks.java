/*
 * Models a bookmark as a bean mapped by Gson and annotated for Parceler. The SerializedName keys
 * decide how it is read from and written to JSON. The fields are protected rather than private so
 * that Bookmarks$$PackageHelper, in the same package, can read and assign them directly.
 */
package com.solvidex.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A bookmark of a page: from the viewer page's JSON, the server's "items" and Bookmark_Table.
 * JSON keys are the snake_case field names.
 */
@Parcel
public class Bookmarks {

    /**
     * A field may be renamed without affecting JSON as long as its SerializedName stays the same,
     * but changing a key string changes which JSON key is read and written.
     */
    @SerializedName("del_url")
    protected String delUrl;
    @SerializedName("bookmark_kind")
    protected String bookmarkKind;
    @SerializedName("color")
    protected String color;
    /**
     * For int fields, a key absent from the JSON leaves the value at 0, so a bookmark with no
     * offset, page_play_order or page_index reads as 0 rather than failing.
     */
    @SerializedName("offset")
    protected int offset;
    @SerializedName("page_id")
    protected String pageId;
    @SerializedName("page_play_order")
    protected int pagePlayOrder;
    @SerializedName("user_id")
    protected String userId;
    @SerializedName("bookmark_text")
    protected String bookmarkText;
    @SerializedName("book_id")
    protected String bookId;
    @SerializedName("page_index")
    protected int pageIndex;
    @SerializedName("obj_id")
    protected String objId;
    @SerializedName("link_url")
    protected String linkUrl;
    /**
     * createDate has a getter but no setter in this class. It is filled from JSON or by field
     * access within this package, such as Bookmarks$$PackageHelper.
     */
    @SerializedName("create_date")
    protected String createDate;

    public String getDelUrl() {
        return delUrl;
    }

    public void setDelUrl(String delUrl) {
        this.delUrl = delUrl;
    }

    public String getBookmarkKind() {
        return bookmarkKind;
    }

    public void setBookmarkKind(String bookmarkKind) {
        this.bookmarkKind = bookmarkKind;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getPagePlayOrder() {
        return pagePlayOrder;
    }

    public void setPagePlayOrder(int pagePlayOrder) {
        this.pagePlayOrder = pagePlayOrder;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookmarkText() {
        return bookmarkText;
    }

    public void setBookmarkText(String bookmarkText) {
        this.bookmarkText = bookmarkText;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

}
