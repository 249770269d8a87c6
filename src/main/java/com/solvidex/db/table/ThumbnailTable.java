/*
 * Defines a thumbnail table whose rows hold an image URL and a media type at a play_order position
 * within a user's book. The class also supplies create and drop SQL, a content URI, a MIME type
 * and a projection map.
 */
package com.solvidex.db.table;

import android.net.Uri;

import java.util.HashMap;

public class ThumbnailTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.rhk.ebook.db.provider.EBookContentProvider/" + ThumbnailTable.DATABASE_TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rhk.ebook.db." + ThumbnailTable.DATABASE_TABLE_NAME;

    public static final String DATABASE_TABLE_NAME = "Thumbnail_Table";

    /**
     * Only user_id and book_id are required. play_order, image_url and media_type may be NULL, and
     * since no unique constraint covers play_order, two rows can share a position.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS "
                    + ThumbnailTable.DATABASE_TABLE_NAME
                    + " ( " + ThumbnailTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ThumbnailTable.KEY_USER_ID + " TEXT NOT NULL, "
                    + ThumbnailTable.KEY_BOOK_ID + " TEXT NOT NULL, "
                    + ThumbnailTable.KEY_PLAY_ORDER + " INTEGER, "
                    + ThumbnailTable.KEY_IMAGE_URL + " TEXT, "
                    + ThumbnailTable.KEY_MEDIA_TYPE + " TEXT);";

    /**
     * Removes every thumbnail row. SQLite also deletes the table's AUTOINCREMENT sequence entry on
     * drop, so after TABLE_CREATE runs again, new ids start from 1.
     */
    public static final String TABLE_DROP =
            "DROP TABLE IF EXISTS " + ThumbnailTable.DATABASE_TABLE_NAME;


    public static final String KEY_ID = "_id";

    public static final String KEY_USER_ID = "user_id";
    
    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_PLAY_ORDER = "play_order";

    public static final String KEY_IMAGE_URL = "image_url";

    public static final String KEY_MEDIA_TYPE = "media_type";


    public static HashMap<String , String> PROJECTION_MAP;

    static{

		PROJECTION_MAP = new HashMap<String , String>();
    	PROJECTION_MAP.put(KEY_ID, KEY_ID);
    	PROJECTION_MAP.put(KEY_USER_ID, KEY_USER_ID);
    	PROJECTION_MAP.put(KEY_BOOK_ID, KEY_BOOK_ID);
    	PROJECTION_MAP.put(KEY_PLAY_ORDER, KEY_PLAY_ORDER);
    	PROJECTION_MAP.put(KEY_IMAGE_URL, KEY_IMAGE_URL);
    	PROJECTION_MAP.put(KEY_MEDIA_TYPE, KEY_MEDIA_TYPE);

    }
    
}
