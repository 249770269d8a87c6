/*
 * Login response holding the login_res result and user_data strings read by Gson, without
 * TabOnResult's error fields.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * 로그인에 대한 응답을 정의
 *
 */
@Parcel
public class LoginResult
{
	// userData
	@SerializedName("user_data")
	protected String userData;

	// 로그인 결과
	@SerializedName("login_res")
	protected String loginResult;

	public String getUserData()
	{
		return userData;
	}

	public String getLoginResult()
	{
		return loginResult;
	}
}
