/*
 * Keeps the shelf and the book from construction; a click hands that same book to the parent
 * activity's updateBook, with no check of its status.
 */
package com.solvidex.fragment;

import android.view.View;

import com.solvidex.model.Book;

/** OK of the "new version" question: the book is fetched again. */
class UpdateConfirmListener implements View.OnClickListener {
    final ShelfFragment fragment;
    final Book book;

    UpdateConfirmListener(ShelfFragment fragment, Book book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        fragment.mParentActivity.updateBook(book);
    }
}
