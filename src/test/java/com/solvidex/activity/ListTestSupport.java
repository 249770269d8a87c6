/*
 * Helpers shared by the book list tests: they sign the user in, insert book rows through the
 * content provider, start EBookListActivity with the main looper idled, and read titles and texts
 * from the shelf's grid and list views. Before children are read, the view tree is measured and
 * laid out at a fixed 320 × 1200 px, because a ListView that was never laid out has no child rows.
 * writeEpub builds a minimal one-page EPUB on disk for tests that import a file. All helpers use
 * the current Robolectric application, so they work only inside a running test.
 */
package com.solvidex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Books, shelves and screens of the list tests. */
final class ListTestSupport {
    /**
     * Every helper stores and signs in as this one user id.
     */
    static final String USER = "demo";

    private ListTestSupport() {
    }

    static TABONApplication app() {
        return (TABONApplication) RuntimeEnvironment.getApplication();
    }

    /** Signed in as USER with the main shelf. */
    static void signIn() {
        PrefUtils.setString(app(), "USER_ID", USER);
        PrefUtils.setString(app(), "USER_PASSWORD", "demo1234");
        app().getDBManager().getShelfUtils().createMainShelf(USER);
    }

    /**
     * Returns the values without inserting them, so a test can change a column before insert;
     * book_status holds status.value(), not the enum's name.
     */
    static ContentValues book(String bookId, String title, String writer, int shelf, BookStatus status) {
        ContentValues v = new ContentValues();
        v.put("user_id", USER);
        v.put("book_id", bookId);
        v.put("title", title);
        v.put("writer", writer);
        v.put("shelf_id", shelf);
        v.put("book_status", status.value());
        return v;
    }

    static void insert(ContentValues book) {
        app().getContentResolver().insert(BookTable.CONTENT_URI, book);
    }

    static EBookListActivity start() {
        // setup runs create, start and resume, and the idle that follows runs the messages they
        // posted.
        EBookListActivity activity = Robolectric.buildActivity(EBookListActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and lets the popup fades end (a popup ignores clicks while it fades). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void settle() {
        // One second of looper time, run through idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void layout(View view) {
        View root = view.getRootView();
        // The size is fixed, so only the grid and list rows that fit in 1200 px exist as children
        // and are seen by the tests.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 1200);
    }

    /** Visible grid tiles (rlt_bg_sh of each slot), in order. */
    static List<View> tiles(EBookListActivity activity) {
        ListView grid = (ListView) activity.findViewById(R.id.lst_shelf_book_grid);
        layout(grid);
        List<View> tiles = new ArrayList<View>();
        // Child 0 of each row is skipped, and only VISIBLE slots count, so a row with hidden slots
        // adds fewer tiles.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 1; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                    tiles.add(row.getChildAt(i));
                }
            }
        }
        return tiles;
    }

    static List<String> gridTitles(EBookListActivity activity) {
        List<String> titles = new ArrayList<String>();
        for (View tile : tiles(activity)) {
            titles.add(((TextView) tile.findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the rlt_bg_sh view inside the first slot whose title matches, not the slot itself.
     */
    static View tile(EBookListActivity activity, String title) {
        for (View tile : tiles(activity)) {
            if (((TextView) tile.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                return tile.findViewById(R.id.rlt_bg_sh);
            }
        }
        // A missing title fails the test at once, naming that title.
        throw new AssertionError("no tile " + title);
    }

    /** Rows of the list mode. */
    static List<View> rows(EBookListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lst_shelf_book_list);
        layout(list);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A DRM-free EPUB 2 with one page; its dc:identifier is bookId. */
    static File writeEpub(File file, String bookId, String title) throws IOException {
        // Parent folders are made first; an existing file is overwritten by the stream.
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // The mimetype entry is written first, the place the EPUB format gives it.
            entry(out, "mimetype", "application/epub+zip");
            entry(out, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            // The dc:identifier, named by unique-identifier, carries bookId, and the spine holds
            // the single page p1.
            entry(out, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">" + bookId + "</dc:identifier>"
                    + "<dc:title>" + title + "</dc:title><dc:creator>Writer</dc:creator></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"p1\" href=\"p1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"p1\"/></spine></package>");
            // One navPoint, with playOrder 1, points at that page, whose body text is the title.
            entry(out, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                    + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>One</text></navLabel><content src=\"p1.xhtml\"/></navPoint></navMap></ncx>");
            entry(out, "OEBPS/p1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>" + title + "</p></body></html>");
        }
        return file;
    }

    private static void entry(ZipOutputStream out, String name, String text) throws IOException {
        // Each entry is closed before the next one opens; text is written as UTF-8 bytes.
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }
}
