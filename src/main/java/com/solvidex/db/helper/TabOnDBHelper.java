/*
 * Creates and migrates the app's SQLite database, which stores books, shelves, pages, tables of
 * contents, bookmarks, highlights, thumbnails, page info and downloads. getInstance hands out one
 * shared helper built on the application context, and getDatabase caches a single writable handle
 * from it. A fresh install runs onCreate. An older stored version runs onUpgrade, which either
 * rebuilds everything below 10010 or applies chained column steps followed by version-gated data
 * fixes and table changes.
 */
package com.solvidex.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookShelfTable;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.DownloadTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.db.table.PageInfoTable;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.utils.DeployPhaseUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

public class TabOnDBHelper extends SQLiteOpenHelper implements BaseColumns {
	
	public static final String DB_PATH = DeployPhaseUtils.DB_PATH;
	private static final String tag = TabOnDBHelper.class.getSimpleName();
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, so each
	 * raise needs a matching step there.
	 */
	private static final int DB_VERSION = 10021;
	private SQLiteDatabase database;
	private static TabOnDBHelper instance = null;
	
	private TabOnDBHelper(Context context){
		super(context, DB_PATH, null, DB_VERSION);
	}
	
	/**
	 * Synchronized so concurrent first calls build one helper; the application context is stored
	 * so no Activity is kept alive by the singleton.
	 */
	public synchronized static TabOnDBHelper getInstance(Context context){
		if(null == TabOnDBHelper.instance){
			TabOnDBHelper.instance = new TabOnDBHelper(context.getApplicationContext());
		}
		return TabOnDBHelper.instance;
	}
	
	/**
	 * Opens the writable database on first use and returns the same handle afterwards.
	 */
	private synchronized SQLiteDatabase getDatabase(){
		if(null == database){
			this.database = getWritableDatabase();
		}
		return database;
	}
	
	/**
	 * Called by SQLiteOpenHelper when the database file is new, and also from onUpgrade after a
	 * full rebuild.
	 */
	public void onCreate(SQLiteDatabase db) {
		LogUtils.t("PAGE_INFO_TEST", tag, "onCreate", "create Table!");
		db.execSQL(BookTable.TABLE_CREATE);
		db.execSQL(BookShelfTable.TABLE_CREATE);
		db.execSQL(PagesTable.TABLE_CREATE);
		db.execSQL(TocTable.TABLE_CREATE);
		db.execSQL(BookmarkTable.TABLE_CREATE);
		db.execSQL(HighlightTable.TABLE_CREATE);
		db.execSQL(ThumbnailTable.TABLE_CREATE);
		db.execSQL(PageInfoTable.TABLE_CREATE);
		db.execSQL(DownloadTable.TABLE_CREATE);
	}
	
	/**
	 * Closes the cached handle when the helper is garbage-collected; failures are printed and
	 * ignored.
	 */
	protected void finalize() {
		try {
			getDatabase().close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.t("PAGE_INFO_TEST", tag, "onUpgrade");
		// schema step reached by the chained upgrades; later checks use the original oldVersion
		int version = oldVersion;
		// Versions before 10010 are not migrated: the tables are dropped and recreated, and the
		// stored book contents and viewer directories are deleted, so downloaded book files are
		// removed from disk.
		if(oldVersion < 10010){	
			db.execSQL(BookTable.TABLE_DROP);
			db.execSQL(BookShelfTable.TABLE_DROP);
			db.execSQL(PagesTable.TABLE_DROP);
			db.execSQL(TocTable.TABLE_DROP);
			db.execSQL(BookmarkTable.TABLE_DROP);	
			db.execSQL(HighlightTable.TABLE_DROP);
			db.execSQL(ThumbnailTable.TABLE_DROP);
			db.execSQL(DownloadTable.TABLE_DROP);
			
			db.execSQL(BookTable.TABLE_CREATE);
			db.execSQL(BookShelfTable.TABLE_CREATE);
			db.execSQL(PagesTable.TABLE_CREATE);
			db.execSQL(TocTable.TABLE_CREATE);
			db.execSQL(BookmarkTable.TABLE_CREATE);
			db.execSQL(HighlightTable.TABLE_CREATE);
			db.execSQL(ThumbnailTable.TABLE_CREATE);
			db.execSQL(DownloadTable.TABLE_CREATE);
			
			Utils.DeleteDir(TABONApplication.getBookContentsDirectory());
			Utils.DeleteDir(TABONApplication.getViewerDirectory());
			version = 10021;
			// The tables are new, so the column steps below must not run on them.
			onCreate(db);
			return;
		}
		
		// Chained steps: each matching step sets version to the next, so the following one also
		// runs. For example, oldVersion 10012 adds bookmark_text, moves to 10013 and then adds
		// license_status, while oldVersion 10014 skips all four.
		if (version == 10010){
			db.execSQL("ALTER TABLE Book_Table ADD view_page_reflow integer DEFAULT 0");
			version = 10011;
		}
		
		if (version == 10011){
			db.execSQL("ALTER TABLE Book_Table ADD file_size integer DEFAULT -1");
			version = 10012;
		}
		
		if(version == 10012){
			db.execSQL("ALTER TABLE Bookmark_Table ADD bookmark_text TEXT DEFAULT ('') ");
			version = 10013;
		}
		
		if(version == 10013) {
			db.execSQL("ALTER TABLE Book_Table ADD license_status integer DEFAULT 0 ");
		}
		
		// From here the checks compare oldVersion, so several can run in one upgrade. Books left
		// mid-unzip are reset to DOWNLOAD_PRE, and their per-user content folder (contents dir +
		// userId + '/' + bookId with special words removed) is deleted.
		if(oldVersion < 10011) {
			Cursor c = db.query("Book_Table", null, "book_status = " + BookStatus.DOWNLOADING_UNZIP.value(), null, null, null, null);
			while (c.moveToNext()) {
				String bookId = c.getString(c.getColumnIndex("book_id"));
				String userId = c.getString(c.getColumnIndex("user_id"));
				
				ContentValues val = new ContentValues();
				val.put("book_status", BookStatus.DOWNLOAD_PRE.value());
				db.update("Book_Table", val, "book_id = ? and user_id = ?", new String[]{bookId, userId});
				
				Utils.DeleteDir(TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId));
			}
			c.close();
		}
		
		// Same reset for four fixed book IDs, applied only to rows whose is_download column is 1.
		if(oldVersion < 10015){
			String fixUrn = "book_id = 'urn:uuid:61c03802-774a-4b17-b5aa-81e8b24b990f'";
			fixUrn += " or ";
			fixUrn += "book_id = 'urn:ISBN:9788925591551'";
			fixUrn += " or ";
			fixUrn += "book_id = 'urn:ISBN:9788925591575'";
			fixUrn += " or ";
			fixUrn += "book_id = 'urn:ISBN:9788925591568'";
			
			Cursor c = db.query("Book_Table", null, fixUrn, null,
					null, null, null);
			while(c.moveToNext()){
				
				boolean isDownload = false;
				if(c.getInt(c.getColumnIndex("is_download")) == 1){
					isDownload = true;
				}
				
				if(isDownload){
					String bookId = c.getString(c.getColumnIndex("book_id"));
					String userId = c.getString(c.getColumnIndex("user_id"));
			
					ContentValues val = new ContentValues();
					val.put("book_status", BookStatus.DOWNLOAD_PRE.value());
					db.update("Book_Table", val, "book_id = ? and user_id = ?", new String[]{bookId, userId});
					
					Utils.DeleteDir(TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId));
				}
			}
			c.close();
		}
		
		// Each block below adds one column or table; for oldVersion 10016 the blocks at 10016
		// through 10020 all run.
		if(oldVersion <= 10015){
			db.execSQL("ALTER TABLE Book_Table ADD media_drm_flag integer DEFAULT 0");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10015) alter table BookTable KEY_MEDIA_DRM_FLAG!");
		}
		
		if(oldVersion <= 10016){
			db.execSQL(PageInfoTable.TABLE_CREATE);
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10016) create table page_info_table!");
		}
		
		if(oldVersion <= 10017){
			db.execSQL("ALTER TABLE Book_Table ADD progress_dir TEXT");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10017) alter table BookTable KEY_PROGRESS_DIR!");
		}
		
		if(oldVersion <= 10018){
			db.execSQL("ALTER TABLE Book_Table ADD order_date TEXT");
			// The download table is first created here, alongside the order_date column.
			db.execSQL(DownloadTable.TABLE_CREATE);
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10018) alter table BookTable KEY_ORDER_DATE!");
		}
		
		if(oldVersion <= 10019){
			db.execSQL("ALTER TABLE Book_Table ADD content_type TEXT");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10019) alter table BookTable KEY_PROGRESS_DIR!");
		}
		
		// Drop and recreate rather than ALTER, which the log ties to a type change of obj_id and
		// page_id; SQLite's ALTER TABLE cannot change a column's type.
		if(oldVersion <= 10020){
			db.execSQL(BookmarkTable.TABLE_DROP);	
			db.execSQL(BookmarkTable.TABLE_CREATE);
			db.execSQL(HighlightTable.TABLE_DROP);
			db.execSQL(HighlightTable.TABLE_CREATE);
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10020) change data type obj_id, page_id");
		}
	}
	
}
