/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.ReaderView, the paging view under MuPDFReaderView.
 * Written plainly on Android's AdapterView: it shows the adapter's view of the current page,
 * filling the view, and a swipe (fling) turns to the next or previous page.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Unlike MuPDF's ReaderView, this one has no scale gesture listener, so there is no pinch zoom,
 * and a page is never shown larger than the view or panned.
 */
public class ReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener {
    private static final int PAGE_SLIDE_MS = 200;

    private final GestureDetector mGestureDetector;
    private Adapter mAdapter;
    private int mCurrent;
    private View mChild;
    /** Pages are turned by horizontal swipes when true, by vertical ones when false. */
    boolean mHorizontalScrolling = true;
    /** A page turned by a swipe slides in when true, it replaces the old one at once when false. */
    boolean mScrolling = true;

    public abstract static class ViewMapper {
        public abstract void applyToView(View view);
    }

    public ReaderView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        removePage();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mChild;
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public void setDisplayedViewIndex(int i) {
        if (mAdapter != null && 0 <= i && i < mAdapter.getCount()) {
            onMoveToChild(i);
            mCurrent = i;
            removePage();
            requestLayout();
        }
    }

    /** Called with the index of the page about to be shown. */
    protected void onMoveToChild(int i) {
    }

    /**
     * Only the current page is ever a child here, so the mapper reaches one view at most; MuPDF's
     * ReaderView also keeps the neighbouring pages as children and applies the mapper to them as
     * well.
     */
    public void applyToChildren(ViewMapper mapper) {
        for (int i = 0; i < getChildCount(); i++) {
            mapper.applyToView(getChildAt(i));
        }
    }

    private void removePage() {
        removeAllViewsInLayout();
        mChild = null;
    }

    private void turnPage(int delta) {
        int next = mCurrent + delta;
        if (mAdapter == null || next < 0 || next >= mAdapter.getCount()) {
            return;
        }
        setDisplayedViewIndex(next);
        if (mScrolling) {
            layoutPage(getWidth(), getHeight());
            if (mHorizontalScrolling) {
                mChild.setTranslationX(delta * getWidth());
            } else {
                mChild.setTranslationY(delta * getHeight());
            }
            mChild.animate().translationX(0).translationY(0).setDuration(PAGE_SLIDE_MS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The page is drawn for the view's size: draw it again at the new one.
        removePage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutPage(right - left, bottom - top);
    }

    private void layoutPage(int width, int height) {
        if (mAdapter == null || mAdapter.getCount() == 0 || width == 0 || height == 0) {
            return;
        }
        if (mChild == null) {
            // The adapter is always asked with a null convertView, so no page view is reused;
            // MuPDF's ReaderView hands back views it has set aside.
            mChild = mAdapter.getView(mCurrent, null, this);
            addViewInLayout(mChild, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        mChild.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mChild.layout(0, 0, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float along = mHorizontalScrolling ? velocityX : velocityY;
        float across = mHorizontalScrolling ? velocityY : velocityX;
        if (Math.abs(along) <= Math.abs(across)) {
            return false;
        }
        turnPage(along < 0 ? 1 : -1);
        return true;
    }
}
