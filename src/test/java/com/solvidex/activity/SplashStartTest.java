/*
 * Covers the splash's work around login: time-zone data, the server version check and side-loading
 * of books. The version check reads system properties that the stub server answers with, set
 * before launch() and cleared after each test so they do not leak. Side-loading picks up files
 * from the push folder or from a VIEW intent and stores each one as a book before the list opens.
 */
package com.solvidex.activity;

import static com.solvidex.activity.SplashTestSupport.PASS;
import static com.solvidex.activity.SplashTestSupport.USER;
import static com.solvidex.activity.SplashTestSupport.app;
import static com.solvidex.activity.SplashTestSupport.awaitDialog;
import static com.solvidex.activity.SplashTestSupport.awaitForm;
import static com.solvidex.activity.SplashTestSupport.awaitStarted;
import static com.solvidex.activity.SplashTestSupport.launch;
import static com.solvidex.activity.SplashTestSupport.message;
import static com.solvidex.activity.SplashTestSupport.pushDir;
import static com.solvidex.activity.SplashTestSupport.storeUser;
import static com.solvidex.activity.ListTestSupport.writeEpub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.rhk.ebook.R;
import com.solvidex.model.Book;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The splash as launched: app set-up, version check, side-loading before the book list. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @After
    public void clearServerVersion() {
        // Both properties are cleared so a later test sees no newer version.
        System.clearProperty("stubserver.lastVersion");
        System.clearProperty("stubserver.mustUpdate");
    }

    @Test
    public void applicationReadsTimeZonesFromJodaResources() {
        // DateTimeZone.forID throws for an unknown id, so this needs the zone data. Seoul is 9 *
        // 3600 * 1000 = 32,400,000 ms ahead at time 0.
        assertEquals(9 * 3600 * 1000, DateTimeZone.forID("Asia/Seoul").getOffset(0L));
    }

    @Test
    public void newerForcedVersionSendsToTheMarket() throws Exception {
        // "9.9" with mustUpdate "Y" makes the server report a newer version that must be
        // installed.
        System.setProperty("stubserver.lastVersion", "9.9");
        System.setProperty("stubserver.mustUpdate", "Y");
        SplashActivity splash = launch();

        AlertDialog dialog = awaitDialog();
        assertEquals(app().getString(R.string.update_must, "9.9"), message(dialog));
        // The negative button of the forced dialog opens the app's market page and finishes the
        // splash.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("market://details?id=com.rhk.ebook", awaitStarted().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerOptionalVersionCanBeSkipped() throws Exception {
        System.setProperty("stubserver.lastVersion", "9.9");
        System.setProperty("stubserver.mustUpdate", "N");
        SplashActivity splash = launch();

        AlertDialog dialog = awaitDialog();
        assertEquals(app().getString(R.string.update_general, "9.9"), message(dialog));
        // With mustUpdate "N" the positive button skips the update, and the login form follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitForm(splash);
    }

    @Test
    public void booksInThePushFolderAreSideLoadedBeforeTheList() throws Exception {
        storeUser(USER, PASS);
        // After launch the epub is stored under its identifier "urn:pushed", and the push folder
        // is left empty.
        writeEpub(new File(pushDir(), "pushed.epub"), "urn:pushed", "Pushed Book");
        launch();

        assertEquals(EBookListActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("Pushed Book", app().getDBManager().getBookUtils().loadBook(USER, "urn:pushed").getBookTitle());
        assertEquals(0, pushDir().list().length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileIntentToTheLauncherSideLoadsThatFile() throws Exception {
        storeUser(USER, PASS);
        File pdf = new File(app().getCacheDir(), "Opened.pdf");
        Intent epub = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("Opened.epub")), "application/epub+zip");
        // No activity answers an epub VIEW intent, so the file-intent path is driven with a PDF.
        assertTrue(app().getPackageManager().queryIntentActivities(epub, 0).isEmpty());
        // PDFBox's resources must be loaded with a context before a document can be saved.
        PDFBoxResourceLoader.init(app());
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        // The book id comes from the file name without its extension, "Opened", and the PDF is
        // stored with content type "3".
        launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf)));

        assertEquals(EBookListActivity.class.getName(), awaitStarted().getComponent().getClassName());
        Book book = app().getDBManager().getBookUtils().loadBook(USER, "Opened");
        assertNotNull(book);
        assertEquals("3", book.getContentType());
    }
}
