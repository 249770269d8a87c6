/*
 * Defines a shelf table as string constants: SQL to create and drop it, its column names, a
 * content URI and MIME type derived from the table name, and a projection map. Nothing here
 * touches a database itself. Because TABLE_CREATE uses IF NOT EXISTS, edits to it reach an
 * existing database only after TABLE_DROP has run, and that discards every row.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class BookShelfTable {

    /**
     * Reaches the table name through the class name because it is declared further down. Being a
     * compile-time constant string, it is folded in here rather than read while still null.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + BookShelfTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + BookShelfTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "BookShelf_Table";

    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + BookShelfTable.DATABASE_TABLE_NAME
                    + " ( " + BookShelfTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + BookShelfTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + BookShelfTable.KEY_TITLE + " TEXT, "
                    + BookShelfTable.KEY_DEFAULT_TITLE + " INTEGER DEFAULT 0, "
                    + BookShelfTable.KEY_LOCK + " INTEGER DEFAULT 0, "
                    + BookShelfTable.KEY_SORT + " INTEGER);";

    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + BookShelfTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_TITLE = "title";
    
    public static final String KEY_DEFAULT_TITLE = "default_title";

    public static final String KEY_LOCK = "lock";

    public static final String KEY_SORT = "sort";

    public static HashMap<String , String> PROJECTION_MAP;

    static{
		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_TITLE, KEY_TITLE);
    	PROJECTION_MAP.put(KEY_DEFAULT_TITLE, KEY_DEFAULT_TITLE);
    	PROJECTION_MAP.put(KEY_SORT, KEY_SORT);
    	PROJECTION_MAP.put(KEY_LOCK, KEY_LOCK);
    }
}
