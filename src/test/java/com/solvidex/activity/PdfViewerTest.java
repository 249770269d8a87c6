/*
 * Runs PDFViewerActivity under Robolectric with native graphics against a five-page PDF built with
 * PdfBox in writePdf. The PDF is side-loaded before each test through SideAddTask, so the book and
 * page tables hold a row for USER and BOOK. Tests set the saved page in BookTable, build the
 * viewer intent the way the book list does, and wait for background loading with waitFor, which
 * pumps the main looper. Every controller started through open is kept in opened and torn down
 * after the test. The static Global.PDF_BRIGHTNESS is reset in setUp because it outlives a test.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.model.Book;
import com.solvidex.rest.RestTestSupport;
import com.solvidex.task.SideAddTask;
import com.solvidex.utils.DeployPhaseUtils;
import com.solvidex.utils.PrefUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The PDF viewer on a PDF written here (five pages, an outline, known text), side-loaded through
 * SideAddTask and opened as the book list opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewerTest {
    private static final String USER = "demo"; // an account of stubs/server/accounts.txt
    private static final String BOOK = "Walrus";
    /**
     * Not static: JUnit makes a new instance per test, so a test that changes the modification
     * date affects only itself. The default carries a time of day; the other tested form has none.
     */
    private String modDate = "D:20150131120000";
    /**
     * One line per page. The word walrus appears once on the second page and twice on the fourth,
     * which the search test counts.
     */
    private static final String[] PAGES = {"Opening page", "The walrus sleeps", "Second chapter",
            "A walrus swims and another walrus dives", "Last page"};

    private Context ctx;
    /**
     * Controllers from open are paused, stopped and destroyed in tearDown, so a viewer left
     * running cannot affect the next test.
     */
    private final List<ActivityController<PDFViewerActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<PDFViewerActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        PrefUtils.setString(ctx, "USER_ID", USER);
        // Zeroing the static brightness keeps a value applied in one test from showing up in the
        // next.
        Global.PDF_BRIGHTNESS = 0;
        File file = new File(ctx.getCacheDir(), BOOK + ".pdf");
        writePdf(file);
        // get with a timeout blocks until the side-add finishes, so the book's rows and folder
        // exist before any test; the idle then runs what the task posted back to the main looper.
        new SideAddTask(ctx, Uri.fromFile(file).toString()).execute().get(60, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void opensAtSavedPageAndPageBarMovesTheDocument() throws Exception {
        PDFViewerActivity a = open(2);
        // Pages are counted from 0 inside the viewer. Saved page 2 is the third page, so the label
        // shows 3 of 5 with the outline entry whose target is index 2.
        assertEquals(2, a.getCurrentPageNum());
        assertEquals("3 / 5 Chapter Two", labels(a));

        SeekBar bar = (SeekBar) a.findViewById(R.id.sek_navi);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called by hand around setProgress because the jump happens when tracking
        // stops, as with a finger on the bar.
        seek.onStartTrackingTouch(bar);
        bar.setProgress(4);
        seek.onStopTrackingTouch(bar);
        assertEquals(4, a.getCurrentPageNum());
        // Page index 4 has no outline entry of its own. The label shows Section 2.1, the last
        // entry whose target (index 3) comes before it.
        assertEquals("5 / 5 Section 2.1", labels(a));

        // The previous-page button returns to where the reader was before the jump, index 2, not
        // to index 3.
        a.findViewById(R.id.img_prev_page).performClick();
        assertEquals(2, a.getCurrentPageNum());
        assertEquals("3 / 5 Chapter Two", labels(a));
    }

    @Test
    public void contentsPanelListsOutlineGoesToEntryAndShowsInfo() throws Exception {
        PDFViewerActivity a = open(0);
        side(a, R.id.ibtn_menu_toc).performClick();
        View toc = a.findViewById(R.id.ll_toc_menu);
        assertEquals("Walrus Tales", text(toc, R.id.tv_book_title));
        assertEquals("Ann Writer", text(toc, R.id.tv_writer));
        // The date comes from the PDF's modification date, D:20150131120000, shown as year, month
        // and day.
        assertEquals("2015.01.31", text(toc, R.id.tv_publish_date));
        // cover.png is read from the book's folder under the contents directory. Its proportions
        // are compared, not its size, because the shown bitmap is scaled.
        Bitmap cover = BitmapFactory.decodeFile(TABONApplication.getBookContentsDirectory() + USER + "/" + BOOK + "/cover.png");
        ImageView shown = (ImageView) toc.findViewById(R.id.iv_cover);
        // the loader halves the cover to fit the view: its proportions tell it from the placeholder
        waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight() * 100 / ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth()
                == cover.getHeight() * 100 / cover.getWidth());

        ((RadioButton) toc.findViewById(R.id.rbtn_tab_contents)).performClick();
        assertEquals(View.VISIBLE, toc.findViewById(R.id.rlt_contentsView_tab1).getVisibility());
        ListView list = toc.findViewById(R.id.lst_contentsView_tab1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // txt_percent holds the one-based page of each entry, so outline targets 0, 2 and 3
            // read 1, 3 and 4.
            rows.append(text(row, R.id.txt_title).trim()).append(' ').append(text(row, R.id.txt_percent)).append(';');
        }
        assertEquals("Chapter One 1;Chapter Two 3;Section 2.1 4;", rows.toString());

        // Tapping row 2, Section 2.1, moves to its page index 3 and hides the contents panel.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(3, a.getCurrentPageNum());
        assertEquals(false, a.mSubMenuHelper.mH.sysUiHiderTOCMenu.isVisible());
    }

    @Test
    public void infoOfAPdfWhoseModDateHasNoTimeShowsTheInstallDate() throws Exception {
        // A date without a time is not shown as the publish date; the field falls back to the
        // order date shown in the same panel.
        modDate = "D:20150131";
        Book book = app().getDBManager().getBookUtils().loadBook(USER, BOOK);
        // The viewer reads the installed copy at the book's base URL plus page href, not the file
        // in the cache, so that copy is overwritten with the new date.
        writePdf(new File(book.getBaseUrl() + app().getDBManager().getPageUtils().getPageHref(USER, BOOK)));
        PDFViewerActivity a = open(0);
        side(a, R.id.ibtn_menu_toc).performClick();
        View toc = a.findViewById(R.id.ll_toc_menu);
        assertEquals(text(toc, R.id.order_date), text(toc, R.id.tv_publish_date));
    }

    @Test
    public void searchFindsThePagesOfAWordAndATapGoesThere() throws Exception {
        PDFViewerActivity a = open(0);
        side(a, R.id.ibtn_menu_search).performClick();
        ((EditText) a.findViewById(R.id.edt_popup_search)).setText("walrus");
        a.findViewById(R.id.img_popup_search).performClick();
        // Search runs in the background; the progress view going away marks it as finished.
        waitFor(() -> a.findViewById(R.id.lna_progress_wrap).getVisibility() == View.GONE);

        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.elv_pdf_search_result);
        ExpandableListAdapter results = list.getExpandableListAdapter();
        assertEquals(2, results.getGroupCount());
        // Groups are titled with one-based page numbers: walrus is on indexes 1 and 3, shown as 2
        // and 4. The fourth page has one child row per occurrence.
        assertEquals("2", text(results.getGroupView(0, true, null, list), R.id.txt_group_title));
        assertEquals("4", text(results.getGroupView(1, true, null, list), R.id.txt_group_title));
        assertEquals(2, results.getChildrenCount(1));
        View hit = results.getChildView(1, 1, true, null, list);
        assertTrue(text(hit, R.id.txt_title).contains("another walrus dives"));

        hit.findViewById(R.id.lna_item_wrap).performClick();
        // Tapping the second hit on the fourth page moves there (index 3) and closes the search
        // popup.
        assertEquals(3, a.getCurrentPageNum());
        assertEquals(View.GONE, a.findViewById(R.id.rl_wrap_popup).getVisibility());
    }

    @Test
    public void settingsPopupSavesAndAppliesItsChoices() throws Exception {
        PDFViewerActivity a = open(0);
        side(a, R.id.ibtn_menu_setting).performClick();
        ((RadioButton) a.findViewById(R.id.rbtn_flip_direction_port)).performClick();
        ((RadioButton) a.findViewById(R.id.rbtn_flip_effect_none)).performClick();
        ((RadioButton) a.findViewById(R.id.rbtn_function_position_left)).performClick();
        ((SeekBar) a.findViewById(R.id.sek_brightness)).setProgress(42);
        // The three radio choices are stored per user as 2, 2 and 1, in the order of the keys read
        // here.
        assertEquals("2 2 1", PrefUtils.getInt(ctx, "PDF_FLIP_DIRECTION_" + USER) + " "
                + PrefUtils.getInt(ctx, "PDF_FLIP_EFFECT_" + USER) + " " + PrefUtils.getInt(ctx, "PDF_SIDE_MENU_POSITION_" + USER));
        assertEquals(0.4982f, PrefUtils.getFloat(ctx, "PDF_BRIGHTNESS_" + USER), 0.0001f);
        // The brightness is saved and applied to the window at once; the saved value is what the
        // second viewer reads.
        assertEquals(0.4982f, a.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertTrue(a.mSubMenuHelper.mH.sysUiHiderLeftMenu.isVisible());
        // Pages now turn by vertical swipes.
        a.getDocView().onFling(null, null, 0, -4000);
        assertEquals(1, a.getCurrentPageNum());

        // Clearing the static value makes the second viewer take its brightness from the saved
        // preference alone.
        Global.PDF_BRIGHTNESS = 0;
        PDFViewerActivity b = open(0);
        assertEquals(0.4982f, b.getWindow().getAttributes().screenBrightness, 0.0001f);
        // With portrait flipping, a horizontal fling leaves the page at 0 while a vertical one
        // still turns it, which shows the saved direction is applied at start.
        b.getDocView().onFling(null, null, -4000, 0);
        assertEquals(0, b.getCurrentPageNum());
        b.getDocView().onFling(null, null, 0, -4000);
        assertEquals(1, b.getCurrentPageNum());
        // Toggling the menus shows only the left side menu, as the saved position says.
        b.viewerMenuToggle();
        assertTrue(b.mSubMenuHelper.mH.sysUiHiderLeftMenu.isVisible());
        assertEquals(false, b.mSubMenuHelper.mH.sysUiHiderRightMenu.isVisible());
    }

    @Test
    public void rotationLockIsSavedAndAppliedAtStart() throws Exception {
        PDFViewerActivity a = open(0);
        CheckBox rotate = (CheckBox) side(a, R.id.ibtn_menu_rotate);
        rotate.performClick();
        // The first click stores 2 and lets the sensor rotate the screen freely; the second stores
        // 1 and holds the screen to portrait.
        assertEquals(2, PrefUtils.getInt(ctx, "PDF_SCREEN_ORIENTATION" + USER));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
        assertEquals(false, ((CheckBox) a.findViewById(R.id.ll_left_menu).findViewById(R.id.ibtn_menu_rotate)).isChecked());
        rotate.performClick();
        assertEquals(1, PrefUtils.getInt(ctx, "PDF_SCREEN_ORIENTATION" + USER));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());

        // Storing 2 before opening checks that a new viewer applies the saved value at start: free
        // sensor rotation and an unchecked rotate button.
        PrefUtils.setInt(ctx, "PDF_SCREEN_ORIENTATION" + USER, 2);
        PDFViewerActivity b = open(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, b.getRequestedOrientation());
        assertEquals(false, ((CheckBox) side(b, R.id.ibtn_menu_rotate)).isChecked());
    }

    @Test
    public void leavingSavesThePageToBookTable() throws Exception {
        PDFViewerActivity a = open(0);
        // Index 3 is the fourth page. The saved view_page is this zero-based index, read back as 3
        // of 5.
        a.getDocView().setDisplayedViewIndex(3);
        // One back press alone does not finish the viewer; the second does, and the page is saved
        // on the way out.
        a.onBackPressed();
        assertEquals(false, a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Book book = app().getDBManager().getBookUtils().loadBook(USER, BOOK);
        assertEquals("3 of 5", book.getViewPage() + " of " + book.getTotalPage());
    }

    @Test
    public void leavingAStoreBookSavesThePageToTheServerToo() throws Exception {
        // For a store book the reading position also goes to the server. A local test server is
        // started, and the row is turned into a store book with a product id.
        RestTestSupport.startServer();
        ContentValues cv = new ContentValues();
        cv.put("is_sidebook", 0);
        cv.put("product_id", "P-1");
        ctx.getContentResolver().update(BookTable.CONTENT_URI, cv, "user_id = ? and book_id = ?", new String[]{USER, BOOK});
        PDFViewerActivity a = open(1);
        assertEquals(1, a.getCurrentPageNum());
        a.getDocView().setDisplayedViewIndex(4);
        a.onBackPressed();
        a.onBackPressed();
        // Finishing can come after the second back press returns here, so it is waited for rather
        // than asserted at once.
        waitFor(a::isFinishing);
        assertEquals(4, app().getDBManager().getBookUtils().loadBook(USER, BOOK).getViewPage());
        // The server's read-position query for this user and book must now report page 4.
        try (InputStream in = new URL(DeployPhaseUtils.DRM_URL + "/ServerApi/getUserReadPos.do?userid=" + USER
                + "&ebookid=" + BOOK).openStream()) {
            String saved = IOUtils.toString(in, "UTF-8");
            assertTrue(saved, saved.contains("\"page_num\":\"4\""));
        }
    }

    /**
     * Writes savedPage into the book's row first, so the viewer opens where the list would send
     * it.
     */
    private PDFViewerActivity open(int savedPage) throws Exception {
        return open(viewIntent(savedPage));
    }

    private Intent viewIntent(int savedPage) {
        ContentValues cv = new ContentValues();
        cv.put("view_page", savedPage);
        ctx.getContentResolver().update(BookTable.CONTENT_URI, cv, "user_id = ? and book_id = ?", new String[]{USER, BOOK});
        // As EBookListActivity.openBook starts the viewer.
        Book book = app().getDBManager().getBookUtils().loadBook(USER, BOOK);
        String href = app().getDBManager().getPageUtils().getPageHref(USER, BOOK);
        // The data URI is the PDF's path on disk (base URL plus page href), and view_page is read
        // back from the row just updated.
        return new Intent(ctx, PDFViewerActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(book.getBaseUrl() + href))
                .putExtra("USER_ID", USER).putExtra("BOOK_ID", BOOK).putExtra("view_page", book.getViewPage());
    }

    private PDFViewerActivity open(Intent intent) throws Exception {
        // setup() drives create, start and resume; the controller is recorded so tearDown can
        // close it.
        ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
        opened.add(controller);
        PDFViewerActivity activity = controller.get();
        // mSubMenuHelper can still be null when setup() returns, so the test waits on it before
        // any menu or page call.
        waitFor(() -> activity.mSubMenuHelper != null);
        return activity;
    }

    @Test
    public void opensAPdfThatAContentProviderStreams() throws Exception {
        Uri uri = Uri.parse("content://files/walrus.pdf");
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(packed)) {
            gz.write(FileUtils.readFileToByteArray(new File(ctx.getCacheDir(), BOOK + ".pdf")));
        }
        // a provider that unpacks the file as it serves it: available() is not the whole length
        shadowOf(ctx.getContentResolver()).registerInputStream(uri, new GZIPInputStream(new ByteArrayInputStream(packed.toByteArray())));
        // Only the URI changes. The viewer must read the whole stream to its end to count all five
        // pages.
        assertEquals(5, open(viewIntent(0).setData(uri)).getTotalPageNum());
    }

    @Test
    public void backBeforeAStoreBookOpensAsksToPressAgain() throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("is_sidebook", 0);
        ctx.getContentResolver().update(BookTable.CONTENT_URI, cv, "user_id = ? and book_id = ?", new String[]{USER, BOOK});
        // Only create runs, and the controller is not added to opened, so it is destroyed here by
        // hand.
        ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class, viewIntent(0)).create();
        // On a store book the first press only asks to press again, so the activity is not
        // finishing.
        controller.get().onBackPressed();
        assertEquals(false, controller.get().isFinishing());
        controller.destroy();
    }

    private static String labels(PDFViewerActivity a) {
        // Builds a string such as 3 / 5 Chapter Two from the page, the total and the outline title
        // in the bottom bar.
        return text(a.findViewById(R.id.ll_bottom_menu), R.id.txt_navi_percent) + " / "
                + text(a.findViewById(R.id.ll_bottom_menu), R.id.txt_total_page) + " "
                + text(a.findViewById(R.id.ll_bottom_menu), R.id.txt_navi);
    }

    /** A button of the side menu in use (the right one until the setting says left). */
    private static View side(PDFViewerActivity a, int id) {
        return a.findViewById(R.id.ll_right_menu).findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Under Robolectric the context is the app's own TABONApplication, which gives the database
     * manager.
     */
    private TABONApplication app() {
        return (TABONApplication) ctx;
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work behind the condition is done. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of idle and then a 50 ms sleep, about 30 seconds, so work on other
        // threads has time to post back.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Moving the clock 500 ms runs delayed posts; the final check then fails the test if the
        // condition never held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(condition.getAsBoolean());
    }

    private void writePdf(File file) throws IOException {
        // PdfBox on Android needs its resources loaded before its fonts can be used.
        PDFBoxResourceLoader.init(ctx);
        try (PDDocument doc = new PDDocument()) {
            for (String text : PAGES) {
                // Each page is 300 by 400 points, with one line of 12-point Helvetica near its
                // top-left.
                PDPage page = new PDPage(new PDRectangle(300, 400));
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 12);
                    content.newLineAtOffset(20, 350);
                    content.showText(text);
                    content.endText();
                }
            }
            // Outline: Chapter One points to index 0 and Chapter Two to index 2, with Section 2.1
            // at index 3 nested under Chapter Two.
            PDOutlineItem two = outlineItem(doc, "Chapter Two", 2);
            two.addLast(outlineItem(doc, "Section 2.1", 3));
            PDDocumentOutline outline = new PDDocumentOutline();
            outline.addLast(outlineItem(doc, "Chapter One", 0));
            outline.addLast(two);
            doc.getDocumentCatalog().setDocumentOutline(outline);
            doc.getDocumentInformation().setTitle("Walrus Tales");
            doc.getDocumentInformation().setAuthor("Ann Writer");
            // The modification date goes in as a raw string, so its exact form, with or without a
            // time, reaches the viewer.
            doc.getDocumentInformation().getCOSObject().setString(COSName.MOD_DATE, modDate);
            doc.save(file);
        }
    }

    /**
     * Builds an outline entry that shows the whole of the given zero-based page.
     */
    private static PDOutlineItem outlineItem(PDDocument doc, String title, int page) {
        PDPageFitDestination destination = new PDPageFitDestination();
        destination.setPage(doc.getPage(page));
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(title);
        item.setDestination(destination);
        return item;
    }
}
