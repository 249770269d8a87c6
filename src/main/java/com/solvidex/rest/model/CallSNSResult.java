/*
 * Response model that adds the sharePage string, which Gson maps from SHARE_PAGE, to the error
 * fields inherited from TabOnResult.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * SNS시스템과의 통신에 대한 회답을 정의
 *
 */
@Parcel
public class CallSNSResult extends TabOnResult
{
    // 링크주소
    @SerializedName("SHARE_PAGE")
    protected String sharePage;

    @Override
    public String getErrorCode()
    {
        return errorCode;
    }

    public String getSharePage()
    {
        return sharePage;
    }
}
