/*
 * Receives the download service's reports for a user and book and turns them into list updates. A
 * status goes straight to the activity, while a progress report reloads the Book from the database
 * and is posted to the UI thread.
 */
package com.solvidex.activity;

import android.os.Message;

import com.solvidex.model.Book;
import com.solvidex.service.IDownloadServiceCallback;

/**
 * Reports of the download service (on a binder or service thread): a status change goes through
 * notifyBookStatus, a percent as message 3 with the Book (its percent set) to the UI thread.
 */
class DownloadServiceCallback extends IDownloadServiceCallback.Stub {
    final EBookListActivity activity;

    DownloadServiceCallback(EBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBookStatus(String userId, String bookId, int status) {
        // status is taken as the ordinal of a BookStatus, and a value outside values() throws
        // ArrayIndexOutOfBoundsException.
        activity.notifyBookStatus(userId, bookId, Book.BookStatus.values()[status]);
    }

    @Override
    public void onBookProgress(String userId, String bookId, int percent) {
        // The book is loaded fresh for each report and only its in-memory percent is set. The
        // database row is not written here.
        Book book = activity.getAppContext().getDBManager().getBookUtils().loadBook(userId, bookId);
        book.setDownPercent(percent);
        // This Message is never sent through a Handler. It only carries what and obj into
        // BookNotifyRunnable.
        Message message = new Message();
        message.what = BookNotifyRunnable.WHAT_PROGRESS;
        message.obj = book;
        activity.runOnUiThread(new BookNotifyRunnable(activity, message));
    }
}
