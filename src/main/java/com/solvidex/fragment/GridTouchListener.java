/*
 * Hides the soft keyboard whenever a press starts on the view it is attached to. It uses the shelf
 * fragment's context to reach the input method service.
 */
package com.solvidex.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on the grid (or one of its tiles) puts the keyboard of the search box away. */
class GridTouchListener implements View.OnTouchListener {
    final ShelfFragment fragment;

    GridTouchListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press acts, so the moves of a drag do not repeat the call.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the grid still scrolls and its tiles
        // still get their clicks.
        return false;
    }
}
