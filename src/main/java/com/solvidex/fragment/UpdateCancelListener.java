/*
 * Keeps the shelf and the book given at construction; its onClick reads neither and changes no
 * state.
 */
package com.solvidex.fragment;

import android.view.View;

import com.solvidex.model.Book;

/** Cancel of the "new version" question: the dialog just closes. */
class UpdateCancelListener implements View.OnClickListener {
    final ShelfFragment fragment;
    final Book book;

    UpdateCancelListener(ShelfFragment fragment, Book book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
    }
}
