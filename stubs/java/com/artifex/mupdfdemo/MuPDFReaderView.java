/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.MuPDFReaderView, the PDF viewer's page view. On
 * top of ReaderView's paging it reports taps and finger motion to the overridable
 * onTapMainDocArea() and onDocMotion(), and takes the viewer's two settings: the swipe
 * direction that turns pages and whether a turned page slides in.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.MotionEvent;

public class MuPDFReaderView extends ReaderView {

    public MuPDFReaderView(Context context) {
        super(context);
    }

    /** Called when the user taps the page. */
    protected void onTapMainDocArea() {
    }

    /** Called while the user's finger moves over the page. */
    protected void onDocMotion() {
    }

    public void setHorizontalScrolling(boolean horizontalScrolling) {
        mHorizontalScrolling = horizontalScrolling;
    }

    public void setIsScrolling(boolean isScrolling) {
        mScrolling = isScrolling;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        onTapMainDocArea();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        onDocMotion();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
