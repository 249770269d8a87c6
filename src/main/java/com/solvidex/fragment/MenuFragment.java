/*
 * Builds the shelf menu's list from the host EBookListActivity, which owns all shelf data. The
 * adapter and both tap handlers go through shownShelves, so a list position always indexes the
 * same filtered list. Taps lead to openShelf or the lock popup, and the add and delete buttons
 * change shelves through ShelfUtils before reloading the host's shelves. activity is set in
 * onCreateView, so the handlers need the view first. syncCurrentShelf keeps the shelf fragment's
 * header and the host's group mode and position in step after each change.
 */
package com.solvidex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.EBookListActivity;
import com.solvidex.db.util.ShelfUtils;
import com.solvidex.model.Book;
import com.solvidex.model.BookShelf;
import com.solvidex.popup.ShelvesPopupUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

/**
 * The shelf menu: every shelf with its lock and its number of books (locked shelves left out when
 * "hide locked shelves" is set, pref SHELF_LOCK_VISIBLE<user>). A tap opens the shelf (a locked one
 * after its password, in the private shelf group) or, while books are selected in edit mode, moves
 * them there; a long tap asks whether to lock or unlock the shelf. Below the list, shelves are added
 * and the checked ones deleted.
 */
public class MenuFragment extends Fragment {
    /**
     * Holds no copy of the shelves: every count, item and row is read from the host at call time.
     * A notifyDataSetChanged after the host reloads is therefore enough to refresh it.
     */
    public BaseAdapter adapter = new ShelfAdapter();

    /**
     * Null until onCreateView. shownShelves tolerates that, but the click handlers and the sync
     * and delete methods do not.
     */
    EBookListActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (EBookListActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ListView list = (ListView) view.findViewById(R.id.lst_shelves);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the same filtered list the adapter shows, so hidden locked
                // shelves never shift it.
                openShelf(shownShelves().get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // The shelf is parked on the host before the popup opens, because the popup itself
                // is given only a type constant.
                activity.setShelfForLock(shownShelves().get(position));
                activity.showPopup(ShelvesPopupUtils.POPUP_QUESTION_FOR_SHELF_LOCK);
                return true;
            }
        });
        view.findViewById(R.id.txt_shelf_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askNewShelfTitle();
            }
        });
        view.findViewById(R.id.txt_shelf_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCheckedShelves();
            }
        });
        return view;
    }

    /** Offers the next free "MY SHELF<n>" title; a title that a shelf already has is refused. */
    final void askNewShelfTitle() {
        final ShelfUtils shelfUtils = activity.getAppContext().getDBManager().getShelfUtils();
        final EditText title = new EditText(activity);
        title.setSingleLine();
        // The suggestion is computed from every shelf, locked and hidden ones included, as is the
        // duplicate check below.
        title.setText(shelfUtils.getNewShelfTitle(activity.getBookShelfListAll()));
        new AlertDialog.Builder(activity, R.style.NewProgressDialog)
                .setTitle(R.string.lbl_shelf_add)
                .setView(title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed before the check, so " A " and "A" count
                        // as the same title.
                        String text = title.getText().toString().trim();
                        // On a clash nothing is written and only an alert appears; the typed title
                        // is lost when the dialog closes.
                        if (shelfUtils.checkDupleShelfTitle(text, activity.getBookShelfListAll())) {
                            Utils.alertOneButtonAlert(activity, getString(R.string.notification), getString(R.string.duplicate_shelf_title));
                        } else {
                            shelfUtils.addShelf(text);
                            activity.loadShelf();
                        }
                    }
                })
                .show();
    }

    /** Deletes the checked shelves; with a locked one among them, after the shelf password. */
    final void deleteCheckedShelves() {
        // One locked shelf among the selected ones sends the whole deletion through the password
        // popup in shelf-delete mode. Nothing is deleted here in that case; deleteSelectedShelf is
        // the public method that performs the deletion.
        for (BookShelf shelf : activity.getBookShelfListAll()) {
            if (shelf.isSelect() && shelf.isLock()) {
                activity.showInputPass(ShelvesPopupUtils.POPUP_CHECK_PASS_FOR_SHELF_LOCK_SETTING, ShelvesPopupUtils.PASS_INPUT_MODE_SHELF_DELETE);
                return;
            }
        }
        deleteSelectedShelf();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the list has loaded its shelves by now: show the first one by name
        syncCurrentShelf();
    }

    /**
     * Returns a new list on each call, empty while the host or its shelves are missing. The
     * adapter calls it for every count, item and row, so a change of the hide pref shows on the
     * next refresh without a reload.
     */
    final ArrayList<BookShelf> shownShelves() {
        ArrayList<BookShelf> shelves = new ArrayList<BookShelf>();
        if (activity == null || activity.getBookShelfListAll() == null) {
            return shelves;
        }
        // Read per user from a key made of SHELF_LOCK_VISIBLE and the stored USER_ID. A true value
        // leaves locked shelves out.
        boolean hideLocked = PrefUtils.getBoolean(activity, "SHELF_LOCK_VISIBLE" + PrefUtils.getString(activity, "USER_ID"));
        for (BookShelf shelf : activity.getBookShelfListAll()) {
            if (!(hideLocked && shelf.isLock())) {
                shelves.add(shelf);
            }
        }
        return shelves;
    }

    final void openShelf(BookShelf shelf) {
        ArrayList<Book> selected = activity.getSelectedBook();
        if (activity.isBookEditMode() && !selected.isEmpty()) {
            // The books move to the tapped shelf, named by its sort number. Afterwards edit mode
            // is left, shelves and books are reloaded so the counts change, and the menu closes.
            // The shown shelf is not switched in this branch.
            activity.getAppContext().getDBManager().getBookUtils().transBook(shelf.getSort(), selected, activity.getBookAll());
            activity.getShelfFragment().doClickEdit();
            activity.loadShelf();
            activity.bookReload();
            activity.closeSlideMenu();
            return;
        }
        // The group mode is set before the index is taken from getBookShelfList, the same order
        // syncCurrentShelf uses. The position handed on indexes that list, not the menu's filtered
        // one.
        activity.setShelfGroupMode(shelf.isLock() ? EBookListActivity.SHELF_GROUP_PRIVATE : EBookListActivity.SHELF_GROUP_PUBLIC);
        int position = activity.getBookShelfList().indexOf(shelf);
        // A locked shelf opens only through the password popup, which is given the position; an
        // unlocked shelf switches at once.
        if (shelf.isLock()) {
            activity.showPopup(ShelvesPopupUtils.POPUP_CHECK_PASS_FOR_SHELF_OPEN, position);
        } else {
            activity.changeShelfPosition(position);
        }
    }

    /**
     * Puts the shelf group, position and lock icon back in line with the shelf whose name is on
     * screen (after a password popup was left, a lock change or a deletion); the first public
     * shelf when that shelf is gone.
     */
    public void syncCurrentShelf() {
        // The match is by title over all shelves, so the first shelf with that title wins. The add
        // dialog's duplicate check keeps titles unique.
        ShelfFragment shelfFragment = activity.getShelfFragment();
        String title = shelfFragment.getCurrentSettingShelfTitle();
        for (BookShelf shelf : activity.getBookShelfListAll()) {
            if (shelf.getTitle().equals(title)) {
                int mode = shelf.isLock() ? EBookListActivity.SHELF_GROUP_PRIVATE : EBookListActivity.SHELF_GROUP_PUBLIC;
                // The lock icon on screen is compared as well, so locking or unlocking the shown
                // shelf redraws the header even when group and position are unchanged.
                boolean lockShown = shelfFragment.mH.shelfLockIcon.getVisibility() == View.VISIBLE;
                int oldMode = activity.getShelfGroupMode();
                activity.setShelfGroupMode(mode);
                int position = activity.getBookShelfList().indexOf(shelf);
                // The header is redrawn only when something differs. Example: the shown public
                // shelf was just locked, so the mode goes from public to private and
                // changeShelfPosition runs with lock true.
                if (mode != oldMode || position != activity.getCurrentPosition() || lockShown != shelf.isLock()) {
                    shelfFragment.changeShelfPosition(position, title, shelf.isLock(), false);
                }
                return;
            }
        }
        // No shelf carries the shown title, so the menu falls back to the public group and its
        // first shelf. With no shelves in that list, the header is left as it is.
        activity.setShelfGroupMode(EBookListActivity.SHELF_GROUP_PUBLIC);
        if (!activity.getBookShelfList().isEmpty()) {
            shelfFragment.changeShelfPosition(0, false);
        }
    }

    /** Deletes the shelves marked selected; their books go to the main shelf (sort 1). */
    public void deleteSelectedShelf() {
        // Each selected shelf is deleted in turn with 1 as the shelf that receives its books. The
        // reload and the resync run once, after the loop.
        String userId = PrefUtils.getString(activity, "USER_ID");
        for (BookShelf shelf : activity.getBookShelfListAll()) {
            if (shelf.isSelect()) {
                activity.getAppContext().getDBManager().getShelfUtils().deleteShelf(userId, shelf, 1, activity.getBookAll());
            }
        }
        // The reload comes first so that syncCurrentShelf matches the shown title against the
        // shelves that remain. If the shown shelf was deleted, its title finds no match and the
        // first public shelf is shown.
        activity.loadShelf();
        syncCurrentShelf();
    }

    /**
     * Adapter over shownShelves: position p is the p-th visible shelf, the same index the tap
     * handlers use.
     */
    class ShelfAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownShelves().size();
        }

        @Override
        public BookShelf getItem(int position) {
            return shownShelves().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the shelves' own ids, not positions.
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Rows are recycled, so a reused row keeps its old listener and visibility until they
            // are reset below.
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelves_list, parent, false);
            }
            final BookShelf shelf = getItem(position);
            CheckBox select = (CheckBox) row.findViewById(R.id.chk_shelf_select);
            // The old listener is cleared before setChecked. Otherwise setting a recycled checkbox
            // to this shelf's state would fire the previous row's listener and flip another
            // shelf's selection.
            select.setOnCheckedChangeListener(null);
            select.setChecked(shelf.isSelect());
            // the main shelf (sort 1) takes the books of deleted shelves and is never deleted
            select.setVisibility(shelf.getSort() == 1 ? View.INVISIBLE : View.VISIBLE);
            // The selection is kept on the BookShelf object itself, where deleteCheckedShelves and
            // deleteSelectedShelf later read it.
            select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    shelf.setSelect(checked);
                }
            });
            ((TextView) row.findViewById(R.id.txt_shelf_name)).setText(shelf.getTitle());
            row.findViewById(R.id.img_shelf_lock).setVisibility(shelf.isLock() ? View.VISIBLE : View.GONE);
            ((TextView) row.findViewById(R.id.txt_shelf_count)).setText(String.valueOf(shelf.getItemCnt()));
            return row;
        }
    }
}
