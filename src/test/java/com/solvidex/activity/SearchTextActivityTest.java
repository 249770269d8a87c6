/*
 * Tests SearchTextActivity over a three-page book written to a temporary folder, with its page and
 * contents rows inserted through the content provider for user u1 and book b1. book() builds the
 * launch intent. The search runs in the background, and TestServer.waitFor polls until the result
 * or progress views change. The picked hit comes back as a page-jump script in the result intent.
 * Empty or bad keywords are answered with a toast read from the app's own toast layout.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.model.Book;
import com.solvidex.model.Page;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.model.Toc;
import com.solvidex.rest.manager.TestServer;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchTextActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lantern appears on the first page and again on the third, in another case, inside an italic
     * tag next to an entity; the second page never contains it.
     */
    private static final String[] PAGES = {
            "<html><head><title>Lantern</title></head><body><p>The old lantern hung by the door.</p></body></html>",
            "<html><head><title>Two</title></head><body><p>Nothing here but rain.</p></body></html>",
            "<html><body><p>She lit the <i>Lantern</i> &amp; walked on.</p></body></html>"};

    private Intent book(String keyword) throws Exception {
        ArrayList<Page> pages = new ArrayList<Page>();
        for (int i = 1; i <= PAGES.length; i++) {
            // Files go under text/ in the temporary folder, matching the hrefs in the rows and the
            // page list, so baseUrl plus href finds each file.
            FileUtils.writeStringToFile(new File(folder.getRoot(), "text/p" + i + ".xhtml"), PAGES[i - 1], "UTF-8");
            Page page = new Page();
            page.setPageId("page" + i);
            page.setPageHref("text/p" + i + ".xhtml");
            page.setPlayOrder(i);
            pages.add(page);
            insert(PagesTable.CONTENT_URI, "page_id", "page" + i, "play_order", i, "page_href", "text/p" + i + ".xhtml");
            if (i < PAGES.length) { // the last page goes on with chapter 2
                insert(TocTable.CONTENT_URI, "title", "Chapter " + i, "content_url", "text/p" + i + ".xhtml", "play_order", i, "indent", 0);
            }
        }
        Book book = new Book();
        book.setUserId("u1");
        book.setBookId("b1");
        // baseUrl ends with a slash because page hrefs are relative. The Book carries the same
        // user and book ids as the inserted rows.
        return new Intent(app, SearchTextActivity.class).putExtra("baseUrl", folder.getRoot() + "/")
                .putExtra("searchKeyword", keyword).putExtra("bookInfo", book).putExtra("fromContent", true)
                .putParcelableArrayListExtra("pageList", pages);
    }

    /**
     * Takes column names and values in pairs, stores each value as a string, and adds the fixed
     * user and book ids.
     */
    private void insert(android.net.Uri uri, Object... columnsAndValues) {
        ContentValues v = new ContentValues();
        v.put("user_id", "u1");
        v.put("book_id", "b1");
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            v.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        app.getContentResolver().insert(uri, v);
    }

    private static String toast() {
        // The app shows toasts with its own layout, so the text is read from txt_toast inside the
        // toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    @Test
    public void searchListsThePagesHoldingTheWordAndATapGoesThere() throws Exception {
        SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class, book("lantern")).setup().get();
        TestServer.waitFor(() -> search.views.layoutResult.getVisibility() == View.VISIBLE);

        ExpandableListAdapter adapter = search.views.listResult.getExpandableListAdapter();
        // The match ignores case and is found inside markup: pages 1 and 3 match and page 2 does
        // not, giving one group each.
        assertEquals(2, adapter.getGroupCount());
        SearchResultListItem first = (SearchResultListItem) adapter.getChild(0, 0);
        SearchResultListItem second = (SearchResultListItem) adapter.getChild(1, 0);
        assertEquals(1, first.getPagePlayOrder());
        assertEquals(3, second.getPagePlayOrder());
        // Page 3 has no contents row, so its hit is grouped under Chapter 2, the entry for the
        // page before it.
        assertEquals("Chapter 2", ((Toc) adapter.getGroup(1)).getTitle());
        assertTrue(first.getText(), first.getText().contains("The old <b>lantern</b> hung"));
        // Snippets wrap the match in b tags; the italic tag around Lantern is gone while the &amp;
        // entity stays as written.
        assertTrue(second.getText(), second.getText().contains("<b>Lantern</b> &amp; walked"));

        View row = adapter.getChildView(1, 0, true, null, search.views.listResult);
        row.findViewById(R.id.lna_item_wrap).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result is a javascript call that jumps to the page's play order, 3.
        assertEquals("javascript:kf_pagenater_gotoPageNum(3)", shadowOf(search).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void emptySpecialOrUnknownKeywordsAnswerWithAToast() throws Exception {
        // No keyword is given in the intent, so each case below is driven by hand.
        SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class, book(null)).setup().get();
        search.searchText("");
        assertEquals(app.getString(R.string.insert_search_keyword), toast());
        // A keyword holding a special character such as $ is refused before any search.
        search.searchText("lan$tern");
        assertEquals(app.getString(R.string.contain_special_character), toast());

        search.views.etxtSearch.setText("zebra");
        search.views.btnSearch.performClick();
        // An unknown word still runs a full search; the toast is checked only after the progress
        // view is gone.
        TestServer.waitFor(() -> search.views.progressSearch.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.no_result), toast());
    }
}
