/*
 * Runs on the UI thread with a Message built by the caller and routes it by what to the shelf
 * fragment: a full reload, a grid tile status, or a download percent. Any other what does nothing.
 */
package com.solvidex.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.fragment.ShelfFragment;
import com.solvidex.model.Book;
import com.solvidex.widget.ProgressWheel;

/**
 * Applies a book notice on the UI thread. what 1: reload the shelf (list mode, a new book, or no
 * book); what 2: the grid tile of the Book in obj takes its status; what 3: the download percent
 * of the Book in obj is shown on its tile or list row.
 */
class BookNotifyRunnable implements Runnable {
    /**
     * The what of percent messages, which DownloadServiceCallback builds with this value.
     */
    static final int WHAT_PROGRESS = 3;

    final EBookListActivity activity;
    final Message message;

    BookNotifyRunnable(EBookListActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ShelfFragment shelf = activity.mShelfFragment;
        if (message.what == 1) {
            shelf.bookReload();
        } else if (message.what == 2) {
            shelf.setBookStatusOfGrid((Book) message.obj);
        } else if (message.what == WHAT_PROGRESS) {
            Book book = (Book) message.obj;
            // In grid mode the fragment updates the tile itself. Otherwise the list row's wheel is
            // found by book id.
            if (shelf.getShelfMode() == ShelfFragment.SHELF_MODE_GRID) {
                shelf.setBookDownPercentOfGrid(book);
            } else {
                ProgressWheel wheel = shelf.getListProgress(book.getBookId());
                // The wheel's tag must still be this book's id, so a row that now shows another
                // book is left alone. A null wheel changes nothing.
                if (wheel != null && book.getBookId().equals(wheel.getTag())) {
                    // The percent is scaled by 3.6, so 0..100 becomes 0..360, and 25 percent gives
                    // 90.
                    wheel.setProgress((int) (3.6 * book.getDownPercent()));
                    // The percent label is looked up in the wheel's parent row.
                    TextView percent = (TextView) ((View) wheel.getParent()).findViewById(R.id.txt_book_down_percent);
                    percent.setText("" + book.getDownPercent());
                }
            }
        }
    }
}
