/*
 * Connects the page script running in the viewer's WebView to the native EPUB viewer activity.
 * Page script calls the JavascriptInterface methods with strings, usually JSON, on a WebView
 * thread. Most methods parse the string and post a runnable to the UI thread. The highlight and
 * bookmark callbacks replace the local rows for the user and book, send the same list to the
 * server when a network is available, and pass sorted copies to the activity. The SMIL callbacks
 * read media-overlay files from disk, turn their text fragments and audio clip times into JSON for
 * the page, and may start playback or an auto next-page timer. Page-number changes open a timed
 * window, held in pageTransitioning, during which SMIL button callbacks are ignored.
 */
package com.solvidex.activity.viewer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.model.Book;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.HighlightsNotes;
import com.solvidex.model.LastReadPageInfoInReflow;
import com.solvidex.model.Page;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AndroidBridge {
	
	private static final String TAG = AndroidBridge.class.getName();
	
	/**
	 * Delay in milliseconds used for two things: how long pageTransitioning stays set after a page
	 * change, and how long to wait before AutoNextPageRunnable runs when auto play is checked but
	 * the page has no SMIL audio.
	 */
	private static final int AUTO_NEXT_DELAY_MS = 4000;

	WebView webView;
	EPubViewerActivity activity;
	/**
	 * Holds only the most recently scheduled auto-next runnable, so stopAutoNextPageRunnable can
	 * cancel that one; it stays null until a page without SMIL is reported while auto play is
	 * checked.
	 */
	AutoNextPageRunnable autoNextPageRunnable;
	
	/**
	 * Read by SetSmilTerminate and ChangeSmilBtn, which skip their UI updates while it is true.
	 */
	boolean pageTransitioning = false;
	/**
	 * Bound to the main looper, so the delayed reset runs on the UI thread; clearing this
	 * handler's queue leaves the separately created SMIL and auto-next handlers untouched.
	 */
	private final Handler transitionHandler = new Handler(Looper.getMainLooper());
	/**
	 * Lets the first SetCurrentPageNum call for a reflowable book (isFixedLayout() == 0) pass
	 * without changing the page or starting a transition; fixed-layout books never skip a call.
	 */
	private boolean firstPageNumCheck = true;
	/**
	 * Set by GetSmilInfoForFixed or GetSmilInfoForReflow from the most recent page; hasSmilData
	 * returns it.
	 */
	private boolean smilAvailable = false;
	
	/**
	 * Marks a page transition as running; the flag is reset after a delay.
	 * @param transitioning true to start the transition, false to clear it
	 */
	private void beginPageTransition(boolean transitioning) {
        if (transitioning) {
            pageTransitioning = true;
            // a newer transition restarts the window
            transitionHandler.removeCallbacksAndMessages(null);
            // Example: page changes at 0 ms and 3000 ms leave the flag set until about 7000 ms,
            // because the first reset was removed before it could run.
            transitionHandler.postDelayed(new PageTransitionResetRunnable(this), AUTO_NEXT_DELAY_MS);
        } else {
            // Clearing the flag directly leaves any reset that is already queued in place.
            pageTransitioning = false;
        }
    }
	
	/**
	 * Pause before SMIL playback starts when auto play is checked and the new page has SMIL data.
	 */
	private static final int SMIL_START_DELAY_MS = 500;

	
	/**
	 * Used to sort the highlight list and the memo list in Getuserhilite, and the bookmark list in
	 * Getuserbookmark, before they reach the activity.
	 */
	private final Comparator<HighlightsNotes> highlightComparator = new HighlightsPlayOrderComparator(this);
	private final Comparator<Bookmarks> bookmarkComparator = new BookmarkPageComparator(this);

	private Context context;
	private TABONApplication app;
	private Book book;

	/**
	 * The context must be an EPubViewerActivity whose application is a TABONApplication, or the
	 * casts throw. The WebView is captured once here, so the activity must create it before it
	 * builds the bridge.
	 */
	public AndroidBridge(Context ctx, Book book) {
		context = ctx;
		activity = (EPubViewerActivity) context;
		webView = activity.getWebView();
		app = (TABONApplication) context.getApplicationContext();
		this.book = book;
	}

	/**
	 * The setProperty overloads, ScrollToPageSend, SetAbleMenuOpen, isSmilStarted and isSmilPaused
	 * only write their input to the log.
	 */
	@JavascriptInterface
	public void setProperty() {
		LogUtils.d(TAG, "setProperty()");
	}

	@JavascriptInterface
	public void setProperty(String arg) {
		LogUtils.d(TAG, "setProperty( " +  arg + " )");
	}

	@JavascriptInterface
	public void ScrollToPageSend(String arg) {
		LogUtils.d("ScrollToPage", arg + "");
	}

	/**
	 * Receives the selection handle positions from page script. A JSON object without a "v" key
	 * means there is no selection text, so only SelectToolPosRunnable is posted. If any coordinate
	 * key is missing, the JSONException is printed and no marker is shown.
	 */
	@JavascriptInterface
	public void SetSelectToolPos(String arg) {
		try {
			JSONObject json = new JSONObject(arg);

			// The "v" key alone decides which path is taken; the other keys are not read on the
			// no-selection path.
			if (!json.has("v")) {
				webView.post(new SelectToolPosRunnable(this));
				return;
			}

			final int sX = json.getInt("s_x");
			final int sY = json.getInt("s_y");
			final int sH = json.getInt("s_h");
			final int eX = json.getInt("e_x");
			final int eY = json.getInt("e_y");
			final int eH = json.getInt("e_h");
			final String selString = json.getString("v");
			final String dir = json.getString("d");

			// The coordinates are passed as start x, start y, end x, end y and then both heights,
			// which is not the order in which they are read.
			activity.runOnUiThread(new ShowSelectMarkerRunnable(this, sX, sY, eX,
				eY, sH, eH, selString, dir));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void SetSmilTerminate(String arg) {
		// Terminate events that arrive within AUTO_NEXT_DELAY_MS of a page change are dropped, so
		// the play button is not reset by the old page's audio ending.
		if (!pageTransitioning) {
			LogUtils.d("SetSmilTerminate", arg + " ");

			activity.runOnUiThread(new StopSmilPlayBtnRunnable(this));
		}
	}

	@JavascriptInterface
	public void SetAbleMenuOpen(String arg) {
		LogUtils.d("SetAbleMenuOpen", arg + "");
	}

	/**
	 * OpenVideoPlay and CloseVideoPlay call the activity directly on the bridge thread rather than
	 * through runOnUiThread.
	 */
	@JavascriptInterface
	public void OpenVideoPlay() {
		activity.setVideoPlayState(true);
	}

	@JavascriptInterface
	public void CloseVideoPlay() {
		activity.setVideoPlayState(false);
	}

	@JavascriptInterface
	public void SetTotalPageCount(String arg) {
		LogUtils.t("PAGE_INFO_TEST", TAG, "SetTotalPageCount", "mTotalPage="+arg);
		// A non-integer argument throws NumberFormatException here, and nothing in this method
		// catches it.
		activity.setTotalPage(Integer.parseInt(arg));
	}
	
	@JavascriptInterface
	public void SetCurrentRotatePageNum() {
		LogUtils.d(TAG,"SetCurrentRotatePageNum " );
		activity.removeHideWebView();
	}

	/**
	 * Reports the page the script is now showing. Except for the skipped first reflow call, it
	 * opens the transition window, moves the activity to the new page if the number differs, and
	 * always rechecks bookmarks.
	 */
	@JavascriptInterface
	public void SetCurrentPageNum(String arg) {
		LogUtils.d(TAG,"SetCurrentPageNum " + arg);
		
		activity.removeHideWebView();
		// The first call for a reflowable book only clears the flag; it does not start a
		// transition or a bookmark check.
		if(book.isFixedLayout() == 0 && firstPageNumCheck){
			firstPageNumCheck = false;
		}else{			
			beginPageTransition(true);
			
			// StringUtils.isNumeric accepts only digits, so empty text or "-1" skips the page
			// update. Example: with the current page at 11, the argument "12" sets the previous
			// page to 11, the current page to 12 and calls goCurrentPage("12"); the argument "11"
			// changes nothing.
			if(StringUtils.isNumeric(arg) ) {
				if(activity.getCurrentPageNum() != Integer.parseInt(arg)) {
					activity.setPrevPage(activity.getCurrentPageNum());
					activity.setCurrentPageNum(Integer.parseInt(arg));
					activity.goCurrentPage(arg);
				}
			}
				
			// Runs after every non-skipped call, whether or not the page number changed or was
			// numeric.
			activity.runOnUiThread(new BookmarkPageCheckRunnable(this));
		}
	}
	
	@JavascriptInterface
	public void SetRotateCurrentPageNum(String arg) {
		LogUtils.d(TAG,"SetCurrentPageNum " + arg);
		activity.removeHideWebView();
	}

	/**
	 * Builds a list of page_num values from a JSON array of table-of-contents entries; an empty
	 * string gives an empty list. If any entry lacks an integer page_num, the list is not posted,
	 * but the reflow page-info step below still runs.
	 */
	@JavascriptInterface
	public void SetTocTable(String arg) {
		try {
			ArrayList<Integer> tocArray = new ArrayList<Integer>();
			if (!arg.equals("")) {
				JSONArray json = new JSONArray(arg);

				for (int i = 0; i < json.length(); i++) {
					JSONObject tocEntry = json.getJSONObject(i);
					tocArray.add(tocEntry.getInt("page_num"));
				}
			}

			// TocResultRunnable receives the list in the same order as the entries in the script's
			// array.
			activity.runOnUiThread(new TocResultRunnable(this, tocArray));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// For reflowable books, the table of contents arriving triggers SetPageInfoRunnable;
		// fixed-layout books skip this step.
		if(book.isFixedLayout() == 0){
			LogUtils.t("PAGE_INFO_TEST", TAG, "SetTocTable", "call AppSetPageInfo!");
			activity.runOnUiThread(new SetPageInfoRunnable(this));
		}
	}

	/**
	 * Stores the script's page-info string unchanged in Page_Info_Table, together with the stored
	 * USER_ID preference and the book id.
	 */
	@JavascriptInterface
	public void SetPageInfo(String arg) {
		LogUtils.t("PAGE_INFO_TEST", TAG, "SetPageInfo", arg);
		
		ContentValues values = new ContentValues();
		values.put("user_id", PrefUtils.getString(context, "USER_ID"));
		values.put("book_id", book.getBookId());
		values.put("data", arg);
		
		SQLiteDatabase db = app.getEBookDBAccessor().getWritableDatabase();
		// With CONFLICT_REPLACE, an insert that breaks a uniqueness rule of the table removes the
		// old row and writes this one. The database handle is opened and closed on every call.
		db.insertWithOnConflict("Page_Info_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	/**
	 * Applies the script's full highlight and memo list. Local rows for the user and book are
	 * deleted and rewritten, and the list is sent to the server when a network is available.
	 * Display copies are split into highlights and memos, sorted, and given to the activity. A
	 * blank argument clears everything: local rows, the server list (an empty array is sent) and
	 * both activity lists.
	 */
	@JavascriptInterface
	public void Getuserhilite(String arg) {
		if (StringUtils.isNotBlank(arg)) {
			Gson gson = new Gson();
			// Gson throws an unchecked exception on malformed JSON, and the JSONException catch
			// below does not cover it.
			ArrayList<HighlightsNotes> arrayList = gson.fromJson(arg, new HighlightsNotesListToken(this).getType());

			try {
				// Rows are deleted and inserted under the book's user id, while the book version
				// lookup below uses the stored USER_ID preference instead.
				String userId = book.getUserId();
				String bookId = book.getBookId();
				JSONArray dataArray = new JSONArray();

				String where = "user_id = ? and book_id = ?";

				// Deleting before inserting makes the table hold exactly the list in the argument;
				// an item that is missing from it is removed locally.
				activity.getContentResolver().delete(
					HighlightTable.CONTENT_URI, where,
					new String[] { String.valueOf(userId), String.valueOf(bookId) });

				for (int i = 0; i < arrayList.size(); i++) {
					HighlightsNotes highlightsNotes = arrayList.get(i);

					ContentValues values = new ContentValues();
					values.put("user_id", userId);
					values.put("color", highlightsNotes.getColor());
					values.put("length", highlightsNotes.getLength());
					values.put("memo", highlightsNotes.getMemo());
					values.put("obj_id", highlightsNotes.getObjId());
					// Each row takes book_id from its item, whereas the delete above matches the
					// viewer's book id.
					values.put("book_id", highlightsNotes.getBookId());
					values.put("obj_type", highlightsNotes.getObjType());
					values.put("page_id", highlightsNotes.getPageId());
					values.put("start_offset", highlightsNotes.getStartOffset());
					values.put("insert_date", highlightsNotes.getCreateDate());
					values.put("view_text", highlightsNotes.getViewText());

					activity.getContentResolver().insert(HighlightTable.CONTENT_URI, values);

					// The server payload gets an entry for an item only while a network is
					// available at the moment that item is processed.
					if (NetworkUtils.isNetworkAvailable(context)) {
						JSONObject data = new JSONObject();						 
						data.put("book_id", highlightsNotes.getBookId());
						data.put("obj_id", highlightsNotes.getObjId());
						data.put("color", highlightsNotes.getColor());
						data.put("length", highlightsNotes.getLength());
						data.put("memo_text", highlightsNotes.getMemo());
						data.put("obj_type", highlightsNotes.getObjType());
						data.put("page_id", highlightsNotes.getPageId());
						data.put("page_index", highlightsNotes.getPageIndex());
						data.put("start_offset", highlightsNotes.getStartOffset());
						data.put("hilite_text", highlightsNotes.getViewText());
						dataArray.put(data);
					}
				}

				if (NetworkUtils.isNetworkAvailable(context)) {
					String selectWhere = "user_id = ? and book_id = ?";
					// Every matching book row is visited and the last book_version is kept; if the
					// cursor is null or empty, an empty string is sent as modified_de.
					Cursor cursor = activity.getContentResolver().query(BookTable.CONTENT_URI, null, selectWhere,
						new String[] { String.valueOf(PrefUtils.getString(context, "USER_ID")), String.valueOf(bookId) }, null);

					String modifiedVersion = "";
					if (cursor != null) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
							modifiedVersion = cursor.getString(cursor.getColumnIndex("book_version"));
						}
						cursor.close();
					}

					JSONObject data = new JSONObject();					
					data.put("user_info", userId);
					data.put("book_id", bookId);
					data.put("modified_de", modifiedVersion);
					data.put("hilite_data", dataArray);

					// The whole list is sent in one request; HighlightSaveCallback handles the
					// result.
					TabOnRest.saveHighLightData(activity, data.toString(), new HighlightSaveCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The display objects are fresh copies built from the parsed items; the loop uses the
			// item's link URL as the content URL and its view text as the body.
			ArrayList<HighlightsNotes> hilites = new ArrayList<HighlightsNotes>();
			ArrayList<HighlightsNotes> notes = new ArrayList<HighlightsNotes>();

			for (int i = 0; i < arrayList.size(); i++) {
				HighlightsNotes src = arrayList.get(i);
				HighlightsNotes dest = new HighlightsNotes();
				dest.setObjId(src.getObjId());
				dest.setPageId(src.getPageId());
				dest.setOffset(src.getOffset());
				dest.setStartOffset(src.getStartOffset());
				dest.setColor(src.getColor());
				dest.setContentUrl(src.getLinkUrl());
				dest.setBody(src.getViewText());
				dest.setMemo(src.getMemo());
				dest.setPlayOrder(String.valueOf(src.getPageIndex()));
				dest.setPlayOrder(String.valueOf(src.getPageIndex()));
				dest.setDelUrl(src.getDelUrl());
				// 0 = highlight, 1 = memo
				dest.setType(src.getObjType().equalsIgnoreCase("highlight") ? 0 : 1);

				// The page's play order is looked up through the database manager's page utilities
				// against the activity's page list; the comparator then uses it to sort.
				int playOrder = app.getDBManager().getPageUtils().getPagePlayOrderByPageId(src.getPageId(), activity.getPageList());
				dest.setPagePlayOrder(playOrder);

				// Any obj_type other than "highlight", compared without regard to case, counts as
				// a memo; for example "HighLight" is a highlight and "memo" is a note.
				if(dest.getType() == 0) {
					hilites.add(dest);
				} else {
					notes.add(dest);
				}
			}

			// Both lists use the same comparator, so highlights and memos are ordered by the same
			// rule.
			Collections.sort(hilites, highlightComparator);
			Collections.sort(notes, highlightComparator);

			activity.setUserHighLight(hilites);
			activity.setUserMemo(notes);
		} else {
			// With a blank argument, the server still receives an empty hilite_data array, so its
			// list is cleared as well.
			try {
				String userId = book.getUserId();
				String bookId = book.getBookId();
				String where = "user_id = ? and book_id = ?";
				activity.getContentResolver().delete(
					HighlightTable.CONTENT_URI, where,
					new String[] { String.valueOf(userId), String.valueOf(bookId) });

				if (NetworkUtils.isNetworkAvailable(context)) {
					String selectWhere = "user_id = ? and book_id = ?";
					Cursor cursor = activity.getContentResolver().query(BookTable.CONTENT_URI, null, selectWhere,
						new String[] { String.valueOf(PrefUtils.getString(context, "USER_ID")), String.valueOf(bookId) }, null);

					String modifiedVersion = "";
					if (cursor != null) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
							modifiedVersion = cursor.getString(cursor.getColumnIndex("book_version"));
						}
						cursor.close();
					}

					JSONObject data = new JSONObject();					
					data.put("user_info", userId);
					data.put("book_id", bookId);
					data.put("modified_de", modifiedVersion);
					data.put("hilite_data", new JSONArray());

					// The clearing request uses HighlightTabOnCallback, a different callback from
					// the one on the non-empty path.
					TabOnRest.saveHighLightData(activity, data.toString(), new HighlightTabOnCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ArrayList<HighlightsNotes> hilites = new ArrayList<HighlightsNotes>();
			ArrayList<HighlightsNotes> notes = new ArrayList<HighlightsNotes>();

			activity.setUserHighLight(hilites);
			activity.setUserMemo(notes);
		}
	}

	/**
	 * Handles the bookmark list in the same way Getuserhilite handles highlights: local rows are
	 * replaced, the list is sent to the server when online, and a sorted display list goes to the
	 * activity. A blank argument clears the local rows, the server list and the activity list.
	 */
	@JavascriptInterface
	public void Getuserbookmark(String arg) {
		if (StringUtils.isNotBlank(arg)) {
			Gson gson = new Gson();
			ArrayList<Bookmarks> arrayList = gson.fromJson(arg,
				new BookmarkListTypeToken(this).getType());

			try {
				// Unlike Getuserhilite, the user id here comes from the stored USER_ID preference
				// for the delete, the inserts and the payload.
				String userId = PrefUtils.getString(context, "USER_ID");
				String bookId = book.getBookId();
				JSONArray dataArray = new JSONArray();

				String where = "user_id = ? and book_id = ?";
				activity.getContentResolver().delete(
					BookmarkTable.CONTENT_URI, where,
					new String[] { String.valueOf(userId), String.valueOf(bookId) });

				for (int i = 0; i < arrayList.size(); i++) {
					Bookmarks bookmarks = arrayList.get(i);

					ContentValues values = new ContentValues();

					// Items whose page id is the text "undefined" are neither stored nor sent to
					// the server.
					if (!bookmarks.getPageId().equals("undefined")) {
						values.put("book_id", bookId);
						values.put("bookmark_kind", bookmarks.getBookmarkKind());
						values.put("bookmark_text", bookmarks.getBookmarkText());
						values.put("color", bookmarks.getColor());
						values.put("obj_id", bookmarks.getObjId());
						values.put("offset", bookmarks.getOffset());
						values.put("page_id", bookmarks.getPageId());
						values.put("page_index", bookmarks.getPageIndex());
						values.put("insert_date", bookmarks.getCreateDate());
						values.put("user_id", userId);
						values.put("del_url", bookmarks.getDelUrl());
						values.put("link_url", bookmarks.getLinkUrl());

						activity.getContentResolver().insert(
							BookmarkTable.CONTENT_URI, values);

						if (NetworkUtils.isNetworkAvailable(context)) {
							JSONObject data = new JSONObject();							
							data.put("obj_id", bookmarks.getObjId());
							data.put("page_id", bookmarks.getPageId());
							data.put("color", bookmarks.getColor());
							data.put("bookmark_kind", bookmarks.getBookmarkKind());
							data.put("offset", bookmarks.getOffset());
							data.put("bookmark_text", bookmarks.getBookmarkText());
							dataArray.put(data);
						}
					}
				}

				// As with highlights, the last matching book_version, or an empty string, is sent
				// as modified_de.
				if (NetworkUtils.isNetworkAvailable(context)) {
					String selectWhere = "user_id = ? and book_id = ?";
					Cursor cursor = activity.getContentResolver().query(BookTable.CONTENT_URI, null, selectWhere,
						new String[] { String.valueOf(PrefUtils.getString(context, "USER_ID")), String.valueOf(bookId) }, null);

					String modifiedVersion = "";
					if (cursor != null) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
							modifiedVersion = cursor.getString(cursor.getColumnIndex("book_version"));
						}
						cursor.close();
					}

					JSONObject data = new JSONObject();
					 
					data.put("user_info", userId);
					data.put("book_id", bookId);
					data.put("modified_de", modifiedVersion);
					data.put("bookmark_data", dataArray);

					TabOnRest.saveBookMarkData(activity, data.toString(), new BridgeResultCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ArrayList<Bookmarks> bookmarksArrayList = new ArrayList<Bookmarks>();
			for (int i = 0; i < arrayList.size(); i++) {
				Bookmarks temp = arrayList.get(i);

				Bookmarks bookmarks = new Bookmarks();
				// The display list filters on obj id "undefined" rather than page id, so an item
				// can be stored without being shown, or shown without being stored.
				if (!temp.getObjId().equals("undefined")) {
					bookmarks.setBookId(temp.getBookId());
					bookmarks.setObjId(temp.getObjId());
					bookmarks.setBookmarkKind(temp.getBookmarkKind());
					bookmarks.setColor(temp.getColor());
					bookmarks.setDelUrl(temp.getDelUrl());
					bookmarks.setLinkUrl(temp.getLinkUrl());
					bookmarks.setOffset(temp.getOffset());
					bookmarks.setPageId(temp.getPageId());					
					bookmarks.setPageIndex(temp.getPageIndex());
					bookmarks.setUserId(temp.getUserId());					
					bookmarks.setBookmarkText(temp.getBookmarkText());

					// A page id that is not in the activity's page list gives play order 0.
					int playOrder = findPlayOrderByPageId(bookmarks.getPageId());
					bookmarks.setPagePlayOrder(playOrder);
					bookmarksArrayList.add(bookmarks);
				}
			}

			// Sorted after the play orders are filled in, since bookmarkComparator receives the
			// copies that carry them.
			Collections.sort(bookmarksArrayList, bookmarkComparator);

			activity.setUserBookmark(bookmarksArrayList);
		} else {
			try {
				String userId = PrefUtils.getString(context, "USER_ID");
				String bookId = book.getBookId();
				String where = "user_id = ? and book_id = ?";
				activity.getContentResolver().delete(
					BookmarkTable.CONTENT_URI, where,
					new String[] { String.valueOf(userId), String.valueOf(bookId) });

				if (NetworkUtils.isNetworkAvailable(context)) {
					String selectWhere = "user_id = ? and book_id = ?";
					Cursor cursor = activity.getContentResolver().query(BookTable.CONTENT_URI, null, selectWhere,
						new String[] { String.valueOf(PrefUtils.getString(context, "USER_ID")), String.valueOf(bookId) }, null);

					String modifiedVersion = "";
					if (cursor != null) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
							modifiedVersion = cursor.getString(cursor.getColumnIndex("book_version"));
						}
						cursor.close();
					}

					JSONObject data = new JSONObject();					
					data.put("user_info", userId);
					data.put("book_id", bookId);
					data.put("modified_de", modifiedVersion);
					data.put("bookmark_data", new JSONArray());

					TabOnRest.saveBookMarkData(activity, data.toString(), new BookmarkClearCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ArrayList<Bookmarks> bookmarksArrayList = new ArrayList<Bookmarks>();
			activity.setUserBookmark(bookmarksArrayList);
		}
	}

	/**
	 * Opens the text-selection popup at the selection's bounds. For reflowable books, those bounds
	 * are shifted by the side and top margins that go with the user's SIDE_BLANK preference. Any
	 * failure, including a bad margin index or a missing key, is printed and no popup appears.
	 */
	@JavascriptInterface
	public void OpenContextMenu(String arg) {
		try {
			JSONObject json = new JSONObject(arg);
			int sideBlankIndex = PrefUtils.getInt(activity,
				"SIDE_BLANK_"
					+ PrefUtils.getString(context, "USER_ID"));
			// Fixed-layout books add no offset. Example: a left of 100 with a side margin of 30 px
			// becomes 130, and right is shifted by the same 30.
			int addLeftSize = book.isFixedLayout() == 1 ? 0 : getSideBlankPx(sideBlankIndex);
			int addTopSize = book.isFixedLayout() == 1 ? 0 : getTopBlankPx(sideBlankIndex);

			// The selected text comes URL-encoded from the page; decoding turns percent escapes
			// and '+' back into characters.
			String selText = URLDecoder.decode(json.getString("seltext"),
				"UTF-8");

			// Top and bottom take the top margin, while left and right take the side margin.
			int top = json.getInt("top") + addTopSize;
			int left = json.getInt("left") + addLeftSize;
			int right = json.getInt("right") + addLeftSize;
			int bottom = json.getInt("bottom") + addTopSize;
			
			Bundle bundle = new Bundle();
			bundle.putString("selText", selText);
			bundle.putInt("left", left);
			bundle.putInt("right", right);
			bundle.putInt("top", top);
			bundle.putInt("bottom", bottom);
			
			activity.showPopup(SubMenuHelper.POPUP_CONTEXT_MENU, bundle);
			activity.openedContextMenu();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the image popup with the image's bounds, shifted in the same way as the text popup.
	 * Only JSONException is caught here, so a margin index outside the resource array is not
	 * handled.
	 */
	@JavascriptInterface
	public void OpenImageContextMenu(String arg){
		try {
			JSONObject json = new JSONObject(arg);
			int sideBlankIndex = PrefUtils.getInt(activity,
				"SIDE_BLANK_"
					+ PrefUtils.getString(context, "USER_ID"));
			
			int addLeftSize = book.isFixedLayout() == 1 ? 0 : getSideBlankPx(sideBlankIndex);
			int addTopSize = book.isFixedLayout() == 1 ? 0 : getTopBlankPx(sideBlankIndex);

			int top = json.getInt("top") + addTopSize;
			int left = json.getInt("left") + addLeftSize;
			int right = json.getInt("right") + addLeftSize;
			int bottom = json.getInt("bottom") + addTopSize;
			int height = json.getInt("height");
			int width = json.getInt("width");
			
			String src = json.getString("src");
			String id = json.getString("id");
			
			// For fixed-layout books, the page's href replaces the script's src: id "rhks_pageR"
			// takes the page after the current play order, and any other id takes the current
			// page. Either lookup gives an empty string if no page matches.
			if(book.isFixedLayout() == 1)
				src = id.equals("rhks_pageR") ? getPageHrefByPlayOrder(activity.getCurrentPageNum() + 1) : getPageHrefByPlayOrder(activity.getCurrentPageNum());
			
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("src", src);
			bundle.putInt("left", left);
			bundle.putInt("right", right);
			bundle.putInt("top", top);
			bundle.putInt("bottom", bottom);
			bundle.putInt("width", width);
			bundle.putInt("height", height);

			activity.showPopup(SubMenuHelper.POPUP_IMAGE_CONTEXT_MENU, bundle);
			activity.openedContextMenu();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void ModifyContextMenu(String arg) {
		try {
			// If the activity reports a closing touch, the update is dropped before any parsing is
			// done.
			if(activity.isContextCloseTouch()) return;
			JSONObject json = new JSONObject(arg);
			int sideBlankIndex = PrefUtils.getInt(activity,
				"SIDE_BLANK_"
					+ PrefUtils.getString(context, "USER_ID"));
			
			int addLeftSize = book.isFixedLayout() == 1 ? 0 : getSideBlankPx(sideBlankIndex);
			int addTopSize = book.isFixedLayout() == 1 ? 0 : getTopBlankPx(sideBlankIndex);

			String selText = URLDecoder.decode(json.getString("seltext"),
				"UTF-8");

			String memoText = URLDecoder.decode(json.getString("memotext"),
				"UTF-8");

			int left = json.getInt("left") + addLeftSize;
			int right = json.getInt("right") + addLeftSize;
			int top = json.getInt("top") + addTopSize;
			int bottom = json.getInt("bottom") + addTopSize;

			String colorRgb = json.getString("hlcolor");
			String objtype = json.getString("objtype");
			
			Bundle bundle = new Bundle();
			bundle.putString("memo", memoText);
			bundle.putString("selText", selText);
			bundle.putInt("left", left);
			bundle.putInt("right", right);
			bundle.putInt("top", top);
			bundle.putInt("bottom", bottom);
			bundle.putString("colorRgb", colorRgb);
			bundle.putString("objtype", objtype);
			LogUtils.d("colorRgb", colorRgb);
			// Tablets and phones get different popup kinds for the same bundle.
			if(Utils.isDeviceTablet(activity)) {
				activity.showPopup(SubMenuHelper.POPUP_CONTEXT_MODI_MENU_PAD, bundle);
			} else {
				activity.showPopup(SubMenuHelper.POPUP_CONTEXT_MODI_MENU_PHON, bundle);
			}
			activity.openedContextMenu();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The footnote text is passed to the popup as it arrives, without URL decoding.
	 */
	@JavascriptInterface
	public void openFootNote(String arg) {
		try {
			JSONObject jobj = new JSONObject(arg);
			
			String text = jobj.getString("text");
			
			Bundle bundle = new Bundle();
			bundle.putString("text", text);
			activity.showPopup(SubMenuHelper.POPUP_FOOTNOTE, bundle);
				
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes the bookmark state of the full page, left page and right page to the activity. A key
	 * the script leaves out is sent as -1. This method calls the activity directly, not through
	 * runOnUiThread.
	 */
	@JavascriptInterface
	public void BookmarkPageCheck(String arg){
		try {
			JSONObject json = new JSONObject(arg);
			int full = -1;
			int left = -1;
			int right = -1;
			
			if(json.has("full"))
				full = json.getInt("full");
			if(json.has("left"))
				left = json.getInt("left");
			if(json.has("right"))
				right = json.getInt("right");
			activity.setBookmarkButton(full, left, right);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles SMIL information for a fixed-layout spread. It cancels any pending auto-next, parses
	 * the left and right SMIL files, posts the results and the menu state, and then either
	 * schedules playback or schedules the next page. This method must only be called for
	 * fixed-layout books, because parseSmilFile returns a JSONArray otherwise and the cast would
	 * throw.
	 */
	@JavascriptInterface
	public void GetSmilInfoForFixed(String arg) {
		try {
			LogUtils.d("GetSmilInfoForFixed", arg + "");
			// Cancelled first so a timer from the previous page cannot turn the page after new
			// SMIL data arrives.
			stopAutoNextPageRunnable();
			
			JSONObject json = new JSONObject(arg);			
			JSONArray data = new JSONArray();

			// Reset before parsing, so a page whose files are missing or fail to parse ends with
			// no SMIL data.
			smilAvailable = false;

			if (json.has("leftSmilPath")) {
				String leftPath = json.getString("leftSmilPath");
				if (StringUtils.isNotBlank(leftPath)) {
					// Removing Global.LOCAL_URL turns the script's URL into a file path for
					// parseSmilFile.
					leftPath = leftPath
						.replace(Global.LOCAL_URL, "");
					JSONObject leftObj = (JSONObject) parseSmilFile(leftPath, "left");
					data.put(leftObj);

					if (leftObj != null) {
						smilAvailable = true;
					}
					
				}
			}

			if (json.has("rightSmilPath")) {
				String rightPath = json.getString("rightSmilPath");
				if (StringUtils.isNotBlank(rightPath)) {
					rightPath = rightPath
						.replace(Global.LOCAL_URL, "");
					JSONObject rightObj = (JSONObject) parseSmilFile(rightPath, "right");
					data.put(rightObj);		
					if (rightObj != null) {	
						smilAvailable = true;
					}
				}
			}
			
			// A JSONArray always prints as at least "[]", so this check passes and
			// FixedSmilInfoRunnable is posted even when neither side was parsed.
			if(StringUtils.isNotBlank(data.toString()))
				activity.runOnUiThread(new FixedSmilInfoRunnable(this, data));

			// The auto-next setting is read per user from the SMIL_AUTO_NEXT_ preference and
			// passed on together with whether SMIL exists.
			int autoSetting = PrefUtils.getInt(context, 
					"SMIL_AUTO_NEXT_"
						+ PrefUtils.getString(context, "USER_ID"));

			activity.runOnUiThread(new FixedSmilMenuVisibilityRunnable(this, smilAvailable, autoSetting));

			// Check if auto play is selected.
			CheckBox autoPlayCheckBox = (CheckBox) activity.findViewById(R.id.chk_smil_play);
			// Auto play depends on the checkbox state at this moment; the layout must contain
			// chk_smil_play, or the next call throws.
			boolean autoPlay = autoPlayCheckBox.isChecked();
			if (autoPlay) {
				if (smilAvailable) {
					// Start smil playback after a short delay
					new Handler(Looper.getMainLooper()).postDelayed(new FixedPlaySmilRunnable(this), SMIL_START_DELAY_MS);
				} else {
					// If no smil available for the page, move to next page after certain delay.
					autoNextPageRunnable = new AutoNextPageRunnable(this);
					// A new main-thread handler is created for each timer, so this delay is not
					// cleared by the transition handler.
					new Handler(Looper.getMainLooper()).postDelayed(autoNextPageRunnable, AUTO_NEXT_DELAY_MS);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancellation goes through the runnable's own cancel method; the posted message stays in its
	 * handler's queue.
	 */
	public void stopAutoNextPageRunnable() {
		if (autoNextPageRunnable != null) {
			autoNextPageRunnable.cancel();
		}
	}

	/**
	 * Reflects only the page most recently reported to either GetSmilInfo method.
	 */
	public boolean hasSmilData() {
		return smilAvailable;
	}
	
	/**
	 * All four keys are required; if any is missing, nothing is passed to the activity.
	 */
	@JavascriptInterface
	public void SaveLastPageInfo(String arg) {
		try {
			JSONObject json = new JSONObject(arg);
			LastReadPageInfoInReflow lastRead = new LastReadPageInfoInReflow();
			
			lastRead.pPageNum = json.getInt("p_page_num");
			lastRead.readmarkType = json.getString("readmarkType");
			lastRead.readmarkOffset = json.getInt("readmarkOffset");
			lastRead.readPer = json.getInt("read_per");
			
			LogUtils.e(TAG,"=========================================================");
			LogUtils.e(TAG,"SaveLastPageInfo [[ " + lastRead.toString());
			LogUtils.e(TAG,"=========================================================");
			activity.setLastReadPageInfoInReflow(lastRead);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is the reflow counterpart of GetSmilInfoForFixed, with a single smilPath. It must only
	 * be called for non-fixed books, because the cast below expects the JSONArray form that
	 * parseSmilFile builds for them.
	 */
	@JavascriptInterface
	public void GetSmilInfoForReflow(String arg) {
		try {
			stopAutoNextPageRunnable();
			
			JSONObject json = new JSONObject(arg);
			
			smilAvailable = false;

			if (json.has("smilPath")) {
				String url = json.getString("smilPath");
				if (StringUtils.isNotBlank(url)) {
					url = url.replace(Global.LOCAL_URL, "");

					// The reflow result is a two-element array: the list of clip objects first,
					// then the list of their ids.
					JSONArray array = (JSONArray) parseSmilFile(url, null);					
					// The text of a non-null JSONArray is never blank, so only the null check
					// decides whether SMIL counts as available.
					if (array != null && StringUtils.isNotBlank(array.toString())){
						smilAvailable = true;
						activity.runOnUiThread(new ReflowSmilInfoRunnable(this, array));
					}
						
				}
			}

			int autoSetting = PrefUtils.getInt(context, 
					"SMIL_AUTO_NEXT_"
						+ PrefUtils.getString(context, "USER_ID"));

			activity.runOnUiThread(new ReflowSmilMenuVisibilityRunnable(this, smilAvailable, autoSetting));

			// Check if auto play is selected.
			CheckBox autoPlayCheckBox = (CheckBox) activity.findViewById(R.id.chk_smil_play);
			boolean autoPlay = autoPlayCheckBox.isChecked();
			if (autoPlay) {
				if (smilAvailable) {
					// Start smil playback after a short delay
					new Handler(Looper.getMainLooper()).postDelayed(new ReflowPlaySmilRunnable(this), SMIL_START_DELAY_MS);
				} else {
					// If no smil available for the page, move to next page after certain delay.
					autoNextPageRunnable = new AutoNextPageRunnable(this);
					new Handler(Looper.getMainLooper()).postDelayed(autoNextPageRunnable, AUTO_NEXT_DELAY_MS);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void isSmilStarted(String arg) {
		LogUtils.d("isSmilStarted", arg);		
	}

	@JavascriptInterface
	public void isSmilPaused(String arg) {
		LogUtils.d("isSmilPaused", arg);		
	}

	/**
	 * Only the exact text "true" counts as playing; any other value, including "TRUE", posts
	 * SmilPlayButtonOffRunnable.
	 */
	@JavascriptInterface
	public void isSmilPlay(String arg) {
		// This match is case-sensitive, as it is in isSmilPause.
		if(arg.equals("true")) {
			activity.runOnUiThread(new SmilPauseCheckRunnable(this));
		} else {
			// Smil is not playing
			activity.runOnUiThread(new SmilPlayButtonOffRunnable(this));
		}
	}

	/**
	 * "true" posts SmilPlayButtonOnRunnable; any other value posts SmilPlayButtonEnabledRunnable.
	 */
	@JavascriptInterface
	public void isSmilPause(String arg) {
		if(arg.equals("true")) {
			activity.runOnUiThread(new SmilPlayButtonOnRunnable(this));
		} else {
			activity.runOnUiThread(new SmilPlayButtonEnabledRunnable(this));
		}
	}
	
	@JavascriptInterface
	public void SetCurrentPageDirection(String arg){
		LogUtils.t("DIRECTION", TAG, "SetCurrentPageDirection", "arg = "+arg);
		activity.setCurrentPageDirection(arg);
	}
	
	/**
	 * Linear scan of the activity's page list that returns the first match, or 0 when no page id
	 * matches.
	 */
	private int findPlayOrderByPageId(String pageId) {
		for(Page page : activity.getPageList()) {
			if(page.getPageId().equals(pageId)) {
				return page.getPlayOrder();
			}
		}
		return 0;
	}
		
	/**
	 * Returns the href of the first page with the given play order, or an empty string when none
	 * has it.
	 */
	private String getPageHrefByPlayOrder(int playOrder){
		for(Page page : activity.getPageList()){
			if(page.getPlayOrder() == playOrder){
				return page.getPageHref();
			}
		}
		return "";
	}
	
	/**
	 * Reads a SMIL file and builds one JSON clip {id, begin, end, src} for each par element. The
	 * id is taken from the text child's src after '#', begin and end are audio clip times
	 * converted to seconds, and src is the audio file. Fixed-layout books get an object {ids,
	 * data, kind: dir}; others get the array [clips, ids]. The result is null if the file is
	 * missing or anything throws. Example: text "c1.xhtml#p1" with audio clipBegin "0:00:01.5" and
	 * clipEnd "2.5s" gives {"id":"p1","begin":"1.5","end":"2.5","src":"a.mp3"}.
	 */
	private Object parseSmilFile(String uri, String dir) {
		Object result = null;
		
		try {
			File smilFile = new File(uri);
			// A missing file returns null without attempting to parse.
			if (!smilFile.exists())	return null;

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
				.newInstance();
			// Do not resolve external entities; parsers without these features keep their defaults
			try {
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				LogUtils.e(TAG, e.getMessage());
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// Any parse or I/O failure falls into the outer catch, so the caller gets null.
			Document doc = dBuilder.parse(smilFile);
			JSONArray idsArray = new JSONArray();
			JSONArray objArray = new JSONArray();
		
			// Matches par elements at any depth, in document order, so the clips keep that order.
			NodeList list = doc.getElementsByTagName("par");
			
			parLoop:
			for (int i = 0; i < list.getLength(); i++) {
				String id = "", begin = "", end = "", src = "";
				Node pNode = list.item(i);

				if (pNode.getNodeType() == Node.ELEMENT_NODE) {
					NodeList nodeList = pNode.getChildNodes();

					for (int j = 0; j < nodeList.getLength(); j++) {
						Node node = nodeList.item(j);

						if (node.getNodeName().equals("text")) {
							if (node.getAttributes() != null
								&& node.getAttributes().getNamedItem("src") != null) {								
								// The id is the text after the first '#'; if several text children
								// exist, the last one wins.
								String[] temp = node.getAttributes()
									.getNamedItem("src").getTextContent()
									.split("#");
								
								// A text source without a fragment skips the whole par element
								if(temp.length == 1) continue parLoop;
								
								// A par element without a text child, or without audio attributes,
								// still adds a clip with empty strings for the missing fields.
								id = temp[1];
							}
						} else if (node.getNodeName().equals("audio")) {
							if (node.getAttributes() != null) {
								if (node.getAttributes().getNamedItem(
									"clipBegin") != null) {
									// A missing clipBegin or clipEnd leaves the empty string;
									// parseClockValue is only called when the attribute is
									// present.
									begin = parseClockValue(node
										.getAttributes().getNamedItem("clipBegin")
										.getTextContent());
								}

								if (node.getAttributes().getNamedItem(
									"clipEnd") != null) {
									end = parseClockValue(node
										.getAttributes().getNamedItem("clipEnd")
										.getTextContent());
								}

								if (node.getAttributes().getNamedItem("src") != null) {
									src = node.getAttributes()
										.getNamedItem("src").getTextContent();
								}
							}
						}
					}
				}

				// The same id goes into both the clip object and the parallel ids array, so index
				// i of each array refers to the same par element.
				JSONObject json = new JSONObject();
				json.put("id", id);
				json.put("begin", begin);
				json.put("end", end);
				json.put("src", src);
				idsArray.put(id);

				objArray.put(json);
			}
			
			// The branch depends on the book's layout, not on dir; dir is only recorded as "kind"
			// for fixed-layout books.
			if(book.isFixedLayout() == 1) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("ids", idsArray);
				jsonObj.put("data", objArray);
				jsonObj.put("kind", dir);
				result = jsonObj;
			}else{
				// The clip list goes first and the id list second; the consumer of
				// ReflowSmilInfoRunnable receives them in that order.
				JSONArray array = new JSONArray();
				array.put(objArray);
				array.put(idsArray);
				result = array;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Converts a SMIL clock value to seconds.
	 */
	private String parseClockValue(String value) {
		// Only the colon form fills in minutes; the unit-suffix forms leave it at 0.
		int minutes = 0;
		if (!StringUtils.isEmpty(value)) {
			double result = 0.0;
			try {
				// "ms" must be tested before "s", because every "ms" value also contains "s".
				// Example: "1500ms" gives 1.5, and "2.5s" gives 2.5.
				if (value.contains("ms")) {
					String number = value.replace("ms", "");

					result = Double.parseDouble(number) / 1000.0;
				} else if (value.contains("s")) {
					String number = value.replace("s", "");
					
					result = Double.parseDouble(number);
				} else if (value.contains("min")) {
					String number = value.replace("min", "");
					// The fraction is read as hundredths of a minute. Example: "3.5min" becomes 50
					// hundredths, or 30 seconds, plus 180, which gives 210.0.
					String[] array = number.split("\\.");
					int intFirst = Integer.parseInt(array[0]);

					if (array.length == 2) {
						// A single fractional digit is padded with "0", so ".5" is read as 50
						// hundredths rather than 5.
						String second = (array[1].length() > 1) ? array[1]: array[1] + "0";
						result = Integer.parseInt(second) / 100.0 * 60;
					}

					result += intFirst * 60;
				} else if (value.contains("h")) {
					String number = value.replace("h", "");
					String[] array = number.split("\\.");
					int intFirst = Integer.parseInt(array[0]);

					double fraction = 0;
					if (array.length == 2) {
						String second = (array[1].length() > 1) ? array[1]
							: array[1] + "0";
						fraction = Integer.parseInt(second) / 100.0 * 60;
					}

					result = (fraction + intFirst * 60) * 60;
				} else {
					// Colon form: "h:m:s", "m:s" or plain seconds. Example: "1:02:03.5" gives 3.5
					// + (2 + 60) × 60 = 3723.5.
					String[] array = value.split(":");
					int hours;

					if (array.length == 3) {
						hours = Integer.parseInt(array[0]);
						minutes = Integer.parseInt(array[1]);
						result = Double.parseDouble(array[2]);
					} else if (array.length == 2) {
						minutes = Integer.parseInt(array[0]);
						result = Double.parseDouble(array[1]);
						hours = 0;
					} else if (array.length == 1) {
						result = Double.parseDouble(array[0]);
						hours = 0;
					} else {
						hours = 0;
					}

					// A value that fails to parse is logged, and result keeps whatever was set
					// before the failure, often 0.0.
					result += (minutes + hours * 60) * 60;
				}
			} catch (Exception e) {
				LogUtils.e(TAG, e.getMessage());
			}

			// Non-empty input always comes back as a decimal string of seconds; null or empty
			// input is returned as it came.
			value = String.valueOf(result);
		}
		return value;
	}
	
	/**
	 * Looks up the dp margin at blankIndex in the side_blank resource array and converts it to
	 * pixels; an index outside the array throws.
	 */
	private int getSideBlankPx(int blankIndex) {
		return (int) Utils.dpToPixel(
			activity.getResources().getIntArray(R.array.side_blank)[blankIndex], activity);
	}

	private int getTopBlankPx(int blankIndex) {
		return (int) Utils.dpToPixel(
			activity.getResources().getIntArray(R.array.top_blank)[blankIndex], activity);
	}

	/**
	 * SMIL button updates are dropped during the transition window, as in SetSmilTerminate;
	 * otherwise the script's argument is passed unchanged to the UI thread.
	 */
	@JavascriptInterface
	public void ChangeSmilBtn(final String arg) {
		if (!pageTransitioning) {
			activity.runOnUiThread(new ChangeSmilPlayBtnRunnable(this, arg));
		}
	}
	
}
