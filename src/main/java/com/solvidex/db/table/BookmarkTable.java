/*
 * Defines a bookmark table keyed by an autoincrementing _id, with user and book ids required and
 * page, position, text, color, URL and object columns optional. It also supplies create and drop
 * SQL, a content URI, a MIME type and a projection map. Several defaults are written as
 * parenthesized expressions, which SQLite accepts and applies only when an insert leaves the
 * column out. No uniqueness beyond _id is declared, so the same page can be bookmarked by several
 * rows.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class BookmarkTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + BookmarkTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + BookmarkTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Bookmark_Table";

    /**
     * An insert that omits them gets empty strings for kind and text, 0 for offset and the string
     * blue for color. page_index, link_url, del_url, obj_id and insert_date have no default and
     * stay NULL.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + BookmarkTable.DATABASE_TABLE_NAME
                    + " ( " + BookmarkTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + BookmarkTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + BookmarkTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + BookmarkTable.KEY_PAGE_ID + " TEXT, "
                    + BookmarkTable.KEY_PAGE_INDEX + " INTEGER, "
                    + BookmarkTable.KEY_BOOKMARK_KIND + " TEXT DEFAULT (''), "
                    + BookmarkTable.KEY_BOOKMARK_TEXT + " TEXT DEFAULT (''), "
                    + BookmarkTable.KEY_OFFSET + " INTEGER DEFAULT (0), "
                    + BookmarkTable.KEY_COLOR + " TEXT DEFAULT ('blue'), "
                    + BookmarkTable.KEY_LINK_URL + " TEXT, "
                    + BookmarkTable.KEY_DEL_URL + " TEXT, "
                    + BookmarkTable.KEY_OBJID + " TEXT, "
                    + BookmarkTable.KEY_INSERT_DATE + " BIGINT);";


    /**
     * Discards every bookmark. Since TABLE_CREATE is IF NOT EXISTS, schema edits take effect only
     * after this runs.
     */
    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + BookmarkTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_PAGE_ID = "page_id";

    public static final String KEY_PAGE_INDEX = "page_index";

    public static final String KEY_BOOKMARK_KIND = "bookmark_kind";
    
    public static final String KEY_BOOKMARK_TEXT = "bookmark_text";
    
    public static final String KEY_OFFSET = "offset";
    
    public static final String KEY_COLOR = "color";
    
    public static final String KEY_INSERT_DATE = "insert_date";
    
    public static final String KEY_LINK_URL = "link_url";
    
    public static final String KEY_OBJID = "obj_id";

    public static final String KEY_DEL_URL = "del_url";
    
    /**
     * Maps each of the 13 created columns to itself. Keys and values must stay equal to the KEY_
     * constants for the entries to name real columns.
     */
    public static HashMap<String , String> PROJECTION_MAP;

    static{
		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_PAGE_ID, KEY_PAGE_ID);
    	PROJECTION_MAP.put(KEY_PAGE_INDEX, KEY_PAGE_INDEX);
    	PROJECTION_MAP.put(KEY_BOOKMARK_KIND, KEY_BOOKMARK_KIND);
    	PROJECTION_MAP.put(KEY_BOOKMARK_TEXT, KEY_BOOKMARK_TEXT);
    	PROJECTION_MAP.put(KEY_OFFSET, KEY_OFFSET);
    	PROJECTION_MAP.put(KEY_COLOR, KEY_COLOR);
    	PROJECTION_MAP.put(KEY_INSERT_DATE, KEY_INSERT_DATE);
    	PROJECTION_MAP.put(KEY_LINK_URL, KEY_LINK_URL);
    	PROJECTION_MAP.put(KEY_OBJID, KEY_OBJID);
    	PROJECTION_MAP.put(KEY_DEL_URL, KEY_DEL_URL);

    }

}
