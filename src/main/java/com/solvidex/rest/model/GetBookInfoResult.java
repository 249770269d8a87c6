/*
 * Book information response whose author, publisher and title strings are mapped by Gson from keys
 * of the same names, on top of TabOnResult's error fields. The getters return the stored strings
 * unchanged.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * 교재 정보에 대한 응답
 *
 */
@Parcel
public class GetBookInfoResult extends TabOnResult {
    // 교재의 작자
    @SerializedName("author")
    protected String author;

    // 교재의 출판사
    @SerializedName("publisher")
    protected String publisher;

    // 교재의 제목
    @SerializedName("title")
    protected String title;

    public String getAuthor() {
        return author;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTitle() {
        return title;
    }
}
