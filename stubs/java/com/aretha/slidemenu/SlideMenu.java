/*
 * Stand-in for com.aretha.slidemenu.SlideMenu of the SlideMenu library (not served).
 *
 * A frame holding the menu (first child) under the content (second child). open() shows the menu
 * and moves the content aside by the menu's width; close() hides it again. No drag gestures and
 * no animation; the listener hears the final offset and state at once.
 */
package com.aretha.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideMenu extends FrameLayout {

    public static final int STATE_CLOSE = 1;
    public static final int STATE_OPEN_LEFT = 2;

    public interface OnSlideStateChangeListener {
        void onSlideStateChange(int slideState);

        void onSlideOffsetChange(float offsetPercent);
    }

    private OnSlideStateChangeListener listener;
    private int state = STATE_CLOSE;

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(View.GONE);
        }
    }

    public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return state != STATE_CLOSE;
    }

    /** The one menu sits on the left; isSlideLeft (content slides left, right menu) is not offered. */
    public void open(boolean isSlideLeft, boolean isAnimated) {
        View menu = getChildAt(0);
        menu.setVisibility(View.VISIBLE);
        getChildAt(1).setTranslationX(menu.getWidth() > 0 ? menu.getWidth() : menu.getLayoutParams().width);
        setState(STATE_OPEN_LEFT, 1f);
    }

    public void close(boolean isAnimated) {
        getChildAt(0).setVisibility(View.GONE);
        getChildAt(1).setTranslationX(0);
        setState(STATE_CLOSE, 0f);
    }

    private void setState(int newState, float offset) {
        boolean changed = state != newState;
        state = newState;
        if (listener != null && changed) {
            listener.onSlideOffsetChange(offset);
            listener.onSlideStateChange(newState);
        }
    }
}
