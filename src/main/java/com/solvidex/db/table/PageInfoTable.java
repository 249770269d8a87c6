/*
 * Defines a table holding one text value per user and book. Rows are identified by the composite
 * primary key (user_id, book_id) instead of an _id column. The class also supplies create and drop
 * SQL, a content URI, a MIME type and a projection map.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class PageInfoTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + PageInfoTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + PageInfoTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Page_Info_Table";

    /**
     * The composite key allows at most one row per pair. A plain insert of an existing pair fails
     * with a constraint error, so updates must use UPDATE or a replace conflict strategy.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + PageInfoTable.DATABASE_TABLE_NAME
                    + " ( " + PageInfoTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + PageInfoTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + PageInfoTable.KEY_DATA + " TEXT, "
                    + " PRIMARY KEY ("+PageInfoTable.KEY_USER_ID +" ,"+ PageInfoTable.KEY_BOOK_ID + ")"
                    +");";

    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + PageInfoTable.DATABASE_TABLE_NAME;


    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_DATA = "data";

    public static HashMap<String , String> PROJECTION_MAP;

    static{

		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_DATA, KEY_DATA);
    }

}
