/*
 * Holds a visibility flag for one anchor view and passes each show or hide to a single listener.
 * It never changes the view itself, so the listener does the actual moving. setup() should run
 * once the anchor's visibility is final, because until then the flag starts as true. toggle picks
 * hide or show from that flag.
 */
package com.solvidex.widget;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the shown/hidden state of one menu panel (the anchor view) of a viewer and reports each
 * show or hide to its listener, which slides the panel. show() and hide() always report, even when
 * the state does not change; setVisible only sets the state.
 */
public class SystemUiHider {

    /** Called on every show (true) or hide (false). */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    /**
     * A no-op listener stands in for null, so hide and show never need a null check.
     */
    private static final OnVisibilityChangeListener NO_LISTENER = new OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean visible) {
        }
    };

    protected final Activity mActivity;
    protected final View mAnchorView;
    protected final int mFlags;

    private OnVisibilityChangeListener mOnVisibilityChangeListener = NO_LISTENER;
    private boolean mVisible = true;

    protected SystemUiHider(Activity activity, View anchorView, int flags) {
        mActivity = activity;
        mAnchorView = anchorView;
        mFlags = flags;
    }

    public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
        return new SystemUiHider(activity, anchorView, flags);
    }

    /** Takes the starting state from the anchor view's visibility. */
    public void setup() {
        mVisible = mAnchorView.getVisibility() == View.VISIBLE;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        // Passing null restores the no-op listener rather than leaving the field null.
        mOnVisibilityChangeListener = listener != null ? listener : NO_LISTENER;
    }

    public void setVisible(boolean visible) {
        // Changes the flag without calling the listener, e.g. to match a panel that other code has
        // already moved, so that the next toggle goes the right way.
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void hide() {
        mVisible = false;
        mOnVisibilityChangeListener.onVisibilityChange(false);
    }

    public void show() {
        mVisible = true;
        mOnVisibilityChangeListener.onVisibilityChange(true);
    }

    public void toggle() {
        // For example, after setup() on a visible anchor, the first toggle calls hide() and
        // reports false.
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }
}
