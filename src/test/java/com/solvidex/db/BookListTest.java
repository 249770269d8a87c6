/*
 * Tests BookUtils list queries against six fixed Book_Table rows. Five rows belong to u1, four on
 * shelf 1 and one on shelf 2, and one belongs to u2. Each assertion compares the titles, in order,
 * returned by loadBookList for a sort or filter index, or by the all-shelves and by-state lists.
 * The read dates, expiration dates and statuses in setUp therefore decide every expected order,
 * and changing one of them changes the results.
 */
package com.solvidex.db;

import static org.junit.Assert.assertEquals;

import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.db.util.BookUtils;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    private BookUtils books;

    /**
     * Flattens a list to "[A, B]" form so that both membership and order are checked in one
     * assertion.
     */
    private static String titles(List<Book> list) {
        List<String> titles = new ArrayList<>();
        for (Book book : list) {
            titles.add(book.getBookTitle());
        }
        return titles.toString();
    }

    @Before
    public void setUp() {
        TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();
        PrefUtils.setString(app, "USER_ID", "u1");
        books = app.getDBManager().getBookUtils();
        // read_date values for shelf 1 are 300, 900, 100, 200 and expiration years are 2030, 2025,
        // 2040, 2020. Sort 2's expected order, Charlie, Delta, Alpha, Bravo, follows ascending
        // read_date. Sort 3's order, Delta, Bravo, Alpha, Charlie, follows ascending
        // expiration_date.
        TestBooks.insert(app, "u1", "b1", "Alpha", "Zed", 1, BookStatus.BOOK_READ, 300, "2030-01-01T00:00:00Z");
        TestBooks.insert(app, "u1", "b2", "Bravo", null, 1, BookStatus.DOWNLOAD_PAUSE, 900, "2025-01-01T00:00:00Z");
        TestBooks.insert(app, "u1", "b3", "Charlie", "Amy", 1, BookStatus.BOOK_NEW, 100, "2040-01-01T00:00:00Z");
        TestBooks.insert(app, "u1", "b4", "Delta", "Amy", 1, BookStatus.DOWNLOAD_PRE, 200, "2020-01-01T00:00:00Z");
        TestBooks.insert(app, "u1", "b5", "Echo", "Bo", 2, BookStatus.BOOK_NEW, 500, "2050-01-01T00:00:00Z");
        // The shelf-2 book Echo and u2's Foxtrot give the shelf-1 lists rows they must leave out.
        TestBooks.insert(app, "u2", "b6", "Foxtrot", "Cy", 1, BookStatus.BOOK_NEW, 999, "2050-01-01T00:00:00Z");
    }

    @Test
    public void shelfListFollowsEachSort() {
        // A length of four means indexes 0 to 3 below cover every sort; adding a sort would make
        // this check fail.
        assertEquals(4, Global.SORT_BOOK.length);
        assertEquals("[Alpha, Delta, Charlie, Bravo]", titles(books.loadBookList(1, 0, 0, "")));
        assertEquals("[Alpha, Bravo, Charlie, Delta]", titles(books.loadBookList(1, 1, 0, "")));
        assertEquals("[Charlie, Delta, Alpha, Bravo]", titles(books.loadBookList(1, 2, 0, "")));
        assertEquals("[Delta, Bravo, Alpha, Charlie]", titles(books.loadBookList(1, 3, 0, "")));
    }

    @Test
    public void shelfListFollowsEachFilterAndTitleSearch() {
        assertEquals(4, Global.FILTER_BOOK.length);
        assertEquals("[Alpha, Bravo, Charlie, Delta]", titles(books.loadBookList(1, 1, 0, "")));
        // Filter 1 returns the BOOK_READ and BOOK_NEW rows, filter 2 returns the DOWNLOAD_PAUSE
        // and DOWNLOAD_PRE rows, and filter 3 leaves out only the DOWNLOAD_PRE row Delta.
        assertEquals("[Alpha, Charlie]", titles(books.loadBookList(1, 1, 1, "")));
        assertEquals("[Bravo, Delta]", titles(books.loadBookList(1, 1, 2, "")));
        assertEquals("[Alpha, Bravo, Charlie]", titles(books.loadBookList(1, 1, 3, "")));
        assertEquals("[Charlie]", titles(books.loadBookList(1, 1, 0, "arl")));
        assertEquals("[Echo]", titles(books.loadBookList(2, 1, 0, "")));
    }

    @Test
    public void allShelvesListsAndStateListsTakeTheUsersBooks() {
        // The all-shelves list includes shelf 2's Echo but leaves out Delta (DOWNLOAD_PRE) and
        // u2's book. The query "char LIE", with a space and mixed case, still finds Charlie.
        assertEquals("[Alpha, Bravo, Charlie, Echo]", titles(books.loadAllBookList("")));
        assertEquals("[Charlie]", titles(books.loadAllBookList("char LIE")));
        assertEquals("[Charlie, Echo]", titles(books.loadAllBookListByState(BookStatus.BOOK_NEW)));

        Book loaded = books.loadBook("u1", "b2");
        assertEquals("Bravo", loaded.getBookTitle());
        assertEquals(BookStatus.DOWNLOAD_PAUSE, loaded.getBookStatus());
        assertEquals(1, loaded.getShelfId());
    }
}
