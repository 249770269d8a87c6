/*
 * Defines a download-tracking table with create and drop SQL, column names, a content URI, a MIME
 * type and a projection map. Unlike the other tables, user_id and book_id here accept NULL, and
 * download_date is TEXT rather than BIGINT. download_status defaults to -2 when an insert omits
 * it, while thumbnail_is_down defaults to 0.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class DownloadTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + DownloadTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + DownloadTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Download_Table";

    /**
     * Only _id is unique, so repeated inserts for one user and book produce separate rows rather
     * than updating one.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + DownloadTable.DATABASE_TABLE_NAME
                    + "("
                    + DownloadTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DownloadTable.KEY_USER_ID + " TEXT, "
                    + DownloadTable.KEY_BOOK_ID + " TEXT, "
                    + DownloadTable.KEY_DOWNLOAD_URL + " TEXT, "
                    + DownloadTable.KEY_THUMBNAIL_URL + " TEXT, "
                    + DownloadTable.KEY_DOWN_THUMBNAIL + " INTEGER DEFAULT 0, "
                    + DownloadTable.KEY_DOWNLOAD_STATUS + " INTEGER DEFAULT -2, "
                    + DownloadTable.KEY_DOWNLOAD_DATE + " TEXT);";


    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + DownloadTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_DOWNLOAD_URL = "download_url";

    public static final String KEY_THUMBNAIL_URL = "thumbnail_url";
    
    /**
     * Uses the same column name, thumbnail_is_down, as BookTable.KEY_DOWN_THUMBNAIL. They are
     * separate columns in separate tables, and the schema keeps nothing in step between them.
     */
    public static final String KEY_DOWN_THUMBNAIL = "thumbnail_is_down";

    public static final String KEY_DOWNLOAD_STATUS = "download_status";

    public static final String KEY_DOWNLOAD_DATE = "download_date";

    
    /**
     * Lists all eight columns. A lookup for any other name returns null.
     */
    public static HashMap<String , String> PROJECTION_MAP;

    static{
		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_DOWNLOAD_URL, KEY_DOWNLOAD_URL);
    	PROJECTION_MAP.put(KEY_THUMBNAIL_URL, KEY_THUMBNAIL_URL);
    	PROJECTION_MAP.put(KEY_DOWN_THUMBNAIL, KEY_DOWN_THUMBNAIL);
    	PROJECTION_MAP.put(KEY_DOWNLOAD_STATUS, KEY_DOWNLOAD_STATUS);
    	PROJECTION_MAP.put(KEY_DOWNLOAD_DATE, KEY_DOWNLOAD_DATE);

    }
    
}
