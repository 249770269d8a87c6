package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;
import com.solvidex.model.HighlightsNotes;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * 형광팬 .밑줄함의 서버의 응답을 정의한다.
 *
 */

@Parcel
public class GetHighLightDataResult extends TabOnResult {
    // 형광펜기정색
    @SerializedName("highlight_default_color")
    protected String highlightDefaultColor;

    // 메모기정색
    @SerializedName("memo_default_color")
    protected String memoDefaultColor;

    // 형광펜/메모 목록
    @SerializedName("items")
    protected ArrayList<HighlightsNotes> items;
}
