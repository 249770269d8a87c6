/*
 * Stores the geometry that showSelectMarker receives and draws it in onDraw. Each handle is a
 * vertical line of its own height; the start handle has a circle above its top and the end handle
 * a circle below its bottom. Nothing is drawn until showSelectMarker has been called once. After
 * that the flag stays true, so later calls only move the handles.
 */
package com.solvidex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvidex.model.Book;

/**
 * Overlay over the EPUB page that draws the two handles of a text selection: the start handle
 * (a caret with a knob on top) at the start of the selection and the end handle (knob below) at its
 * end. Coordinates are in this view's pixels, already scaled by the caller.
 */
public class TextSelectMarkView extends View {

    private static final int MARKER_COLOR = 0xff2b8ce0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Book book;
    private boolean hasSelection;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int startHeight;
    private int endHeight;
    private String startId;
    private String endId;

    public TextSelectMarkView(Context context) {
        this(context, null);
    }

    public TextSelectMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(MARKER_COLOR);
        // The stroke is 2 dp in pixels, e.g. 6 px at density 3. The same paint strokes the lines
        // and fills the circles, because its style stays the default fill.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The book whose page is shown under the markers. */
    public void setBook(Book book) {
        this.book = book;
    }

    /**
     * Places the start handle at (left, top) with a caret of startHeight pixels and the end handle
     * at (right, bottom) with a caret of endHeight pixels, and redraws.
     */
    public void showSelectMarker(int left, int top, int right, int bottom, int startHeight, int endHeight,
            String startId, String endId) {
        this.startX = left;
        this.startY = top;
        this.endX = right;
        this.endY = bottom;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.startId = startId;
        this.endId = endId;
        this.hasSelection = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasSelection) {
            return;
        }
        // The knob radius is 5 dp. The start circle's centre sits one radius above startY, so the
        // circle touches the top of the line.
        float knob = 5 * getResources().getDisplayMetrics().density;
        canvas.drawLine(startX, startY, startX, startY + startHeight, paint);
        canvas.drawCircle(startX, startY - knob, knob, paint);
        canvas.drawLine(endX, endY, endX, endY + endHeight, paint);
        // The end circle's centre is one radius below the bottom of the end line: endY 400,
        // endHeight 30 and a 15 px knob give a centre at y 445.
        canvas.drawCircle(endX, endY + endHeight + knob, knob, paint);
    }
}
