/*
 * Handles taps on list rows. The row's Book is taken from listAdapter.items by position; outside
 * edit mode, the static onBookTapped decides what happens, and the grid tiles call that same
 * method.
 */
package com.solvidex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solvidex.model.Book;
import com.solvidex.utils.PrefUtils;

/**
 * A tapped list row: in edit mode it toggles the selection, otherwise the book is opened (new or
 * read), its download asked for (not downloaded, paused, waiting), or left alone while it loads.
 */
public class ShelfItemClickListener implements AdapterView.OnItemClickListener {
    final ShelfFragment fragment;

    ShelfItemClickListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Book book = fragment.listAdapter.items.get(position);
        if (fragment.isBookEditMode()) {
            // Only the Book's flag changes; the adapter refresh then redraws the checks before the
            // edit buttons are updated.
            book.setSelect(!book.isSelect());
            fragment.listAdapter.notifyDataSetChanged();
            fragment.setEditBtnStatus();
        } else {
            onBookTapped(fragment, book);
        }
    }

    /** Shared with the grid tiles. An opened book counts as read and as the last opened one. */
    public static void onBookTapped(ShelfFragment fragment, Book book) {
        switch (book.getBookStatus()) {
            case BOOK_NEW:
            case BOOK_READ:
                // A book whose licensed version differs from the installed one goes straight to
                // openBook, skipping the status write, the last-opened record and the last-open
                // button.
                if (book.isUpdateNeed()) {
                    fragment.openBook(book);
                    break;
                }
                // Only a new book is written as read, so reopening a read book makes no database
                // call.
                if (book.getBookStatus() == Book.BookStatus.BOOK_NEW) {
                    fragment.app.getDBManager().getBookUtils().updateBookStatus(book.getUserId(), book.getBookId(), Book.BookStatus.BOOK_READ);
                }
                // The key is per user, e.g. user u1 is stored under LAST_OPEN_BOOKu1, and each
                // open overwrites the previous book id.
                PrefUtils.setString(fragment.context, "LAST_OPEN_BOOK" + book.getUserId(), book.getBookId());
                fragment.openBook(book);
                fragment.mParentActivity.showLastOpenBookButton();
                break;
            case DOWNLOAD_PRE:
            case DOWNLOAD_PAUSE:
            case DOWNLOADING_WAIT:
                fragment.mParentActivity.requestDownloadBook(book);
                break;
            // DOWNLOAD_URL, DOWNLOADING, DOWNLOADING_UNZIP and THUMBNAIL_PROCESS end here.
            default:
                break;
        }
    }
}
