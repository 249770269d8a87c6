package com.solvidex.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.utils.DeployPhaseUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

/**
 * Single shared helper; the schema for a fresh install is in onCreate, and each older layout is
 * brought forward in onUpgrade.
 */
public class TabOnDBHelper extends SQLiteOpenHelper implements BaseColumns {
	
	public static final String DB_PATH = DeployPhaseUtils.DB_PATH;
	private static final String tag = TabOnDBHelper.class.getSimpleName();
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; a new step must
	 * be keyed on the old threshold.
	 */
	private static final int DB_VERSION = 10021;
	private SQLiteDatabase database;
	private static TabOnDBHelper instance = null;
	
	private TabOnDBHelper(Context context){
		super(context, DB_PATH, null, DB_VERSION);
	}
	
	public synchronized static TabOnDBHelper getInstance(Context context){
		if(null == TabOnDBHelper.instance){
			// The application context is kept so the singleton does not hold a shorter-lived
			// Context.
			TabOnDBHelper.instance = new TabOnDBHelper(context.getApplicationContext());
		}
		return TabOnDBHelper.instance;
	}
	
	/**
	 * Opens the writable database once and caches it; synchronized so concurrent first calls share
	 * one handle.
	 */
	private synchronized SQLiteDatabase getDatabase(){
		if(null == database){
			this.database = getWritableDatabase();
		}
		return database;
	}
	
	/**
	 * These statements also appear in onUpgrade, so a schema change must be made in both places.
	 */
	public void onCreate(SQLiteDatabase db) {
		LogUtils.t("PAGE_INFO_TEST", tag, "onCreate", "create Table!");
		db.execSQL(BookTable.TABLE_CREATE);
		db.execSQL("CREATE TABLE IF NOT EXISTS BookShelf_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, title TEXT, default_title INTEGER DEFAULT 0, lock INTEGER DEFAULT 0, sort INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Pages_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, play_order INTEGER, page_href TEXT, media_type TEXT, media_overlay TEXT, media_overlay_href TEXT, insert_date BIGINT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Toc_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, play_order INTEGER, indent INTEGER, title TEXT, content_url TEXT , toc_id TEXT , insert_date BIGINT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Bookmark_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, page_index INTEGER, bookmark_kind TEXT DEFAULT (''), bookmark_text TEXT DEFAULT (''), offset INTEGER DEFAULT (0), color TEXT DEFAULT ('blue'), link_url TEXT, del_url TEXT, obj_id TEXT, insert_date BIGINT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Highlight_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, obj_id TEXT, obj_type TEXT, color TEXT, memo TEXT, start_offset INTEGER, length INTEGER, view_text TEXT, insert_date BIGINT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Thumbnail_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, play_order INTEGER, image_url TEXT, media_type TEXT);");
		// The composite key allows only one row per user and book.
		db.execSQL("CREATE TABLE IF NOT EXISTS Page_Info_Table ( user_id TEXT NOT NULL, book_id TEXT NOT NULL, data TEXT,  PRIMARY KEY (user_id ,book_id));");
		db.execSQL("CREATE TABLE IF NOT EXISTS Download_Table(_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, book_id TEXT, download_url TEXT, thumbnail_url TEXT, thumbnail_is_down INTEGER DEFAULT 0, download_status INTEGER DEFAULT -2, download_date TEXT);");
	}
	
	protected void finalize() {
		try {
			// Exceptions are printed and not rethrown.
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
		// Too old to migrate: every table is rebuilt and downloaded content deleted; setting 10021
		// skips the chained steps below.
		if(oldVersion < 10010){	
			db.execSQL("DROP TABLE IF EXISTS Book_Table");
			db.execSQL("DROP TABLE IF EXISTS BookShelf_Table");
			db.execSQL("DROP TABLE IF EXISTS Pages_Table");
			db.execSQL("DROP TABLE IF EXISTS Toc_Table");
			db.execSQL("DROP TABLE IF EXISTS Bookmark_Table");	
			db.execSQL("DROP TABLE IF EXISTS Highlight_Table");
			db.execSQL("DROP TABLE IF EXISTS Thumbnail_Table");
			db.execSQL("DROP TABLE IF EXISTS Download_Table");
			
			db.execSQL(BookTable.TABLE_CREATE);
			db.execSQL("CREATE TABLE IF NOT EXISTS BookShelf_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, title TEXT, default_title INTEGER DEFAULT 0, lock INTEGER DEFAULT 0, sort INTEGER);");
			db.execSQL("CREATE TABLE IF NOT EXISTS Pages_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, play_order INTEGER, page_href TEXT, media_type TEXT, media_overlay TEXT, media_overlay_href TEXT, insert_date BIGINT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS Toc_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, play_order INTEGER, indent INTEGER, title TEXT, content_url TEXT , toc_id TEXT , insert_date BIGINT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS Bookmark_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, page_index INTEGER, bookmark_kind TEXT DEFAULT (''), bookmark_text TEXT DEFAULT (''), offset INTEGER DEFAULT (0), color TEXT DEFAULT ('blue'), link_url TEXT, del_url TEXT, obj_id TEXT, insert_date BIGINT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS Highlight_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, obj_id TEXT, obj_type TEXT, color TEXT, memo TEXT, start_offset INTEGER, length INTEGER, view_text TEXT, insert_date BIGINT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS Thumbnail_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, play_order INTEGER, image_url TEXT, media_type TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS Download_Table(_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, book_id TEXT, download_url TEXT, thumbnail_url TEXT, thumbnail_is_down INTEGER DEFAULT 0, download_status INTEGER DEFAULT -2, download_date TEXT);");
			
			// Table rows for the old files are gone, so the files themselves are removed too.
			Utils.DeleteDir(TABONApplication.getBookContentsDirectory());
			Utils.DeleteDir(TABONApplication.getViewerDirectory());
			version = 10021;
			// The tables are new, so the column steps below must not run on them.
			onCreate(db);
			return;
		}
		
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
		
		// Last chained step, so the version is not advanced.
		if(version == 10013) {
			db.execSQL("ALTER TABLE Book_Table ADD license_status integer DEFAULT 0 ");
		}
		
		// Books left mid-unzip are reset to DOWNLOAD_PRE and their folders removed, giving for
		// example contents directory + "u1/" + cleaned book id.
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
		
		// Only the four listed book ids, and only copies marked is_download = 1, are reset and
		// their files deleted.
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
		
		// Each threshold below runs for every older version, so a database at 10010 receives all
		// of these steps in order.
		if(oldVersion <= 10015){
			db.execSQL("ALTER TABLE Book_Table ADD media_drm_flag integer DEFAULT 0");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10015) alter table BookTable KEY_MEDIA_DRM_FLAG!");
		}
		
		if(oldVersion <= 10016){
			db.execSQL("CREATE TABLE IF NOT EXISTS Page_Info_Table ( user_id TEXT NOT NULL, book_id TEXT NOT NULL, data TEXT,  PRIMARY KEY (user_id ,book_id));");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10016) create table page_info_table!");
		}
		
		if(oldVersion <= 10017){
			db.execSQL("ALTER TABLE Book_Table ADD progress_dir TEXT");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10017) alter table BookTable KEY_PROGRESS_DIR!");
		}
		
		if(oldVersion <= 10018){
			db.execSQL("ALTER TABLE Book_Table ADD order_date TEXT");
			db.execSQL("CREATE TABLE IF NOT EXISTS Download_Table(_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, book_id TEXT, download_url TEXT, thumbnail_url TEXT, thumbnail_is_down INTEGER DEFAULT 0, download_status INTEGER DEFAULT -2, download_date TEXT);");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10018) alter table BookTable KEY_ORDER_DATE!");
		}
		
		if(oldVersion <= 10019){
			db.execSQL("ALTER TABLE Book_Table ADD content_type TEXT");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10019) alter table BookTable KEY_PROGRESS_DIR!");
		}
		
		// Dropping and recreating discards all existing bookmarks and highlights.
		if(oldVersion <= 10020){
			db.execSQL("DROP TABLE IF EXISTS Bookmark_Table");	
			db.execSQL("CREATE TABLE IF NOT EXISTS Bookmark_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, page_index INTEGER, bookmark_kind TEXT DEFAULT (''), bookmark_text TEXT DEFAULT (''), offset INTEGER DEFAULT (0), color TEXT DEFAULT ('blue'), link_url TEXT, del_url TEXT, obj_id TEXT, insert_date BIGINT);");
			db.execSQL("DROP TABLE IF EXISTS Highlight_Table");
			db.execSQL("CREATE TABLE IF NOT EXISTS Highlight_Table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, book_id TEXT NOT NULL, page_id TEXT, obj_id TEXT, obj_type TEXT, color TEXT, memo TEXT, start_offset INTEGER, length INTEGER, view_text TEXT, insert_date BIGINT);");
			LogUtils.t(tag, tag, "onUpgrade", "(oldVersion <= 10020) change data type obj_id, page_id");
		}
	}
	
}
