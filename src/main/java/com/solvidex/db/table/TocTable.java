/*
 * Defines a table-of-contents table. For each user and book, its entries carry a play_order, an
 * indent integer, a title, a content URL, a toc id and an insert date. The class also supplies
 * create and drop SQL, a content URI, a MIME type and a projection map.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class TocTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + TocTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + TocTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Toc_Table";

    /**
     * KEY_TOC_ID is declared after KEY_INSERT_DATE but appears before it here. The qualified name
     * and its constant value make that forward use legal, and the columns follow the order written
     * here, not the field order.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + TocTable.DATABASE_TABLE_NAME
                    + " ( " + TocTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TocTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + TocTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + TocTable.KEY_PLAY_ORDER + " INTEGER, "
                    + TocTable.KEY_INDENT + " INTEGER, "
                    + TocTable.KEY_TITLE + " TEXT, "
                    + TocTable.KEY_CONTENT_URL + " TEXT , "
                    + TocTable.KEY_TOC_ID + " TEXT , "

                    + TocTable.KEY_INSERT_DATE + " BIGINT);";

    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + TocTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_PLAY_ORDER = "play_order";

    /**
     * Stored as INTEGER with no default, so an entry inserted without it reads back NULL, not 0.
     */
    public static final String KEY_INDENT = "indent";
    
    public static final String KEY_TITLE = "title";
    
    public static final String KEY_CONTENT_URL = "content_url";
    
    public static final String KEY_INSERT_DATE = "insert_date";

    public static final String KEY_TOC_ID = "toc_id";


    /**
     * Covers all nine created columns, toc_id included, each mapped to its own name.
     */
    public static HashMap<String , String> PROJECTION_MAP;

    static{

		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_PLAY_ORDER, KEY_PLAY_ORDER);
    	PROJECTION_MAP.put(KEY_INDENT, KEY_INDENT);
    	PROJECTION_MAP.put(KEY_TITLE, KEY_TITLE);
    	PROJECTION_MAP.put(KEY_CONTENT_URL, KEY_CONTENT_URL);
        PROJECTION_MAP.put(KEY_TOC_ID, KEY_TOC_ID);
    	PROJECTION_MAP.put(KEY_INSERT_DATE, KEY_INSERT_DATE);

    }

}
