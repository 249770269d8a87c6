/*
 * Routes every shelf toolbar and edit-bar click by view id to the ShelfFragment given at
 * construction, which owns all the state touched here. Sort is handled locally, while search,
 * edit, view mode and filter go straight to the fragment. Select all, move and delete each accept
 * both the tablet bar id and the phone popup id. Delete asks for confirmation first, and only OK
 * removes the selected books and then refreshes the parent activity and the fragment.
 */
package com.solvidex.fragment;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.model.Book;
import com.solvidex.popup.SubMenuPopupUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

/**
 * Buttons of the shelf: keyword clear, search, sort, edit, view mode, filter (swaps the filters and
 * the sub menu), and the edit actions (select all, move, delete) of the tablet bar and of the phone
 * popup (txt_selall, txt_move, txt_delete).
 * Move opens the shelf menu, where the tapped shelf takes the selected books (MenuFragment).
 */
public class ShelfClickListener implements View.OnClickListener {
    final ShelfFragment fragment;

    public ShelfClickListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_keyword_clear:
                fragment.clearSearchKeyword();
                break;
            case R.id.img_sub_menu_btn_search:
                fragment.doClickSearch();
                break;
            case R.id.img_sub_menu_btn_sort:
                doClickSort();
                break;
            case R.id.img_sub_menu_btn_edit:
                fragment.doClickEdit();
                break;
            case R.id.img_sub_menu_btn_view_mode:
                fragment.setShelfMode();
                break;
            case R.id.txt_sub_menu_btn_filter:
                fragment.toggleSubMenu();
                break;
            case R.id.txt_sub_menu_btn_edit_selall:
            case R.id.txt_selall:
                fragment.setSelAll();
                fragment.setEditBtnStatus();
                break;
            case R.id.txt_sub_menu_btn_edit_move:
            case R.id.txt_move:
                // An empty selection ignores the tap, so the menu never opens with nothing to
                // move.
                if (!fragment.getSelectedBook().isEmpty()) {
                    fragment.mParentActivity.openSlideMenu();
                }
                break;
            case R.id.txt_sub_menu_btn_edit_del:
            case R.id.txt_delete:
                // Same guard as move: with nothing selected, no dialog appears.
                if (!fragment.getSelectedBook().isEmpty()) {
                    String title = fragment.getString(R.string.notification);
                    String message = fragment.getString(R.string.question_delete_book);
                    // Cancel gets no listener here. OK calls deleteSelectedBooks, which reads the
                    // selection again at the moment of the tap.
                    Utils.alertTwoButtonAlert(fragment.mParentActivity, title, message, fragment.getString(R.string.cancel),
                            fragment.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteSelectedBooks();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves edit mode first. On a tablet the sort group toggles, and its button shows the close
     * image while the group is open. The search and edit panels close and their buttons are reset,
     * so at most one of the three panels is open. A phone shows the sort popup instead.
     */
    private void doClickSort() {
        if (fragment.isBookEditMode()) {
            fragment.changeEditMode();
        }
        if (Utils.isDeviceTablet(fragment.context)) {
            boolean show = fragment.mH.sortGroup.getVisibility() != View.VISIBLE;
            fragment.mH.sortGroup.setVisibility(show ? View.VISIBLE : View.GONE);
            fragment.mH.sortButton.setBackgroundResource(show ? R.drawable.selector_sh_menu_close : R.drawable.selector_sh_menu_sort);
            fragment.mH.subMenuSearchWrap.setVisibility(View.GONE);
            fragment.mH.searchButton.setBackgroundResource(R.drawable.selector_sh_menu_search);
            fragment.mH.subMenuEditWrap.setVisibility(View.GONE);
            fragment.mH.editButton.setBackgroundResource(R.drawable.selector_sh_menu_edit);
        } else {
            fragment.subMenuPopup.showPopup(SubMenuPopupUtils.POPUP_SORT);
        }
    }

    /**
     * Deletes each selected book for the user stored under USER_ID, passing its book id, its epub
     * file and true. It then reloads the activity's books and shelves before the fragment's books
     * and edit buttons. An empty list deletes nothing but still runs every reload.
     */
    final void deleteSelectedBooks() {
        ArrayList<Book> books = fragment.getSelectedBook();
        String userId = PrefUtils.getString(fragment.context, "USER_ID");
        for (Book book : books) {
            fragment.app.getDBManager().getBookUtils().deleteBook(userId, book.getBookId(), book.getEpubFile(), true);
        }
        fragment.mParentActivity.loadAllBook();
        fragment.mParentActivity.loadShelf();
        fragment.bookReload();
        fragment.setEditBtnStatus();
    }
}
