/*
 * Drives SideAddTask, which takes books from the push folder or from a given URI, moves them under
 * the user's book folder and records them in the database. The tests write EPUB 2 and EPUB 3 zips
 * and one-page PDFs, run the task to completion on the main looper, and then check files, the book
 * row, pages, thumbnails, contents entries, the shelf and how many completion events were posted.
 * The test instance itself is the EventBus subscriber between setUp and tearDown.
 */
package com.solvidex.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.util.BookUtils;
import com.solvidex.event.SideAddTaskCompleteEvent;
import com.solvidex.model.Book;
import com.solvidex.model.BookShelf;
import com.solvidex.model.Page;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.utils.PrefUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class SideAddTaskTest {
    private static final String USER = "reader1";
    /**
     * Page body template; %s is the paragraph text.
     */
    private static final String PAGE = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>%s</p></body></html>";

    private Context ctx;
    private File push;
    private File books;
    /**
     * Counts SideAddTaskCompleteEvent posts. It starts at 0 in every test, since each test gets a
     * new instance.
     */
    private int completions;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The task reads the user id from this preference, and the expected book folder below is
        // built from the same id.
        PrefUtils.setString(ctx, "USER_ID", USER);
        push = new File(TABONApplication.getPushBookContentsDirectory());
        push.mkdirs();
        books = new File(TABONApplication.getBookContentsDirectory() + USER);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public so EventBus finds it by its name and parameter type once this instance is registered.
     */
    public void onEvent(SideAddTaskCompleteEvent event) {
        completions++;
    }

    @Test
    public void epub2InPushFolderIsMovedUnpackedAndStoredWithThumbnails() throws Exception {
        writeEpub(new File(push, "first-book.epub"), "urn:isbn:100", false);
        // The thumbnail zip shares the book's base name plus "_thumbnail.zip". notes.txt is not a
        // book and must be left in place.
        zip(new File(push, "first-book_thumbnail.zip"), "thumbnail/p1.png", "1", "thumbnail/p2.png", "2");
        File notes = new File(push, "notes.txt");
        FileUtils.writeStringToFile(notes, "not a book", "UTF-8");

        run(new SideAddTask(ctx));

        assertFalse(new File(push, "first-book.epub").exists());
        assertTrue(new File(books, "first-book.epub").isFile());
        // The unpacked folder is named after the identifier with its ':' characters dropped:
        // urn:isbn:100 becomes urnisbn100.
        assertTrue(new File(books, "urnisbn100/OEBPS/p2.xhtml").isFile());
        Book book = bookUtils().loadBook(USER, "urn:isbn:100");
        assertEquals("Title urn:isbn:100", book.getBookTitle());
        assertTrue(book.isSidebook());
        List<String> pages = new ArrayList<String>();
        for (Page p : bookUtils().loadPageList(USER, "urn:isbn:100", 0)) {
            pages.add(p.getPlayOrder() + " " + p.getPageHref());
        }
        for (Thumbnail t : app().getDBManager().getThumbnailDBUtils().getThumbnailList("urn:isbn:100")) {
            pages.add(t.getPlayOrder() + " " + t.getImageUrl());
        }
        // Pages follow the spine order p1, p2, even though the manifest lists p2 first. Thumbnails
        // are numbered 1 and 2 in their own list.
        assertEquals("[1 p1.xhtml, 2 p2.xhtml, 1 thumbnail/p1.png, 2 thumbnail/p2.png]", pages.toString());
        assertTrue(new File(books, "urnisbn100/thumbnail/p2.png").isFile());
        // Each entry reads order, depth, title, URL; Two is nested inside One in the NCX, so it
        // has depth 2 and keeps its #s2 fragment.
        assertEquals("[1 1 One p1.xhtml, 2 2 Two p2.xhtml#s2]", toc("urn:isbn:100"));
        BookShelf shelf = app().getDBManager().getShelfUtils().loadShelf().get(0);
        assertEquals(ctx.getString(R.string.default_shelf) + " 1", shelf.getTitle() + " " + shelf.getItemCnt());
        assertTrue(notes.isFile());
        assertEquals(1, bookUtils().loadAllBookList("").size());
        assertEquals(1, completions);

        // The final true removes the moved EPUB file as well.
        bookUtils().deleteBook(USER, "urn:isbn:100", book.getEpubFile(), true);
        assertFalse(new File(books, "first-book.epub").exists());
    }

    @Test
    public void epub3TakesItsTocFromTheNavDocument() throws Exception {
        writeEpub(new File(push, "third.epub"), "urn:isbn:300", true);

        run(new SideAddTask(ctx));

        // Only the nav marked epub:type="toc" counts; the landmarks nav that also links p2.xhtml
        // adds no entry.
        assertEquals("[1 1 Nav One p1.xhtml, 2 2 Nav Two p2.xhtml#s2]", toc("urn:isbn:300"));
        // The source rule "font-size: 24px" must come out as "font-size:2.000em", the h1 rule is
        // unchanged, and a trailing newline is added.
        assertEquals("p { font-size:2.000em !important; }\nh1 { color: red; }\n",
                FileUtils.readFileToString(new File(books, "urnisbn300/OEBPS/style.css"), "UTF-8"));
    }

    @Test
    public void pushedBookStaysWhenItCannotBeCopied() throws Exception {
        File pushed = new File(push, "kept.epub");
        writeEpub(pushed, "urn:isbn:400", false);
        // A directory with the destination name makes the move fail, so the pushed file must still
        // be in the push folder.
        new File(books, "kept.epub").mkdirs();

        run(new SideAddTask(ctx));

        assertTrue(pushed.isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfFromPushFolderFileOrContentUriBecomesPdfBookWithCover() throws Exception {
        writePdf(new File(push, "Pushed.pdf"));
        File opened = new File(ctx.getCacheDir(), "Opened-Doc.pdf");
        writePdf(opened);
        Uri doc = Uri.parse("content://docs/1");
        // The content URI has no file name, so the cursor supplies the DISPLAY_NAME;
        // "Content-Doc.pdf" yields book id ContentDoc, with the hyphen dropped as for Opened-Doc.
        RoboCursor name = new RoboCursor();
        name.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DISPLAY_NAME));
        name.setResults(new Object[][]{{"Content-Doc.pdf"}});
        shadowOf(ctx.getContentResolver()).setCursor(doc, name);
        // available() always answers 0, so the copy must read until end of stream rather than
        // trust the reported size.
        shadowOf(ctx.getContentResolver()).registerInputStream(doc, new FilterInputStream(new FileInputStream(opened)) {
            @Override
            public int available() {
                return 0;
            }
        });

        // Four runs: the push folder, a file URI, a content URI, then Pushed.pdf pushed again.
        // That gives four completion events but only one book row with id Pushed.
        run(new SideAddTask(ctx));
        run(new SideAddTask(ctx, Uri.fromFile(opened).toString()));
        run(new SideAddTask(ctx, doc.toString()));
        writePdf(new File(push, "Pushed.pdf"));
        run(new SideAddTask(ctx));

        assertPdfBook("Pushed", "Pushed.pdf");
        assertPdfBook("OpenedDoc", "Opened-Doc.pdf");
        assertPdfBook("ContentDoc", "Content-Doc.pdf");
        assertEquals(1, ctx.getContentResolver().query(BookTable.CONTENT_URI, null, "book_id = ?", new String[]{"Pushed"}, null).getCount());
        assertEquals(4, completions);
    }

    private void assertPdfBook(String bookId, String fileName) throws IOException {
        Book book = bookUtils().loadBook(USER, bookId);
        // "3" is the content type the PDF books are stored with, and their single page entry is
        // the PDF file itself.
        assertEquals("3", book.getContentType());
        assertEquals(fileName, bookUtils().loadPageList(USER, bookId, 0).get(0).getPageHref());
        assertTrue(new File(books, bookId + "/" + fileName).isFile());
        byte[] cover = FileUtils.readFileToByteArray(new File(books, bookId + "/cover.png"));
        // The cover is 200 px wide, matching the 200-point page width from writePdf.
        assertEquals(200, BitmapFactory.decodeByteArray(cover, 0, cover.length).getWidth());
    }

    private String toc(String bookId) {
        List<String> entries = new ArrayList<String>();
        for (Toc t : bookUtils().loadTocList(USER, bookId)) {
            entries.add(t.getTocPlayOrder() + " " + t.getDepth() + " " + t.getTitle() + " " + t.getContentUrl());
        }
        return entries.toString();
    }

    private TABONApplication app() {
        return (TABONApplication) ctx;
    }

    private BookUtils bookUtils() {
        return app().getDBManager().getBookUtils();
    }

    /**
     * execute().get waits up to 60 s for the background work. Idling the main looper then runs
     * whatever the task queued on the main thread, so the completion count is up to date for the
     * assertions.
     */
    private static void run(SideAddTask task) throws Exception {
        task.execute().get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The manifest lists p2 before p1 while the spine orders p1, p2. The contents come from
     * toc.ncx in EPUB 2 and from nav.xhtml, marked with properties="nav", in EPUB 3. container.xml
     * points at OEBPS/content.opf.
     */
    private static void writeEpub(File file, String id, boolean epub3) throws IOException {
        String tocItem = epub3 ? "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
                : "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>";
        String opf = "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"" + (epub3 ? "3.0" : "2.0") + "\" unique-identifier=\"uid\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"uid\">" + id + "</dc:identifier>"
                + "<dc:title>Title " + id + "</dc:title><dc:date>2020-01-01</dc:date></metadata><manifest>"
                + "<item id=\"p2\" href=\"p2.xhtml\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"p1\" href=\"p1.xhtml\" media-type=\"application/xhtml+xml\"/>" + tocItem
                + "<item id=\"css\" href=\"style.css\" media-type=\"text/css\"/>"
                + "</manifest><spine><itemref idref=\"p1\"/><itemref idref=\"p2\"/></spine></package>";
        String ncx = "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\"><navMap>"
                + "<navPoint id=\"n1\"><navLabel><text>One</text></navLabel><content src=\"p1.xhtml\"/>"
                + "<navPoint id=\"n2\"><navLabel><text>Two</text></navLabel><content src=\"p2.xhtml#s2\"/></navPoint></navPoint></navMap></ncx>";
        String nav = "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><body>"
                + "<nav epub:type=\"landmarks\"><ol><li><a href=\"p2.xhtml\">Landmark</a></li></ol></nav>"
                + "<nav epub:type=\"toc\"><ol><li><a href=\"p1.xhtml\">Nav One</a>"
                + "<ol><li><a href=\"p2.xhtml#s2\">Nav Two</a></li></ol></li></ol></nav></body></html>";
        zip(file, "mimetype", "application/epub+zip",
                "META-INF/container.xml", "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\" version=\"1.0\">"
                        + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
                "OEBPS/content.opf", opf, "OEBPS/p1.xhtml", String.format(PAGE, "One"), "OEBPS/p2.xhtml", String.format(PAGE, "Two"),
                epub3 ? "OEBPS/nav.xhtml" : "OEBPS/toc.ncx", epub3 ? nav : ncx, "OEBPS/style.css", "p { font-size: 24px !important; }\nh1 { color: red; }");
    }

    /**
     * Takes name/text pairs; an odd count ends in ArrayIndexOutOfBoundsException. Entries are
     * stored with the default compression, mimetype included.
     */
    private static void zip(File file, String... namesAndTexts) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void writePdf(File file) throws IOException {
        // PDFBox's resources must be initialised with the context before a document is built. The
        // page is 200 by 300 points with a filled 100-point square at (20, 20).
        PDFBoxResourceLoader.init(ctx);
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(200, 300));
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.addRect(20, 20, 100, 100);
                content.fill();
            }
            doc.save(file);
        }
    }
}
