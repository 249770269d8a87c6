/*
 * Reading-position response holding the page number, offset and offset data. All three are kept as
 * the strings Gson reads from page_num, offset and offset_data, alongside TabOnResult's error
 * fields.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * 사용자의 읽는 위치에 대한 응답을 정의
 *
 */
@Parcel
public class GetUserReadPosResult extends TabOnResult {
    // 쪽번호
    @SerializedName("page_num")
    protected String pageNum;

    // 읽는 위치
    @SerializedName("offset")
    protected String offset;

    // 읽는 위치 데이터
    @SerializedName("offset_data")
    protected String offsetData;

    public String getOffset() {
        return offset;
    }

    public String getOffsetData() {
        return offsetData;
    }

    public String getPageNum() {
        return pageNum;
    }

    /**
     * Lists errorCode and the three position strings but leaves out errorMessage.
     */
    @Override
    public String toString() {
        return "GetUserReadPosResult{" +
                "errorCode='" + errorCode + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", offset='" + offset + '\'' +
                ", offsetData='" + offsetData + '\'' +
                '}';
    }
}
