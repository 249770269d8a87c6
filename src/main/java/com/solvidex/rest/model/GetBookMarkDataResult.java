/*
 * Bookmark server response holding a default bookmark colour and a list of Bookmarks, which Gson
 * fills from bookmark_default_color and items, plus TabOnResult's error fields. Unlike the other
 * result classes here it has setters, so callers can replace both values after parsing.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;
import com.solvidex.model.Bookmarks;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * 책갈피 서버의 응답을 정의한다.
 *
 */
@Parcel
public class GetBookMarkDataResult extends TabOnResult {

    // 책갈피 기정색
    @SerializedName("bookmark_default_color")
    protected String bookMarkDefaultColor;

    // 책갈피 목록
    @SerializedName("items")
    protected ArrayList<Bookmarks> items;


    public String getBookMarkDefaultColor() {
        return bookMarkDefaultColor;
    }

    public void setBookMarkDefaultColor(String bookMarkDefaultColor) {
        this.bookMarkDefaultColor = bookMarkDefaultColor;
    }

    public ArrayList<Bookmarks> getItems() {
        return items;
    }

    public void setItems(ArrayList<Bookmarks> items) {
        this.items = items;
    }


}
