/*
 * Every MotionEvent of a tile goes to the fragment's touchToGridList before the tile's own
 * handling.
 */
package com.solvidex.fragment.adapter;

import android.view.MotionEvent;
import android.view.View;

/** Touches on a tile go on to the grid's own touch listener; the tile still gets its click. */
class ItemTouchListener implements View.OnTouchListener {
    final BookGridAdapter adapter;

    ItemTouchListener(BookGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.shelfFragment.touchToGridList(event);
        return false;
    }
}
