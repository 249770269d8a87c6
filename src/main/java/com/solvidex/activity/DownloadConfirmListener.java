/*
 * Bound to one Book when the mobile-data question is shown, so a click starts that book's download
 * by its id and does nothing else.
 */
package com.solvidex.activity;

import android.view.View;

import com.solvidex.model.Book;

/** "Download" of the mobile-data question: starts the download. */
class DownloadConfirmListener implements View.OnClickListener {
    final EBookListActivity activity;
    final Book book;

    DownloadConfirmListener(EBookListActivity activity, Book book) {
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        activity.startBookDownload(book.getBookId());
    }
}
