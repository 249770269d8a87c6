/*
 * Exercises the shelf drawer and the settings popup of the book list activity. The tests cover
 * shelf counts, shelf locking with a password, adding shelves with duplicate-title checks,
 * deleting selected shelves, the version and notice pages, push settings and logout. The small
 * helpers confirm dialogs, type into the shared password field and render shelf rows as "name
 * count [locked]" strings, so each state can be checked with one assertion. The shelf password
 * must be set before a shelf can be locked or a locked one opened.
 */
package com.solvidex.activity;

import static com.solvidex.activity.ListTestSupport.book;
import static com.solvidex.activity.ListTestSupport.click;
import static com.solvidex.activity.ListTestSupport.gridTitles;
import static com.solvidex.activity.ListTestSupport.idle;
import static com.solvidex.activity.ListTestSupport.insert;
import static com.solvidex.activity.ListTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.db.table.BookShelfTable;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.BookShelf;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShelfSettingsTest {

    @Before
    public void setUp() {
        ListTestSupport.signIn();
    }

    /**
     * Clicks the positive button of the latest dialog, then lets ListTestSupport settle the
     * resulting work.
     */
    private static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListTestSupport.settle();
    }

    /**
     * Only sets the text. In the lock settings that alone sets and confirms the password;
     * elsewhere txt_ok is clicked afterwards.
     */
    private static void typePassword(EBookListActivity activity, String pass) {
        ((EditText) activity.findViewById(R.id.edt_pass)).setText(pass);
    }

    /**
     * Lays out the list first so its child rows exist. Each row becomes, for example, "Secret 1
     * locked", with " locked" added only when the lock icon is visible.
     */
    private static List<String> shelfRows(ListView shelves) {
        ListTestSupport.layout(shelves);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < shelves.getChildCount(); i++) {
            View row = shelves.getChildAt(i);
            rows.add(text(row, R.id.txt_shelf_name) + " " + text(row, R.id.txt_shelf_count)
                    + (row.findViewById(R.id.img_shelf_lock).getVisibility() == View.VISIBLE ? " locked" : ""));
        }
        return rows;
    }

    @Test
    public void shelvesShowCountsAndALockedShelfOpensOnlyWithItsPassword() {
        // The shelf's sort value is what a book stores as its shelf id, as b3 shows.
        int secret = ListTestSupport.app().getDBManager().getShelfUtils().addShelf("Secret").getSort();
        insert(book("b1", "Alpha", "Ann", 1, BookStatus.BOOK_READ));
        insert(book("b2", "Beta", "Bob", 1, BookStatus.BOOK_NEW));
        insert(book("b3", "Hidden", "Cid", secret, BookStatus.BOOK_READ));
        EBookListActivity activity = ListTestSupport.start();
        click(activity, R.id.img_menu_open);
        ListView shelves = (ListView) activity.findViewById(R.id.lst_shelves);
        String main = activity.getString(R.string.default_shelf);
        // b1 and b2 are on shelf 1, the main shelf, so it shows 2; Secret shows 1.
        assertEquals("[" + main + " 2, Secret 1]", shelfRows(shelves).toString());

        // a shelf password first: entered twice in the lock settings
        click(activity, R.id.img_setting);
        click(activity, R.id.lna_move_to_lock_setting);
        click(activity, R.id.lna_not_set_pass_wrap);
        typePassword(activity, "1234");
        typePassword(activity, "1234");
        // The password is stored under "SHELF_LOCK_PASS" followed by the user id.
        assertEquals("1234", PrefUtils.getString(activity, "SHELF_LOCK_PASS" + ListTestSupport.USER));
        assertEquals(activity.getString(R.string.isset_pw), ((TextView) activity.findViewById(R.id.tv_lock_status)).getText().toString());

        // lock "Secret": question, then the password
        shelves.getOnItemLongClickListener().onItemLongClick(shelves, shelves.getChildAt(1), 1, 1);
        // Answers the lock question; the password prompt follows.
        ok();
        typePassword(activity, "1234");
        // txt_ok submits the typed password for the lock.
        click(activity, R.id.txt_ok);
        assertEquals("[" + main + " 2, Secret 1 locked]", shelfRows(shelves).toString());

        // opening it: a wrong password is refused, the right one shows its books
        shelves.performItemClick(shelves.getChildAt(1), 1, 1);
        typePassword(activity, "9999");
        click(activity, R.id.txt_ok);
        // A wrong password shows the not_matched_pass dialog, and the grid still shows the main
        // shelf's books.
        assertEquals(activity.getString(R.string.not_matched_pass), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("[Alpha, Beta]", gridTitles(activity).toString());
        typePassword(activity, "1234");
        click(activity, R.id.txt_ok);
        // idle() lets the shelf switch finish before the title and grid are read.
        idle();
        assertEquals("Secret", ((TextView) activity.findViewById(R.id.txt_shelf_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_shelf_lock_icon).getVisibility());
        assertEquals("[Hidden]", gridTitles(activity).toString());
    }

    /**
     * The add-shelf dialog's custom view is the title EditText itself.
     */
    private static EditText newShelfTitle() {
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /**
     * Ticks the selection checkbox of the given row of the laid-out shelf list.
     */
    private static void check(ListView shelves, int row) {
        ((CheckBox) shelves.getChildAt(row).findViewById(R.id.chk_shelf_select)).setChecked(true);
    }

    @Test
    public void shelvesAreAddedUnderAFreeTitleAndCheckedOnesDeletedALockedOneAfterThePassword() {
        BookShelf secret = ListTestSupport.app().getDBManager().getShelfUtils().addShelf("Secret");
        ContentValues lock = new ContentValues();
        lock.put("lock", 1);
        // Locks Secret directly in the shelf table by its row id. Together with the stored
        // password on the next line, this skips the UI lock flow of the first test.
        ListTestSupport.app().getContentResolver().update(BookShelfTable.CONTENT_URI, lock, "_id = ?", new String[]{String.valueOf(secret.getId())});
        PrefUtils.setString(ListTestSupport.app(), "SHELF_LOCK_PASS" + ListTestSupport.USER, "1234");
        insert(book("b1", "Hidden", "Cid", secret.getSort(), BookStatus.BOOK_READ));
        EBookListActivity activity = ListTestSupport.start();
        click(activity, R.id.img_menu_open);
        ListView shelves = (ListView) activity.findViewById(R.id.lst_shelves);
        String main = activity.getString(R.string.default_shelf);

        click(activity, R.id.txt_shelf_add);
        // The add dialog proposes "MY SHELF1" as a free title.
        assertEquals("MY SHELF1", newShelfTitle().getText().toString());
        ok();
        click(activity, R.id.txt_shelf_add);
        // "my shelf1" differs only in case, yet it is refused as a duplicate, so titles are
        // compared without regard to case.
        newShelfTitle().setText("my shelf1");
        ok();
        assertEquals(activity.getString(R.string.duplicate_shelf_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("[" + main + " 0, Secret 1 locked, MY SHELF1 0]", shelfRows(shelves).toString());
        // The main shelf's checkbox is INVISIBLE, so the main shelf cannot be chosen for deletion.
        assertEquals(View.INVISIBLE, shelves.getChildAt(0).findViewById(R.id.chk_shelf_select).getVisibility());

        check(shelves, 2);
        // An unlocked shelf is deleted at once.
        click(activity, R.id.txt_shelf_delete);
        assertEquals("[" + main + " 0, Secret 1 locked]", shelfRows(shelves).toString());

        check(shelves, 1);
        // A locked shelf stays until its password is entered.
        click(activity, R.id.txt_shelf_delete);
        assertEquals("[" + main + " 0, Secret 1 locked]", shelfRows(shelves).toString());
        typePassword(activity, "1234");
        click(activity, R.id.txt_ok);
        // After Secret is deleted the main shelf counts 1, so its book Hidden moved there.
        assertEquals("[" + main + " 1]", shelfRows(shelves).toString());
    }

    @Test
    public void settingsShowVersionNoticeLoginAndSavedPushSettings() throws InterruptedException {
        EBookListActivity activity = ListTestSupport.start();
        openSettings(activity);
        // The version line formats "1.3.5" and 124 through R.string.current_version.
        assertEquals(activity.getString(R.string.current_version, "1.3.5", 124),
                ((TextView) activity.findViewById(R.id.txt_current_version)).getText().toString());

        click(activity, R.id.rlt_move_to_notice);
        String notice = shadowOf((WebView) activity.findViewById(R.id.webview_notice)).getLastLoadedUrl();
        // The notice page URL is NOTICE_LIST, followed by userId and a computed hash; only the
        // prefix is fixed.
        assertTrue(notice, notice.startsWith(TabOnApis.NOTICE_LIST + "userId=" + ListTestSupport.USER + "&hash="));

        PrefUtils.initializePreferenceForUser(activity, ListTestSupport.USER);
        click(activity, R.id.img_back);
        openSettings(activity);
        click(activity, R.id.rlt_move_to_push_setting);
        ((CheckBox) activity.findViewById(R.id.chk_push_notification)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.chk_push_sound_vibrator)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.chk_push_sound_timer)).setChecked(true);
        // Each checkbox change is saved at once, so the preferences can be read without closing
        // the push screen.
        assertEquals(2, PrefUtils.getInt(activity, "PUSH"));
        assertEquals(1, PrefUtils.getInt(activity, "PUSH_SOUND"));
        assertEquals(0, PrefUtils.getInt(activity, "PUSH_VIBRATOR"));
        assertEquals("true&22&0&7&0", PrefUtils.getString(activity, "PUSH_TIMER"));

        click(activity, R.id.img_back);
        click(activity, R.id.img_setting);
        click(activity, R.id.lna_move_to_login_setting);
        assertEquals(activity.getString(R.string.logged_id, ListTestSupport.USER),
                ((TextView) activity.findViewById(R.id.txt_loggedId)).getText().toString());
        click(activity, R.id.txt_logout);
        ok();
        // Confirming logout starts SplashActivity, finishes the list activity and clears USER_ID
        // to an empty string.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solvidex.activity.SplashActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", PrefUtils.getString(activity, "USER_ID"));
    }

    /** Opens the settings popup and waits for the push status that it fetches from the server (PUSH 1 there). */
    private static void openSettings(EBookListActivity activity) throws InterruptedException {
        // Resetting PUSH to 0 lets the loop see the server's value arrive; a leftover 1 would pass
        // at once. The loop waits at most 200 * 50 ms = 10 seconds.
        PrefUtils.setInt(activity, "PUSH", 0);
        click(activity, R.id.img_setting);
        for (int i = 0; i < 200 && PrefUtils.getInt(activity, "PUSH") != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, PrefUtils.getInt(activity, "PUSH"));
    }
}
