/*
 * Covers the book list's two ways to a readable book: side-loaded files parsed into the database
 * and opened in the matching viewer, and a store row with a download URL that is fetched, unpacked
 * and shown. ListTestSupport signs in before each test and supplies the helpers for inserting
 * rows, starting EBookListActivity and reading its grid. The main looper is idled by hand so
 * posted UI work runs. The download test binds a real DownloadService through the shadow
 * application and polls the database until the book's status changes.
 */
package com.solvidex.activity;

import static com.solvidex.activity.ListTestSupport.USER;
import static com.solvidex.activity.ListTestSupport.app;
import static com.solvidex.activity.ListTestSupport.book;
import static com.solvidex.activity.ListTestSupport.click;
import static com.solvidex.activity.ListTestSupport.gridTitles;
import static com.solvidex.activity.ListTestSupport.idle;
import static com.solvidex.activity.ListTestSupport.insert;
import static com.solvidex.activity.ListTestSupport.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.service.DownloadService;
import com.solvidex.utils.EbookParseUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenAndDownloadTest {

    @Before
    public void setUp() {
        ListTestSupport.signIn();
    }

    @Test
    public void sideLoadedEpubAndPdfOpenTheirViewersAndTheLastOpenedButtonReopens() throws Exception {
        // Side-loaded files must sit in the signed-in user's folder under the book contents
        // directory for fileParse to register them to USER.
        String books = TABONApplication.getBookContentsDirectory() + USER + "/";
        File epub = ListTestSupport.writeEpub(new File(books + "tale.epub"), "urn:side:1", "Tale");
        EbookParseUtils.fileParse(app(), epub.getPath(), USER, null, EbookParseUtils.TYPE_SIDE_BOOK);
        File pdf = new File(books + "manual/manual.pdf");
        pdf.getParentFile().mkdirs();
        // Only the PDF header is written, since the list needs a registered file, not a renderable
        // one; the tile takes the folder name manual as its title.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
        EbookParseUtils.fileParse(app(), pdf.getPath(), USER, null, EbookParseUtils.TYPE_SIDE_PDF_BOOK);
        EBookListActivity activity = ListTestSupport.start();
        assertEquals("[Tale, manual]", gridTitles(activity).toString());

        tile(activity, "Tale").performClick();
        Intent epubViewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(EPubViewerActivity.class.getName(), epubViewer.getComponent().getClassName());
        assertEquals("urn:side:1", epubViewer.getStringExtra("BOOK_ID"));
        // Opening any book makes the last-opened button appear in the menu.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_menu_last_open_book).getVisibility());

        tile(activity, "manual").performClick();
        Intent pdfViewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), pdfViewer.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, pdfViewer.getAction());
        assertTrue(pdfViewer.getDataString().endsWith("manual/manual.pdf"));

        // The button reopens the most recently opened book, the PDF rather than the EPUB, so it
        // starts PDFViewerActivity with the folder name as BOOK_ID.
        click(activity, R.id.img_menu_last_open_book);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("manual", again.getStringExtra("BOOK_ID"));
    }

    @Test
    public void aBookWithADownloadUrlIsDownloadedUnpackedAndShown() throws Exception {
        File epub = ListTestSupport.writeEpub(new File(app().getCacheDir(), "store.epub"), "urn:store:1", "Stored");
        ContentValues row = book("urn:store:1", "Pending", "Ann", 1, BookStatus.DOWNLOAD_PRE);
        // A file: URI lets the download run against the local EPUB without a network; file_size is
        // the figure the confirmation dialog quotes.
        row.put("download_url", epub.toURI().toString());
        row.put("file_size", epub.length());
        insert(row);
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // The shadow application answers bindService for this action and package with the service
        // built above, so the list talks to a running DownloadService instead of failing to bind.
        Intent bind = new Intent("com.rhk.ebook.service.DownloadService").setPackage("com.rhk.ebook");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app(), DownloadService.class), service.onBind(bind));
        EBookListActivity activity = ListTestSupport.start();
        ((RadioGroup) activity.findViewById(R.id.rdog_filter)).check(R.id.rbtn_filter_0);
        // The filter change just above reloads the grid on the main looper; idling runs it so the
        // Pending tile exists before it is clicked.
        idle();

        tile(activity, "Pending").performClick();
        AlertDialog mobileData = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message is the question_book_down string formatted with the byte length of
        // the file, the same value stored as file_size.
        assertEquals(app().getString(R.string.question_book_down, String.valueOf(epub.length())), shadowOf(mobileData).getMessage().toString());
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Download and unpacking finish off the main thread. The loop polls up to 100 times at 50
        // ms, about five seconds, idling between polls so completion callbacks run, and stops once
        // the row reads BOOK_NEW.
        for (int i = 0; i < 100 && storedBook().getBookStatus() != BookStatus.BOOK_NEW; i++) {
            Thread.sleep(50);
            idle();
        }
        // One more pause and idle lets the grid reload that follows the status change finish
        // before its titles are read.
        Thread.sleep(100);
        idle();

        assertEquals(BookStatus.BOOK_NEW, storedBook().getBookStatus());
        assertEquals(100, storedBook().getDownPercent());
        // Unpacking puts the EPUB's content files under the book's base URL. The tile title now
        // comes from the EPUB's metadata, Stored, not from the row's Pending.
        assertTrue(new File(storedBook().getBaseUrl(), "p1.xhtml").isFile());
        assertEquals("[Stored]", gridTitles(activity).toString());
    }

    /**
     * Reads the row fresh from the database on each call, so the polling loop sees status changes
     * as they are written.
     */
    private static Book storedBook() {
        return app().getDBManager().getBookUtils().loadBook(USER, "urn:store:1");
    }
}
