/*
 * Gathers everything the viewer script needs to open a book into one JSON object and hands it to
 * the page through JsHandler.loadJavascript, then marks bookmarks and highlights ready on the
 * activity. Highlights come from the content provider. Bookmarks come from the bookmark utilities
 * of the activity's database manager. The reflow position comes from the activity's loaded
 * last-page info. The two context-menu methods maintain the activity's contextCloseTouch flag,
 * with a timed reset after a close.
 */
package com.solvidex.activity.viewer;

import android.database.Cursor;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.solvidex.Global;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.model.Book;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.LastReadPageInfoInReflow;
import com.solvidex.model.Page;
import com.solvidex.model.Toc;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the viewer page with the book once it has loaded: kf_mobile_initbook(book) with the
 * book's ids, direction, spread, the URL prefix of its files, its pages (play order, href, SMIL
 * href), the TOC's content URLs, the page (and reflow offset) to open, and the bookmarks and
 * highlights kept in the database. Media (SMIL audio) go through the local server.
 */
public class OfflineViewerHelper {

	private static final String TAG = OfflineViewerHelper.class.getSimpleName();
	/**
	 * How long after a close taps keep the flag set.
	 */
	private static final int CONTEXT_CLOSE_TOUCH_MS = 500;

	final EPubViewerActivity activity;
	final WebView webView;
	final Book book;

	public OfflineViewerHelper(EPubViewerActivity activity, WebView webView, Book book) {
		this.activity = activity;
		this.webView = webView;
		this.book = book;
	}

	public void initBook(Book book, int viewPage, ArrayList<Page> pages, ArrayList<Toc> tocs, HtmlHelper htmlHelper) {
		try {
			// Adds a trailing slash when missing, so "books/12" becomes "books/12/" and page hrefs
			// can be appended to both URLs below.
			String baseDir = book.getBaseUrl().endsWith("/") ? book.getBaseUrl() : book.getBaseUrl() + "/";
			JSONObject json = new JSONObject();
			json.put("book_id", book.getBookId());
			json.put("user_id", book.getUserId());
			// A missing direction defaults to "ltr" and a missing spread to "NONE", so both keys
			// are always strings.
			json.put("dir", book.getProgressDir() == null ? "ltr" : book.getProgressDir());
			json.put("spread", book.getBookSpred() == null ? "NONE" : book.getBookSpred().name());
			json.put("base_url", Global.LOCAL_URL + baseDir);

			JSONArray pageArray = new JSONArray();
			for (Page page : pages) {
				JSONObject p = new JSONObject();
				p.put("page_id", page.getPageId());
				p.put("href", page.getPageHref());
				// A page with no overlay gets an empty string, so every page object carries the
				// smil key.
				p.put("smil", page.getMediaOverlayHref() == null ? "" : page.getMediaOverlayHref());
				pageArray.put(p);
			}
			json.put("pages", pageArray);

			JSONArray tocArray = new JSONArray();
			for (Toc toc : tocs) {
				tocArray.put(toc.getContentUrl());
			}
			json.put("toc", tocArray);

			LastReadPageInfoInReflow last = activity.getLoadedLastPageInfo();
			// The stored reflow page and offset are used only for a book whose fixed-layout flag
			// is not 1 and whose last-page info exists and is loaded. For example, a fixed-layout
			// book always opens at viewPage with offset 0.
			boolean reflowPos = book.isFixedLayout() != 1 && last != null && last.loaded;
			json.put("view_page", reflowPos ? last.pPageNum : viewPage);
			json.put("offset", reflowPos ? last.readmarkOffset : 0);

			// Bookmarks are looked up by the USER_ID preference, while highlights use the book's
			// own user id.
			String userId = PrefUtils.getString(activity, "USER_ID");
			ArrayList<Bookmarks> marks = activity.getAppContext().getDBManager().getBookmarkUtils()
					.getAllBookMarkList(userId, book.getBookId());
			// Gson writes the bookmark list as a JSON array text, which is parsed back into a
			// JSONArray so it nests as an array and not as a quoted string.
			json.put("bookmarks", new JSONArray(new Gson().toJson(marks)));
			json.put("highlights", loadHighlights(book));

			// The media URL uses the local AServer prefix, while base_url above uses LOCAL_URL.
			activity.setMediaUrl(Global.LOCAL_ASERVER_URL + baseDir);
			JsHandler.loadJavascript(webView, "kf_mobile_initbook", json);
			// The ready flags are set only when the whole object was built and sent; a
			// JSONException skips the script call and these flags and is only logged.
			activity.setBookmarkReady(true);
			activity.setHighlightReady(true);
		} catch (JSONException e) {
			LogUtils.e(TAG, "initBook: " + e.getMessage());
		}
	}

	private JSONArray loadHighlights(Book book) throws JSONException {
		JSONArray array = new JSONArray();
		// These columns are copied as strings; start offset and length are added below as ints.
		String[] columns = {HighlightTable.KEY_OBJ_ID, HighlightTable.KEY_OBJ_TYPE, HighlightTable.KEY_COLOR,
				HighlightTable.KEY_MEMO, HighlightTable.KEY_PAGE_ID, HighlightTable.KEY_VIEW_TEXT};
		Cursor cursor = activity.getContentResolver().query(HighlightTable.CONTENT_URI, null,
				"user_id = ? and book_id = ?", new String[]{book.getUserId(), book.getBookId()}, null);
		// With no cursor the book gets an empty highlight array.
		if (cursor == null) {
			return array;
		}
		while (cursor.moveToNext()) {
			JSONObject h = new JSONObject();
			for (String column : columns) {
				h.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}
			h.put(HighlightTable.KEY_BOOK_ID, book.getBookId());
			h.put(HighlightTable.KEY_START_OFFSET, cursor.getInt(cursor.getColumnIndex(HighlightTable.KEY_START_OFFSET)));
			h.put(HighlightTable.KEY_LENGTH, cursor.getInt(cursor.getColumnIndex(HighlightTable.KEY_LENGTH)));
			h.put(HighlightTable.KEY_INSERT_DATE, cursor.getString(cursor.getColumnIndex(HighlightTable.KEY_INSERT_DATE)));
			array.put(h);
		}
		cursor.close();
		return array;
	}

	/**
	 * A context menu is open: taps on the page count again.
	 */
	public void opendContextMenu() {
		activity.setContextCloseTouch(false);
	}

	/**
	 * A context menu was closed by a tap: for a moment that tap must not reopen a menu on a
	 * highlight under it (ModifyContextMenu is dropped meanwhile).
	 */
	public void closedContextMenu() {
		activity.setContextCloseTouch(true);
		// The reset runs on the WebView's thread after the delay; until then the flag stays true.
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.setContextCloseTouch(false);
			}
		}, CONTEXT_CLOSE_TOUCH_MS);
	}
}
