/*
 * Base response for server calls: Gson fills errorMessage from ERROR_MSG and errorCode from
 * ERROR_CODE, and subclasses inherit both through these getters.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * 서버와의 통신에 대한 회답을 정의
 *
 */
@Parcel
public class TabOnResult
{
	// 에러보고
	@SerializedName("ERROR_MSG")
	protected String errorMessage;

	// 에러코드
	@SerializedName("ERROR_CODE")
	protected String errorCode;

	public String getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
