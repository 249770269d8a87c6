/*
 * Draws two arcs in one square area. onDraw centres the largest square that fits inside the
 * padding, insets it by half the thicker stroke so that neither ring is clipped, then paints the
 * full rim with the bar arc on top. Each setter changes a paint or the progress and calls
 * invalidate, so the change shows on the next draw.
 */
package com.solvidex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular download / reading progress: a rim circle with a bar arc over it. The progress is in
 * degrees, 0..360, drawn clockwise from the top.
 */
public class ProgressWheel extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default stroke is 3 dp in pixels, e.g. 9 px at density 3; the int cast drops any
        // fraction.
        int width = (int) (3 * getResources().getDisplayMetrics().density);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(0xffc4c7cc);
        barPaint.setStrokeWidth(width);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0xff626366);
        rimPaint.setStrokeWidth(width);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        barPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRimWidth(int width) {
        rimPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Degrees of the bar, 0..360. */
    public void setProgress(int degrees) {
        // The value is stored as given, without clamping; any value of 360 or more draws a closed
        // ring.
        progress = degrees;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so half its width would fall outside the bounds; a 9 px
        // stroke, for example, is inset by 4.5 px.
        float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2f;
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred in the spare space: a 200 by 120 view without padding gives a size
        // of 120, a left of 40 and a top of 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise by the progress;
        // e.g. a progress of 90 ends at the right.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
