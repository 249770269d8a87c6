/*
 * Exercises the book list activity's shelf view through the ListTestSupport helpers. Books are
 * inserted as content values, the activity is started, and grid tiles or list rows are read back
 * by title. The tests cover covers and read-progress bars, the view-mode toggle, sort, filter and
 * search, and edit mode moving and deleting books. idle() is called after each action whose effect
 * is applied later, before the titles are read again.
 */
package com.solvidex.activity;

import static com.solvidex.activity.ListTestSupport.USER;
import static com.solvidex.activity.ListTestSupport.book;
import static com.solvidex.activity.ListTestSupport.click;
import static com.solvidex.activity.ListTestSupport.gridTitles;
import static com.solvidex.activity.ListTestSupport.idle;
import static com.solvidex.activity.ListTestSupport.insert;
import static com.solvidex.activity.ListTestSupport.rows;
import static com.solvidex.activity.ListTestSupport.text;
import static com.solvidex.activity.ListTestSupport.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.BookShelf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShelfBooksTest {

    @Before
    public void setUp() {
        // Every test starts from ListTestSupport's signed-in state, so inserted books and
        // preference keys belong to its USER.
        ListTestSupport.signIn();
    }

    /**
     * Collects the title text of each list row in display order. It is called only after the
     * view-mode button has switched to list mode.
     */
    private List<String> listTitles(EBookListActivity activity) {
        List<String> titles = new ArrayList<String>();
        for (View row : rows(activity)) {
            titles.add(text(row, R.id.txt_book_title));
        }
        return titles;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainShelfShowsCoversTitlesAndReadProgressInGridAndList() throws Exception {
        // The cover lives under the book-contents directory for USER, in folder side1. base_url
        // below points there, so the activity can decode cover.png.
        File dir = new File(TABONApplication.getBookContentsDirectory() + USER + "/side1/");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cover.png"))) {
            // NATIVE graphics mode makes this 60x90 bitmap really encode to PNG and decode again,
            // so the cover view ends up holding a BitmapDrawable.
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues side = book("side1", "Alpha", "Ann", 1, BookStatus.BOOK_READ);
        side.put("is_sidebook", 1);
        side.put("base_url", dir.getPath() + "/");
        side.put("cover_image", "cover.png");
        // With page 30 of 120, the read bar gets weight 30 and the unread bar 120 - 30 = 90. List
        // mode shows 30 * 100 / 120 = 25 percent.
        side.put("view_page", 30);
        side.put("total_page", 120);
        // read_date 2 against 1 puts Alpha first. The next test shows the same rule, with [Zeta,
        // Alpha] ordered by the larger read_date.
        side.put("read_date", 2);
        insert(side);
        ContentValues store = book("store1", "Beta", "Bob", 1, BookStatus.BOOK_NEW);
        store.put("read_date", 1);
        insert(store);

        EBookListActivity activity = ListTestSupport.start();

        assertEquals("[Alpha, Beta]", gridTitles(activity).toString());
        // tile() yields the title view; its parent is the grid cell that holds the cover and the
        // progress views.
        View alpha = (View) tile(activity, "Alpha").getParent();
        assertTrue(((ImageView) alpha.findViewById(R.id.img_cover)).getDrawable() instanceof BitmapDrawable);
        // When a cover image is shown, the tile's text title is expected to be GONE.
        assertEquals(View.GONE, alpha.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.lna_read_progress).getVisibility());
        assertEquals(30f, ((LinearLayout.LayoutParams) alpha.findViewById(R.id.view_read_bar).getLayoutParams()).weight, 0f);
        assertEquals(90f, ((LinearLayout.LayoutParams) alpha.findViewById(R.id.view_unread_bar).getLayoutParams()).weight, 0f);

        // Switches from grid to list mode; idle() lets the adapter rebuild before the rows are
        // read.
        click(activity, R.id.img_sub_menu_btn_view_mode);
        idle();

        List<View> rows = rows(activity);
        assertEquals("[Alpha, Beta]", listTitles(activity).toString());
        assertEquals("25", text(rows.get(0), R.id.txt_book_read_percent));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.rlt_read_percent_wrap).getVisibility());
        assertTrue(((ImageView) rows.get(0).findViewById(R.id.img_book)).getDrawable() instanceof BitmapDrawable);
        // Beta, which is not a side book and has status BOOK_NEW, shows the img_book_state_libon
        // badge.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.img_book_state_libon).getVisibility());
    }

    @Test
    public void sortAndFilterRadiosAndSearchBoxChangeTheList() {
        ContentValues zeta = book("b1", "Zeta", "Ann", 1, BookStatus.BOOK_READ);
        zeta.put("read_date", 2);
        insert(zeta);
        insert(book("b2", "Alpha", "Bob", 1, BookStatus.BOOK_NEW));
        // Mid (DOWNLOAD_PRE) is missing from the default lists and appears only after
        // rbtn_filter_0 is chosen, so the default filter hides it.
        insert(book("b3", "Mid", "Cid", 1, BookStatus.DOWNLOAD_PRE));
        EBookListActivity activity = ListTestSupport.start();
        click(activity, R.id.img_sub_menu_btn_view_mode);
        idle();
        assertEquals("[Zeta, Alpha]", listTitles(activity).toString());

        click(activity, R.id.img_sub_menu_btn_sort);
        ((RadioGroup) activity.findViewById(R.id.rdog_popup_sort)).check(R.id.rbtn_2);
        idle();
        assertEquals("[Alpha, Zeta]", listTitles(activity).toString());

        click(activity, R.id.txt_sub_menu_btn_filter);
        RadioGroup filter = (RadioGroup) activity.findViewById(R.id.rdog_filter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // While the filter radios are open the sub-menu bar is GONE; clicking the filter button
        // again brings it back.
        assertEquals(View.GONE, activity.findViewById(R.id.lna_sub_menu_warp).getVisibility());
        filter.check(R.id.rbtn_filter_0);
        idle();
        assertEquals("[Alpha, Mid, Zeta]", listTitles(activity).toString());
        click(activity, R.id.txt_sub_menu_btn_filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lna_sub_menu_warp).getVisibility());

        click(activity, R.id.img_sub_menu_btn_search);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("zet");
        assertEquals("[Zeta]", listTitles(activity).toString());
        click(activity, R.id.img_sub_menu_btn_search);
        assertEquals("[Alpha, Mid, Zeta]", listTitles(activity).toString());
    }

    @Test
    public void editModeSelectsBooksMovesThemToAnotherShelfAndDeletesThem() {
        // A second shelf must exist so the move dialog offers a row besides the main shelf.
        BookShelf second = ListTestSupport.app().getDBManager().getShelfUtils().addShelf("Second");
        insert(book("b1", "Alpha", "Ann", 1, BookStatus.BOOK_READ));
        insert(book("b2", "Beta", "Bob", 1, BookStatus.BOOK_READ));
        insert(book("b3", "Gamma", "Cid", 1, BookStatus.BOOK_READ));
        EBookListActivity activity = ListTestSupport.start();
        click(activity, R.id.img_sub_menu_btn_edit);

        tile(activity, "Alpha").performClick();
        assertTrue(tile(activity, "Alpha").findViewById(R.id.chk_select).isSelected());
        assertTrue(activity.findViewById(R.id.txt_move).isSelected());
        click(activity, R.id.txt_move);
        ListView shelves = (ListView) activity.findViewById(R.id.lst_shelves);
        ListTestSupport.layout(shelves);
        // Row 0 is the main shelf, so row 1 is "Second".
        shelves.performItemClick(shelves.getChildAt(1), 1, 1);
        idle();

        // A finished move ends edit mode, and Alpha disappears from the main shelf grid.
        assertFalse(activity.isBookEditMode());
        assertEquals("[Beta, Gamma]", gridTitles(activity).toString());
        Book moved = ListTestSupport.app().getDBManager().getBookUtils().loadBook(USER, "b1");
        // The book's shelf id holds the shelf's sort value, not its row id.
        assertEquals(second.getSort(), moved.getShelfId());

        click(activity, R.id.img_sub_menu_btn_edit);
        tile(activity, "Beta").performClick();
        click(activity, R.id.txt_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("[Gamma]", gridTitles(activity).toString());
        // A deleted book loads as an object whose book id is null, not as null.
        assertNull(ListTestSupport.app().getDBManager().getBookUtils().loadBook(USER, "b2").getBookId());
    }
}
