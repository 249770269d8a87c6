/*
 * One instance can serve every tile, since the book comes from the clicked view's Integer tag
 * rather than a field. The edit-mode branch matches the list rows, and the other branch calls the
 * same onBookTapped, so grid and list act alike.
 */
package com.solvidex.fragment.adapter;

import android.view.View;

import com.solvidex.fragment.ShelfItemClickListener;
import com.solvidex.model.Book;

/**
 * A tapped grid tile (its tag is the book's index in items): in edit mode it toggles the
 * selection, otherwise it acts as a tapped list row.
 */
class ItemClickListener implements View.OnClickListener {
    final BookGridAdapter adapter;

    ItemClickListener(BookGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Book book = adapter.items.get((Integer) v.getTag());
        if (adapter.shelfFragment.isBookEditMode()) {
            book.setSelect(!book.isSelect());
            adapter.notifyDataSetChanged();
            adapter.shelfFragment.setEditBtnStatus();
        } else {
            ShelfItemClickListener.onBookTapped(adapter.shelfFragment, book);
        }
    }
}
