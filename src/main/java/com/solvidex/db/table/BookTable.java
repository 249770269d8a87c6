/*
 * Describes the per-book table: its columns cover ids, versions, page positions, download state
 * and layout flags, with create and drop SQL, a content URI, a MIME type and a projection map.
 * Unlike the other table classes, TABLE_CREATE is not a compile-time constant, because three of
 * its defaults come from method calls on nested types of Book. It is therefore assembled when this
 * class is first initialized, which also initializes those Book types. Only _id is unique, so
 * nothing in the schema stops two rows for the same user and book.
 */
package com.solvidex.db.table;

import android.net.Uri;

import com.solvidex.model.Book;

import java.util.HashMap;

public class BookTable {

    /**
     * The path segment after the provider authority is the table name, so renaming
     * DATABASE_TABLE_NAME changes this URI too. The qualified reference lets the later-declared
     * constant be used here.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + BookTable.DATABASE_TABLE_NAME);
    /**
     * The vnd.android.cursor.dir/ prefix is Android's MIME form for a result holding many rows.
     * The subtype also ends in the table name.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + BookTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Book_Table";

    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT makes _id the rowid, and in SQLite it keeps issued ids
     * from being reused after deletes. user_id and book_id are the only other columns that reject
     * NULL. Defaults apply only when an insert omits a column: file_size then stores -1, sort
     * stores 1, and the flag and page columns declared DEFAULT 0 store 0.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + BookTable.DATABASE_TABLE_NAME
                    + " ( " + BookTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + BookTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + BookTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + BookTable.KEY_PRODUCT_ID + " TEXT, "
                    + BookTable.KEY_SHELF_ID + " INTEGER, "
                    + BookTable.KEY_LICENSE_ID + " TEXT, "
                    + BookTable.KEY_LICENSE_STATUS + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_BOOK_VERSION + " TEXT, "
                    + BookTable.KEY_INSTALLED_BOOK_VERSION + " TEXT, "
                    + BookTable.KEY_TITLE + " TEXT, "
                    + BookTable.KEY_TITLE_SERIES + " TEXT, "
                    + BookTable.KEY_WRITER + " TEXT, "
                    + BookTable.KEY_PUBLISHER + " TEXT, "
                    + BookTable.KEY_DESCRIPTION + " TEXT, "
                    + BookTable.KEY_TOTAL_PAGE + " INTEGER DEFAULT 0, "

                    + BookTable.KEY_VIEW_PAGE + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_VIEW_PAGE_REFLOW + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_VIEW_PAGE_OFFSET + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_VIEW_PAGE_TYPE + " TEXT, "
                    + BookTable.KEY_DOWN_THUMBNAIL + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_CATEGORY + " TEXT, "
                    + BookTable.KEY_COVER_IMAGE + " TEXT, "
                    + BookTable.KEY_BASE_URL + " TEXT, "
                    + BookTable.KEY_EPUB_FILE + " TEXT, "
                    + BookTable.KEY_FILE_SIZE + " INTEGER DEFAULT -1, "
                    + BookTable.KEY_DOWNLOAD_URL + " TEXT, "
                    + BookTable.KEY_BOOK_STATUS + " INTEGER DEFAULT " + Book.BookStatus.DOWNLOAD_PRE.value() + ", "
                    + BookTable.KEY_ORIENTATION + " INTEGER DEFAULT " + Book.BookOrientation.AUTO.value() + ", "
                    + BookTable.KEY_SPRED + " INTEGER DEFAULT " + Book.BookSpred.AUTO.value() + ", "
                    + BookTable.KEY_FIXEDLAYOUT + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_SMIL + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_SORT + " INTEGER DEFAULT 1, "
                    + BookTable.KEY_IS_DOWNLOAD + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_IS_SIDEBOOK + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_DOWN_PERCENT + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_INSERT_DATE + " BIGINT DEFAULT 0,"
                    + BookTable.KEY_READ_DATE + " BIGINT DEFAULT 0,"
                    + BookTable.KEY_MEDIA_DRM_FLAG + " INTEGER DEFAULT 0, "
                    + BookTable.KEY_PROGRESS_DIR + " TEXT, "
                    + BookTable.KEY_EXPIRATION_START_DATE + " TEXT, "
                    + BookTable.KEY_EXPIRATION_DATE + " TEXT, "
                    + BookTable.KEY_ORDER_DATE + " TEXT, "
                    + BookTable.KEY_CONTENT_TYPE + " TEXT);";

    
    /**
     * IF EXISTS makes this a no-op when the table is absent. Running it deletes every stored book
     * row, and the table only exists again after TABLE_CREATE runs.
     */
    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + BookTable.DATABASE_TABLE_NAME;


    /**
     * Named _id, the column name Android's CursorAdapter requires for row identity.
     */
    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_PRODUCT_ID = "product_id";

    public static final String KEY_LICENSE_ID = "license_id";
    
    public static final String KEY_LICENSE_STATUS = "license_status";

    public static final String KEY_BOOK_VERSION = "book_version";

    public static final String KEY_INSTALLED_BOOK_VERSION = "installed_book_version";

    public static final String KEY_TITLE = "title";

    public static final String KEY_TITLE_SERIES = "title_series";

    public static final String KEY_WRITER = "writer";

    public static final String KEY_PUBLISHER = "publisher";

    public static final String KEY_DESCRIPTION = "description";

    public static final String KEY_TOTAL_PAGE = "total_page";

    public static final String KEY_VIEW_PAGE = "view_page";

    public static final String KEY_VIEW_PAGE_REFLOW = "view_page_reflow";

    public static final String KEY_VIEW_PAGE_OFFSET = "view_page_offset";

    public static final String KEY_VIEW_PAGE_TYPE = "view_page_type";
    
    public static final String KEY_CATEGORY = "category";

    public static final String KEY_COVER_IMAGE = "cover_image";

    public static final String KEY_BASE_URL = "base_url";

    public static final String KEY_EPUB_FILE = "epub_file";

    /**
     * Defaults to -1 rather than 0, so an omitted size reads back as -1, distinct from an explicit
     * 0.
     */
    public static final String KEY_FILE_SIZE = "file_size";

    public static final String KEY_DOWNLOAD_URL = "download_url";

    /**
     * Its default is the number returned by Book.BookStatus.DOWNLOAD_PRE.value() when this class
     * loads, written into the SQL text. The same holds for orientation and spred with their AUTO
     * values. Changing those values later does not alter the default of a table already created.
     */
    public static final String KEY_BOOK_STATUS = "book_status";

    public static final String KEY_ORIENTATION = "orientation";

    /**
     * Spelled spred, matching Book.BookSpred. Renaming this string would not rename the column in
     * a database that already has it.
     */
    public static final String KEY_SPRED = "spred";

    public static final String KEY_FIXEDLAYOUT = "fixedlayout";

    public static final String KEY_SMIL = "smil";

    public static final String KEY_DOWN_THUMBNAIL = "thumbnail_is_down";

    public static final String KEY_IS_DOWNLOAD = "is_download";

    public static final String KEY_IS_SIDEBOOK = "is_sidebook";

    public static final String KEY_DOWN_PERCENT = "download_percent";

    /**
     * Defaults to 1 on insert. BookShelfTable's sort column has no default and stays NULL when
     * omitted.
     */
    public static final String KEY_SORT = "sort";

    /**
     * Stored as INTEGER, while the other ids here are TEXT. No foreign key is declared, so SQLite
     * does not check its value against any other table.
     */
    public static final String KEY_SHELF_ID = "shelf_id";

    /**
     * BIGINT gets INTEGER affinity in SQLite, so values up to 64-bit signed fit. Like read_date,
     * it defaults to 0.
     */
    public static final String KEY_INSERT_DATE = "insert_date";

    public static final String KEY_READ_DATE = "read_date";
    
    public static final String KEY_MEDIA_DRM_FLAG = "media_drm_flag";

    public static final String KEY_PROGRESS_DIR = "progress_dir";

    public static final String KEY_EXPIRATION_START_DATE = "expiration_start_date";

    /**
     * The expiration, expiration start and order dates are TEXT with no default. They stay NULL
     * until written and compare as strings, not numbers.
     */
    public static final String KEY_EXPIRATION_DATE = "expiration_date";
    
    public static final String KEY_ORDER_DATE = "order_date";
    
    public static final String KEY_CONTENT_TYPE = "content_type";

    
    /**
     * Identity map from each column name to itself. The static block enters all 43 columns of
     * TABLE_CREATE, so a column added to the schema also needs an entry here to be reachable
     * through this map.
     */
    public static HashMap<String , String> PROJECTION_MAP;

    static{
		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_PRODUCT_ID, KEY_PRODUCT_ID);
    	PROJECTION_MAP.put(KEY_SHELF_ID, KEY_SHELF_ID);
    	PROJECTION_MAP.put(KEY_LICENSE_ID, KEY_LICENSE_ID);
    	PROJECTION_MAP.put(KEY_LICENSE_STATUS, KEY_LICENSE_STATUS);
    	PROJECTION_MAP.put(KEY_BOOK_VERSION, KEY_BOOK_VERSION);
    	PROJECTION_MAP.put(KEY_INSTALLED_BOOK_VERSION, KEY_INSTALLED_BOOK_VERSION);
    	PROJECTION_MAP.put(KEY_TITLE, KEY_TITLE);
    	PROJECTION_MAP.put(KEY_TITLE_SERIES, KEY_TITLE_SERIES);
    	PROJECTION_MAP.put(KEY_WRITER, KEY_WRITER);
    	PROJECTION_MAP.put(KEY_PUBLISHER, KEY_PUBLISHER);
    	PROJECTION_MAP.put(KEY_DESCRIPTION, KEY_DESCRIPTION);
    	PROJECTION_MAP.put(KEY_TOTAL_PAGE, KEY_TOTAL_PAGE);
    	PROJECTION_MAP.put(KEY_VIEW_PAGE, KEY_VIEW_PAGE);
    	PROJECTION_MAP.put(KEY_VIEW_PAGE_REFLOW, KEY_VIEW_PAGE_REFLOW);
    	PROJECTION_MAP.put(KEY_VIEW_PAGE_OFFSET, KEY_VIEW_PAGE_OFFSET);
    	PROJECTION_MAP.put(KEY_VIEW_PAGE_TYPE, KEY_VIEW_PAGE_TYPE);
    	PROJECTION_MAP.put(KEY_CATEGORY, KEY_CATEGORY);
    	PROJECTION_MAP.put(KEY_COVER_IMAGE, KEY_COVER_IMAGE);
    	PROJECTION_MAP.put(KEY_BASE_URL, KEY_BASE_URL);
    	PROJECTION_MAP.put(KEY_EPUB_FILE, KEY_EPUB_FILE);
    	PROJECTION_MAP.put(KEY_FILE_SIZE, KEY_FILE_SIZE);
    	PROJECTION_MAP.put(KEY_DOWNLOAD_URL, KEY_DOWNLOAD_URL);
    	PROJECTION_MAP.put(KEY_BOOK_STATUS, KEY_BOOK_STATUS);
    	PROJECTION_MAP.put(KEY_ORIENTATION, KEY_ORIENTATION);
    	PROJECTION_MAP.put(KEY_SPRED, KEY_SPRED);
    	PROJECTION_MAP.put(KEY_FIXEDLAYOUT, KEY_FIXEDLAYOUT);
    	PROJECTION_MAP.put(KEY_SMIL, KEY_SMIL);
    	PROJECTION_MAP.put(KEY_SORT, KEY_SORT);
    	PROJECTION_MAP.put(KEY_DOWN_PERCENT, KEY_DOWN_PERCENT);
    	PROJECTION_MAP.put(KEY_INSERT_DATE, KEY_INSERT_DATE);
    	PROJECTION_MAP.put(KEY_EXPIRATION_START_DATE, KEY_EXPIRATION_START_DATE);
    	PROJECTION_MAP.put(KEY_EXPIRATION_DATE, KEY_EXPIRATION_DATE);
    	PROJECTION_MAP.put(KEY_DOWN_THUMBNAIL, KEY_DOWN_THUMBNAIL);
    	PROJECTION_MAP.put(KEY_IS_DOWNLOAD, KEY_IS_DOWNLOAD);
    	PROJECTION_MAP.put(KEY_IS_SIDEBOOK, KEY_IS_SIDEBOOK);
    	PROJECTION_MAP.put(KEY_READ_DATE, KEY_READ_DATE);
    	PROJECTION_MAP.put(KEY_MEDIA_DRM_FLAG, KEY_MEDIA_DRM_FLAG);
    	PROJECTION_MAP.put(KEY_PROGRESS_DIR, KEY_PROGRESS_DIR);
    	PROJECTION_MAP.put(KEY_ORDER_DATE, KEY_ORDER_DATE);
    	PROJECTION_MAP.put(KEY_CONTENT_TYPE, KEY_CONTENT_TYPE);
    }
}
