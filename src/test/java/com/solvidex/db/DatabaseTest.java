/*
 * Checks that opening the database creates every app table at the current schema version. It also
 * checks that a database older than version 10010 is rebuilt: its Book_Table rows are dropped, the
 * rebuilt table has the newer columns, and the user's book folder is deleted.
 */
package com.solvidex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvidex.TABONApplication;
import com.solvidex.db.helper.TabOnDBHelper;
import com.solvidex.utils.DeployPhaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Listed in name order to match the ORDER BY in tables.
     */
    private static final String ALL_TABLES = "[BookShelf_Table, Book_Table, Bookmark_Table, Download_Table, "
            + "Highlight_Table, Page_Info_Table, Pages_Table, Thumbnail_Table, Toc_Table]";

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // In LIKE, "_" matches any single character, so the pattern keeps names ending in some
        // character followed by "Table". That excludes SQLite's own tables and Android's metadata
        // table.
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' and name like '%_Table' order by name", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    @Test
    public void firstOpenCreatesEveryTable() {
        TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();
        SQLiteDatabase db = app.getEBookDBAccessor().getWritableDatabase();

        assertEquals(ALL_TABLES, tables(db).toString());
        // The version the helper sets once it has created the tables.
        assertEquals(10021, db.getVersion());
    }

    @Test
    public void databaseOlderThan10010IsRebuiltAndOldContentsRemoved() {
        TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();
        File path = app.getDatabasePath(DeployPhaseUtils.DB_PATH);
        path.getParentFile().mkdirs();
        // The old database is written straight to the file the helper opens, with version 10005,
        // which is below the 10010 limit.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // The old Book_Table has no content_type or media_drm_flag column, so the select below
        // succeeds only if the table was recreated with the new schema.
        old.execSQL("CREATE TABLE Book_Table (_id INTEGER PRIMARY KEY, user_id TEXT, book_id TEXT, book_status INTEGER, is_download INTEGER)");
        old.execSQL("INSERT INTO Book_Table (user_id, book_id, book_status, is_download) VALUES ('u1', 'b1', 7, 1)");
        old.setVersion(10005);
        old.close();
        File oldBook = new File(TABONApplication.getBookContentsDirectory() + "u1/b1");
        oldBook.mkdirs();

        // Opening through the helper finds version 10005 and runs the rebuild.
        SQLiteDatabase db = TabOnDBHelper.getInstance(app).getWritableDatabase();

        assertEquals(ALL_TABLES, tables(db).toString());
        assertEquals(10021, db.getVersion());
        Cursor c = db.rawQuery("select content_type, media_drm_flag from Book_Table", null);
        assertEquals(0, c.getCount());
        c.close();
        // The b1 folder made under u1 must be removed along with the old rows.
        assertFalse(oldBook.exists());
    }
}
