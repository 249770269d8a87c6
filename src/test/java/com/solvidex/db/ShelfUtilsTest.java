/*
 * Tests ShelfUtils shelf listing and deletion. Shelves belong to the user stored in the USER_ID
 * preference, so the tests switch that preference between users. The main shelf must be created
 * only once per user, and its item count covers only that user's downloaded shelf-1 books.
 * Deleting a shelf must leave another user's shelf with the same sort value untouched.
 */
package com.solvidex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.db.util.ShelfUtils;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.BookShelf;
import com.solvidex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShelfUtilsTest {

    @Test
    public void newUsersMainShelfIsCreatedOnceAndListedWithItsBookCount() {
        TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();
        PrefUtils.setString(app, "USER_ID", "u1");
        ShelfUtils shelves = app.getDBManager().getShelfUtils();

        // The repeated call for u1 must not add a second main shelf, and u2's main shelf must not
        // appear in u1's list.
        shelves.createMainShelf("u1");
        shelves.createMainShelf("u1");
        shelves.createMainShelf("u2");
        // The main shelf's count of 2 covers Alpha and Bravo, not Charlie (DOWNLOAD_PRE) or u2's
        // Delta.
        TestBooks.insert(app, "u1", "b1", "Alpha", null, 1, BookStatus.BOOK_NEW, 0, null);
        TestBooks.insert(app, "u1", "b2", "Bravo", null, 1, BookStatus.BOOK_READ, 0, null);
        TestBooks.insert(app, "u1", "b3", "Charlie", null, 1, BookStatus.DOWNLOAD_PRE, 0, null);
        TestBooks.insert(app, "u2", "b4", "Delta", null, 1, BookStatus.BOOK_NEW, 0, null);
        // With only the main shelf present, getNewShelfTitle gives "MY SHELF1", and the new shelf
        // takes sort 2.
        BookShelf second = shelves.addShelf(shelves.getNewShelfTitle(shelves.loadShelf()));

        ArrayList<BookShelf> list = shelves.loadShelf();
        assertEquals(2, list.size());
        BookShelf main = list.get(0);
        assertEquals(app.getString(R.string.default_shelf), main.getTitle());
        assertEquals(1, main.getSort());
        assertFalse(main.isLock());
        assertEquals(2, main.getItemCnt());
        assertEquals("MY SHELF1", list.get(1).getTitle());
        assertEquals(2, second.getSort());
        assertEquals(0, list.get(1).getItemCnt());
    }

    @Test
    public void deletingAShelfLeavesAnotherUsersShelfWithTheSameSort() {
        TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();
        ShelfUtils shelves = app.getDBManager().getShelfUtils();
        // addShelf takes no user argument, so the preference is switched to pick the owner.
        PrefUtils.setString(app, "USER_ID", "u2");
        shelves.addShelf("Other");
        PrefUtils.setString(app, "USER_ID", "u1");
        // u1 has no main shelf, so "Mine" takes sort 1, the same sort as u2's "Other". Deleting
        // sort 1 for u1 must leave u2's shelf in place.
        shelves.deleteShelf("u1", shelves.addShelf("Mine"), 1, new ArrayList<>());

        assertEquals(0, shelves.loadShelf().size());
        PrefUtils.setString(app, "USER_ID", "u2");
        assertEquals("Other", shelves.loadShelf().get(0).getTitle());
    }
}
