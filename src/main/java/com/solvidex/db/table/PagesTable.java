/*
 * Defines a per-book page list. Each row records a page id, a play_order position, an href, a
 * media type and optional media-overlay values for one user's book. The class also supplies create
 * and drop SQL, a content URI, a MIME type and a projection map. Only _id is unique, so inserting
 * a book's pages a second time adds duplicate rows instead of replacing the earlier ones.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class PagesTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + PagesTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + PagesTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Pages_Table";

    /**
     * play_order is INTEGER, so ordering by it sorts numerically (2 before 10). page_id is TEXT
     * and would sort as a string (10 before 2).
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + PagesTable.DATABASE_TABLE_NAME
                    + " ( " + PagesTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + PagesTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + PagesTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + PagesTable.KEY_PAGE_ID + " TEXT, "
                    + PagesTable.KEY_PLAY_ORDER + " INTEGER, "
                    + PagesTable.KEY_PAGE_HREF + " TEXT, "
                    + PagesTable.KEY_MEDIA_TYPE + " TEXT, "
                    + PagesTable.KEY_MEDIA_OVERLAY + " TEXT, "
                    + PagesTable.KEY_MEDIA_OVERLAY_HREF + " TEXT, "
                    + PagesTable.KEY_INSERT_DATE + " BIGINT);";

    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + PagesTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_PAGE_ID = "page_id";
    
    public static final String KEY_PLAY_ORDER = "play_order";
    
    public static final String KEY_PAGE_HREF = "page_href";
    
    public static final String KEY_MEDIA_TYPE = "media_type";
    
    public static final String KEY_MEDIA_OVERLAY = "media_overlay";
    
    public static final String KEY_MEDIA_OVERLAY_HREF = "media_overlay_href";
    
    public static final String KEY_INSERT_DATE = "insert_date";

    /**
     * Each of the ten column names maps to itself, so only these names resolve through the map.
     */
    public static HashMap<String , String> PROJECTION_MAP;

    static{

		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_PAGE_ID, KEY_PAGE_ID);
    	PROJECTION_MAP.put(KEY_PLAY_ORDER, KEY_PLAY_ORDER);
    	PROJECTION_MAP.put(KEY_PAGE_HREF, KEY_PAGE_HREF);
    	PROJECTION_MAP.put(KEY_MEDIA_TYPE, KEY_MEDIA_TYPE);
    	PROJECTION_MAP.put(KEY_MEDIA_OVERLAY, KEY_MEDIA_OVERLAY);
    	PROJECTION_MAP.put(KEY_MEDIA_OVERLAY_HREF, KEY_MEDIA_OVERLAY_HREF);
    	PROJECTION_MAP.put(KEY_INSERT_DATE, KEY_INSERT_DATE);

    }
    
}
