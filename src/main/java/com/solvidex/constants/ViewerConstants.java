/*
 * Fixed viewer settings: a default-settings JSON object plus lookup arrays that map a setting
 * index to a font family, theme class name, line-spacing factor, or memo color and images.
 */
package com.solvidex.constants;

import com.rhk.ebook.R;
import com.solvidex.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewerConstants {
	/**
	 * Throwing here blocks instantiation even through reflection.
	 */
	private ViewerConstants() {
		throw new AssertionError();
	}
	
	private static String tag = ViewerConstants.class.getSimpleName();
	
	public static final JSONObject DEFAULT_SETTING_JSON = new JSONObject();
	
	static {
		try {
			DEFAULT_SETTING_JSON.put("bookmarkDefaultColor", "blue");
			DEFAULT_SETTING_JSON.put("defaultDictionary", "WIKIPEDIA");
		} catch (JSONException e) {
			LogUtils.e(tag, e.getMessage());
		}
	}
	
	public static final String[] SETTING_PARAM_FONT_FAMILY = {
		null,
		null,
		"KoPubBatangMedium", //바탕체
		"NanumMyeongjo", //나눔명조
		"NanumGothic" //나눔고딕 
	};
	
	public static final String[] SETTING_PARAM_BG_COLOR = {
		"theme-white",   //흰색 
	    "theme-white",
	    "theme-sepia",   //sepia 
	    "theme-green",
	    "theme-black",   //black
	};
	
	public static final float[] SETTING_PARAM_LINE_SPACE = {
		1.8f,
		1.0f,
		1.5f,	// 좁게
		1.8f,	// 중간
		2.0f,	// 넓게
		2.2f	// 더 넓게
	};
	
	/**
	 * Parallel to the two image-ID arrays below: index i gives one memo color's opaque ARGB
	 * background, button image and confirm image, so all three must keep the same order and
	 * length.
	 */
	public static final int[] MEMO_COLOR_BG_PHONE = {
		0xFFDFFCFF,
		0xFFFFF3DE,
		0xFFFFDEEB,
		0xFFE8FFDD,
		0xFFE9DEFF
	};
	
	public static final int[] MEMO_COLOR_BTN_IMG_ID = {
		R.drawable.view_function_memo_color_b,
		R.drawable.view_function_memo_color_o,
		R.drawable.view_function_memo_color_pk,
		R.drawable.view_function_memo_color_g,
		R.drawable.view_function_memo_color_pp
	};
	
	public static final int[] MEMO_COLOR_OK_IMG_ID = {
		R.drawable.view_function_memo_ok_b,
		R.drawable.view_function_memo_ok_o,
		R.drawable.view_function_memo_ok_pk,
		R.drawable.view_function_memo_ok_g,
		R.drawable.view_function_memo_ok_pp
	};
}
