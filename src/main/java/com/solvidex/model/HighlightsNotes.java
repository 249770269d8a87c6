/*
 * Models a highlight or memo as a bean mapped by Gson and annotated for Parceler, whose protected
 * fields are also reached through HighlightsNotes$$PackageHelper in the same package. The same
 * object carries both the page position (pageId, pageIndex, pagePlayOrder, offset, startOffset,
 * length) and the text shown for it. Several fields have only a getter here, so they can be set
 * only from JSON or by field access within the package.
 */
package com.solvidex.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A highlight (type 0) or memo (type 1): from the viewer page's JSON, the server's "items" and
 * Highlight_Table. JSON keys are the snake_case field names; memo and viewText also accept the
 * keys the app sends to the server (memo_text, hilite_text).
 */
@Parcel
public class HighlightsNotes {

    @SerializedName("del_url")
    protected String delUrl;
    @SerializedName("color")
    protected String color;
    @SerializedName("offset")
    protected int offset;
    @SerializedName("length")
    protected int length;
    /**
     * With an alternate name, Gson accepts memo or memo_text when reading but writes only memo. If
     * a JSON object carries both keys, the one read last is kept.
     */
    @SerializedName(value = "memo", alternate = {"memo_text"})
    protected String memo;
    @SerializedName("page_id")
    protected String pageId;
    @SerializedName("page_play_order")
    protected int pagePlayOrder;
    /**
     * Left at 0 when the key is missing, and 0 is also the highlight value, so a JSON item without
     * type reads as a highlight.
     */
    @SerializedName("type")
    protected int type;
    @SerializedName("body")
    protected String body;
    @SerializedName("user_id")
    protected String userId;
    /**
     * Held as text, unlike the int pagePlayOrder above, and nothing converts between the two, so a
     * play order of 12 must be set here as "12".
     */
    @SerializedName("play_order")
    protected String playOrder;
    @SerializedName("book_id")
    protected String bookId;
    /**
     * There is no getter or setter for imgUrl in this class; it is filled from JSON under img_url
     * or through the package helper.
     */
    @SerializedName("img_url")
    protected String imgUrl;
    @SerializedName("content_url")
    protected String contentUrl;
    @SerializedName("start_offset")
    protected int startOffset;
    @SerializedName("page_index")
    protected int pageIndex;
    /**
     * Read from view_text or hilite_text and written back only as view_text; getViewText has no
     * matching setter.
     */
    @SerializedName(value = "view_text", alternate = {"hilite_text"})
    protected String viewText;
    @SerializedName("obj_id")
    protected String objId;
    @SerializedName("link_url")
    protected String linkUrl;
    /**
     * Like the other int fields, id becomes 0 when absent from the JSON, so an id of 0 is
     * ambiguous.
     */
    @SerializedName("id")
    protected int id;
    @SerializedName("obj_type")
    protected String objType;
    @SerializedName("create_date")
    protected String createDate;

    public String getDelUrl() {
        return delUrl;
    }

    public void setDelUrl(String delUrl) {
        this.delUrl = delUrl;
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

    /**
     * length has a getter only, so it changes only through JSON or package access.
     */
    public int getLength() {
        return length;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(String playOrder) {
        this.playOrder = playOrder;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getViewText() {
        return viewText;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObjType() {
        return objType;
    }

    public String getCreateDate() {
        return createDate;
    }

}
