/*
 * Gathers the key names under which the app stores its preferences: login, book and shelf
 * selection, DRM session data, list sorting, reader display settings for PDF and other books,
 * shelf lock, push options and network state. Each value is the literal key written to storage, so
 * changing a value makes data saved under the old name unreachable. Some values end with an
 * underscore and others do not, and that exact spelling is part of the stored name, so keep every
 * value as it is.
 */
package com.solvidex.preference;

public class PrefConstants {

	public static final String USER_ID = "USER_ID";
    public static final String USER_PASSWORD = "USER_PASSWORD";
	public static final String BOOK_ID = "BOOK_ID";
	public static final String SHELF_ID = "SHELF_ID";
	public static final String FIRST_RUN = "FIRST_RUN_";
	public static final String VIEW_GUIDE = "VIEW_GUIDE_";

	/**
	 * Keys for DRM session values; TabOnDrmRest keeps its cookie, nonce, certificate and session
	 * key in static fields rather than under these keys.
	 */
	public static final String DRM_SESSION_ID = "DRM_SESSION_ID";
	public static final String DRM_SKIV = "DRM_SKIV";

    public static final String SYSTEM_REMOVED_BY_ROOTING = "SYSTEM_REMOVED_BY_ROOTING";
    
    public static final String SELECTED_PURCHASE_LIST = "SELECTED_PURCHASE_LIST_";
    public static final String PURCHASE_LIST_SELECT_SORT = "PURCHASE_LIST_SELECT_SORT";
    public static final String BOOK_LIST_SELECT_SORT     = "BOOK_LIST_SELECT_SORT";
    public static final String DEVICE_COUNT = "DEVICE_COUNT";
    
    public static final String LAST_OPEN_BOOK = "LAST_OPEN_BOOK";

    public static final String DELETE_PAGE_INFO = "DELETE_PAGE_INFO";

    /**
     * PDF settings have their own keys, separate from the general reader keys below, so
     * PDF_FLIP_EFFECT and FLIP_EFFECT, for example, hold independent values.
     */
    public static final String PDF_BRIGHTNESS = "PDF_BRIGHTNESS_";
	public static final String PDF_FLIP_EFFECT = "PDF_FLIP_EFFECT_";
	public static final String PDF_FLIP_DIRECTION = "PDF_FLIP_DIRECTION_";
	public static final String PDF_SIDE_MENU_POSITION = "PDF_SIDE_MENU_POSITION_";
	public static final String PDF_SCREEN_ORIENTATION = "PDF_SCREEN_ORIENTATION";

	public static final String BACK_COLOR = "BACK_COLOR_";
	public static final String BACK_COLOR_FIXED = "BACK_COLOR_FIXED_";
	public static final String BRIGHTNESS = "BRIGHTNESS_";
	public static final String SIDE_BLANK = "SIDE_BLANK_";
	public static final String LINE_SPACE = "LINE_SPACE_";
	public static final String FONT = "FONT_";
	public static final String FONT_SIZE = "FONT_SIZE_";
	public static final String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";
	public static final String MEMO_COLOR = "MEMO_COLOR";
	public static final String HIGHLIGHT_COLOR = "HIGHLIGHT_COLOR";
	public static final String FLIP_DIRECTION = "FLIP_DIRECTION_";
	public static final String SIDE_MENU_POSITION = "SIDE_MENU_POSITION_";
	public static final String FLIP_EFFECT = "FLIP_EFFECT_";
	public static final String SMIL_AUTO_NEXT = "SMIL_AUTO_NEXT_";

	public static final String LAST_LOGGED_SUCCESS = "LAST_LOGGED_SUCCESS";
    public static final String SHELF_LOCK_VISIBLE = "SHELF_LOCK_VISIBLE";
    public static final String SHELF_LOCK_PASS    = "SHELF_LOCK_PASS";
    public static final String NEWEST_APP_VERSION = "NEWEST_APP_VERSION";
    
    public static final String PUSH = "PUSH";
    public static final String PUSH_VIBRATOR = "PUSH_VIBRATOR";
    public static final String PUSH_SOUND = "PUSH_SOUND";
    public static final String PUSH_SOUND_ID = "PUSH_SOUND_ID";
    public static final String PUSH_TIMER = "PUSH_TIMER";
    
    public static final String CONTENT_URI = "CONTENT_URI";
    
    public static final String GET_PURCHASE_LIST_COMPLETE = "GET_PURCHASE_LIST_COMPLETE";

    /**
     * Written by NetworkChangeReceiver on every connectivity broadcast as the int code from
     * NetworkUtils.getConnectivityStatusCode.
     */
    public static final String NETWORK_STATUS  = "NETWORK_STATUS";
}
