/*
 * Defines a highlight table in which each row ties a required user and book to a page, an object
 * id and type, a color, an optional memo, an integer start offset and length, the shown text and
 * an insert date. The class also supplies create and drop SQL, a content URI, a MIME type and a
 * projection map. Only user_id and book_id reject NULL, and no column has a default, so an insert
 * that omits a field stores NULL there.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class HighlightTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + HighlightTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + HighlightTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Highlight_Table";

    /**
     * AUTOINCREMENT stops SQLite from reusing an _id after the highest row is deleted. As a
     * result, ids kept elsewhere do not come to point at a different highlight.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + HighlightTable.DATABASE_TABLE_NAME
                    + " ( " + HighlightTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + HighlightTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + HighlightTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + HighlightTable.KEY_PAGE_ID + " TEXT, "
                    + HighlightTable.KEY_OBJ_ID + " TEXT, "
                    + HighlightTable.KEY_OBJ_TYPE + " TEXT, "
                    + HighlightTable.KEY_COLOR + " TEXT, "
                    + HighlightTable.KEY_MEMO + " TEXT, "
                    + HighlightTable.KEY_START_OFFSET + " INTEGER, "
                    + HighlightTable.KEY_LENGTH + " INTEGER, "
                    + HighlightTable.KEY_VIEW_TEXT + " TEXT, "
                    + HighlightTable.KEY_INSERT_DATE + " BIGINT);";

    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + HighlightTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_PAGE_ID = "page_id";

    public static final String KEY_OBJ_ID = "obj_id";

    public static final String KEY_OBJ_TYPE = "obj_type";
    
    public static final String KEY_COLOR = "color";
    
    public static final String KEY_MEMO = "memo";
    
    /**
     * Start offset and length are separate INTEGER columns. The schema does not check that they
     * are non-negative.
     */
    public static final String KEY_START_OFFSET = "start_offset";
    
    public static final String KEY_LENGTH = "length";
    
    public static final String KEY_VIEW_TEXT = "view_text";
    
    public static final String KEY_INSERT_DATE = "insert_date";

    /**
     * Identity map over all twelve created columns, filled once in the static block when the class
     * is first initialized.
     */
    public static HashMap<String , String> PROJECTION_MAP;

    static{

		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_PAGE_ID, KEY_PAGE_ID);
    	PROJECTION_MAP.put(KEY_OBJ_ID, KEY_OBJ_ID);
    	PROJECTION_MAP.put(KEY_OBJ_TYPE, KEY_OBJ_TYPE);
    	PROJECTION_MAP.put(KEY_COLOR, KEY_COLOR);
    	PROJECTION_MAP.put(KEY_MEMO, KEY_MEMO);
    	PROJECTION_MAP.put(KEY_START_OFFSET, KEY_START_OFFSET);
    	PROJECTION_MAP.put(KEY_LENGTH, KEY_LENGTH);
    	PROJECTION_MAP.put(KEY_VIEW_TEXT, KEY_VIEW_TEXT);
    	PROJECTION_MAP.put(KEY_INSERT_DATE, KEY_INSERT_DATE);
    }
}
