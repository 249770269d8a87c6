package com.solvidex.activity.viewer;

import android.view.MotionEvent;
import android.view.View;

import com.solvidex.utils.Utils;

/**
 * Consumes every event. A release within 5dp of the press on both axes is a tap; more than 15dp of
 * horizontal travel is a swipe.
 */
class TapSwipeTouchListener implements View.OnTouchListener {

    final SubMenuHelper menu;

    TapSwipeTouchListener(SubMenuHelper menu) {
        this.menu = menu;
        downX = 0.0f;
        downY = 0.0f;
    }

    float downX;
    float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float upY = event.getY();

            float deltaX = downX - upX;
            float deltaY = downY - upY;

            // Tap and swipe act the same. Any other release does nothing, e.g. 10dp sideways or
            // 20dp straight down.
            if (Math.abs(deltaY) < Utils.dpToPixel(5.0f, menu.activity) && Math.abs(deltaX) < Utils.dpToPixel(5.0f, menu.activity)) {
                menu.closeContextMenu();
                menu.closeTextSelector();
                menu.toggle();
            } else if (Math.abs(deltaX) > Utils.dpToPixel(15.0f, menu.activity)) {
                // left or right
                menu.closeContextMenu();
                menu.closeTextSelector();
                menu.toggle();
            }
        }
        // Returning true keeps the rest of the gesture coming here; without the down event, downX
        // and downY would hold stale values.
        return true;
    }

}
