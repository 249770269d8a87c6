/*
 * Holds process-wide constants and mutable static state for the app: broadcast action names,
 * reader setting codes, highlight colors, request types, and SQL fragments that sort and filter
 * book queries. Several fields are plain public statics (brightness, volume, current font, open
 * activities) that any class can read and overwrite, so their values depend on whichever code last
 * assigned them. The SQL arrays are chosen by index and concatenated into queries by callers.
 */
package com.solvidex;

import android.app.Activity;

import com.solvidex.model.Book;
import com.solvidex.server.AServer;
import com.solvidex.utils.DeployPhaseUtils;

import java.util.ArrayList;
import java.util.Hashtable;

public class Global {
    /**
     * local server
     */
    public static String LOCAL_URL = "file://";
    public static String LOCAL_URL_EXTPORT = "file://";
    /**
     * Evaluated once when Global is initialized, so it keeps the port AServer reported at that
     * moment.
     */
    public static String LOCAL_ASERVER_URL = "http://localhost:" + AServer.getServerPort();

    /**
     * css資料夾處理
     */
    public static final String CSS_DIR = "css";
    public static final String OFFLINEVIEWER_ZIP = "offlineviewer.zip";
    public static final String CSS_ZIP = DeployPhaseUtils.CSS_ZIP;
    public static int MEDIA_CHK_FLAG = 0;

    public static final String ACTION_METHOD_SET_FILTER = "com.rhk.ebook.ACTION_METHOD_SET_FILTER";
    public static final String ACTION_METHOD_SET_SORT = "com.rhk.ebook.ACTION_METHOD_SET_SORT";
    public static final String ACTION_METHOD_TOGGLE_SLIDE = "com.rhk.ebook.ACTION_METHOD_TOGGLE_SLIDE";
    public static final String ACTION_METHOD_SET_LAST_BOOK = "com.rhk.ebook.ACTION_METHOD_SET_LAST_BOOK";
    public static final String ACTION_SYNC_ONCE = "com.rhk.ebook.ACTION_SYNC_ONCE";
    public static final String ACTION_SYNC_COMPLETE = "com.rhk.ebook.ACTION_SYNC_COMPLETE";
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.rhk.ebook.ACTION_DOWNLOAD_COMPLETE";
    public static final String ACTION_LOGIN_SUCCESS = "com.rhk.ebook.ACTION_LOGIN_SUCCESS";
    public static final String ACTION_LOGIN_FAILURE = "com.rhk.ebook.ACTION_LOGIN_FAILURE";
    public static final String ACTION_GET_LICENSE_MAX_INSTALL_ERROR = "com.rhk.ebook.ACTION_GET_LICENSE_MAX_INSTALL_ERROR";
    public static final String ACTION_NETWORK_ERROR = "com.rhk.ebook.ACTION_NETWORK_ERROR";
    public static final String ACTION_LOGIN_SUCCESS_SPLASH = "com.rhk.ebook.ACTION_LOGIN_SUCCESS_SPLASH";
    public static final String ACTION_SUCCESS_UPDATE_SHARE_DATA = "com.rhk.ebook.ACTION_SUCCESS_UPDATE_SHARE_DATA";
    public static final String ACTION_FAILURE_UPDATE_SHARE_DATA = "com.rhk.ebook.ACTION_FAILURE_UPDATE_SHARE_DATA";
    public static final String ACTION_SUCCESS_UPDATE_SHARE_DATA_IN_PHONE = "com.rhk.ebook.ACTION_SUCCESS_UPDATE_SHARE_DATA_IN_PHONE";
    public static final String ACTION_FAILURE_UPDATE_SHARE_DATA_IN_PHONE = "com.rhk.ebook.ACTION_FAILURE_UPDATE_SHARE_DATA_IN_PHONE";
    public static final String ACTION_SUCCESS_GET_SHARE_DATA = "com.rhk.ebook.ACTION_SUCCESS_GET_SHARE_DATA";
    public static final String ACTION_FAILURE_GET_SHARE_DATA = "com.rhk.ebook.ACTION_FAILURE_GET_SHARE_DATA";
    public static final String ACTION_DOWNLOAD_URL_FAILURE = "com.rhk.ebook.ACTION_DOWNLOAD_URL_FAILURE";

    public static final int SETTING_BACK_COLOR_WHITE = 1;
    public static final int SETTING_BACK_COLOR_SEPIA = 2;
    public static final int SETTING_BACK_COLOR_GREEN = 3;
    public static final int SETTING_BACK_COLOR_BLACK = 4;

    public static final int SETTING_FONT_DEFAULT = 1;
    public static final int SETTING_FONT_BATANG = 2;
    public static final int SETTING_FONT_MYOUNGJO = 3;
    public static final int SETTING_FONT_GOTHIC = 4;

    public static final int SETTING_FLIP_DIRECTION_LAND = 1;
    public static final int SETTING_FLIP_DIRECTION_PORT = 2;

    public static final int SETTING_SIDE_MENU_POSITION_LEFT = 1;
    public static final int SETTING_SIDE_MENU_POSITION_RIGHT = 2;

    /**
     * Parallel to HIGHLIGHT_COLOR_RGB: the name at index i matches the translucent (alpha 0.5)
     * RGBA value at index i, so both arrays must keep the same order and length of five.
     */
    public static final String[] HIGHLIGHT_COLOR = {"blue", "yellow", "pink", "green", "purple"};
    public static final String[] HIGHLIGHT_COLOR_RGB = {"rgba(175,234,240,0.5)", "rgba(248,217,158,0.5)", "rgba(250,198,219,0.5)"
            , "rgba(191,228,173,0.5)", "rgba(211,193,247,0.5)"};

    public static float BRIGHTNESS = 0;
    public static float PDF_BRIGHTNESS = 0;
    public static float VOLUME = 0;
    public static int SIDEMENU_DIRECTION = 0;

    public static final String PROGRESSION_DIRECTION_RTL = "rtl";
    public static final String PROGRESSION_DIRECTION_LTR = "ltr";

    public static final String INIT_FRAME_SIZE = "";
    public static final String INIT_FRAME_SIZE2 = "2";

    public static final String EMPTY_STR = "";

    public static final int RHKSDCLIENT_REQUEST_ACTION_TYPE_LOGIN = 1;
    public static final int RHKSDCLIENT_REQUEST_ACTION_TYPE_LOGIN_FROM_SPLASH = 2;
    public static final int RHKSDCLIENT_REQUEST_ACTION_TYPE_BOOKURL = 3;
    public static final int RHKSDCLIENT_REQUEST_ACTION_TYPE_SHAREDATA = 4;

    public static final int MEDIA_DRM_FLAG_NG = 0;
    public static final int MEDIA_DRM_FLAG_OK = 1;

    /**
     * Hashtable synchronizes each call; the field stays null until some code assigns it.
     */
    public static Hashtable<String, byte[]> responseData;

    public static final String SCREEN_ORIENTATION = "screenOrientation";

    public static int STATUSBAR_HEIGHT = -1;

    public static String MODE_GRID = "MODE_GRID";
    public static String MODE_EDIT = "MODE_EDIT";
    public static String MODE_EDIT_OK = "MODE_EDIT_OK";
    public static String MODE_LIST = "MODE_LIST";
    public static String DRM_SERVICE_NAME = "RHKSD";

    /**
     * A static list that lives for the whole process; activities added here stay referenced until
     * they are removed.
     */
    public static ArrayList<Activity> activitys = new ArrayList<>();

    public static String _TABON_CURR_FONT_NAME = "";

    public static Float _TABON_CURR_FONT_SIZE = 0F;

    public static Float _TABON_CURR_LINE_HEIGHT = 0F;

    /**
     * ORDER BY fragments chosen by index. Entry 0 puts books with status 4 or 5 last (the CASE
     * yields 1 for them, sorted ascending), then lists the most recently read first. Entry 2 sends
     * books with no writer to the end.
     */
    public static String[] SORT_BOOK = {
            "CASE WHEN book_status = 4 or book_status= 5 THEN 1 ELSE 0 END asc, read_date desc , title asc",
            "title asc, writer asc",
            "CASE WHEN writer IS NULL THEN 1 ELSE 0 END, writer asc, title asc",
            "expiration_date"
    };

    /**
     * WHERE-clause prefixes chosen by index; each non-empty entry ends with "AND ", so the caller
     * must append a further condition. Entry 0 adds no filter, 1 keeps new or read books, 2 keeps
     * the rest, and 3 drops books in the pre-download status.
     */
    public static String[] FILTER_BOOK = {
            "",
            "(book_status = " + Book.BookStatus.BOOK_NEW.value() + " OR book_status = " + Book.BookStatus.BOOK_READ.value() + ") AND ",
            "(book_status != " + Book.BookStatus.BOOK_NEW.value() + " AND book_status != " + Book.BookStatus.BOOK_READ.value() + ") AND ",
            "(book_status != " + Book.BookStatus.DOWNLOAD_PRE.value() + ") AND "
    };

    /**
     * Entry 3 lists books still in the pre-download status first (the CASE gives them 0), then
     * sorts by newest expiration start date.
     */
    public static String[] SORT_PURCHASE_BOOK = {
            "order_date desc",
            "title asc",
            "writer asc",
            "CASE WHEN book_status != " + Book.BookStatus.DOWNLOAD_PRE.value() + " THEN 1 ELSE 0 END, expiration_start_date desc"
    };

    /**
     * Same pattern as FILTER_BOOK, except that entries 0 to 2 also require is_sidebook = 0 while
     * entry 3 does not.
     */
    public static String[] FILTER_PURCHASE_BOOK = {
            "(is_sidebook = 0 ) AND ",
            "(is_sidebook = 0 ) AND (book_status = " + Book.BookStatus.BOOK_NEW.value() + " OR book_status = " + Book.BookStatus.BOOK_READ.value() + ") AND ",
            "(is_sidebook = 0 ) AND (book_status != " + Book.BookStatus.BOOK_NEW.value() + " AND book_status != " + Book.BookStatus.BOOK_READ.value() + ") AND ",
            "(book_status != " + Book.BookStatus.DOWNLOAD_PRE.value() + ") AND "
    };
}
