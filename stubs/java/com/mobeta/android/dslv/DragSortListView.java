/*
 * Stand-in for com.mobeta.android.dslv.DragSortListView of the drag-sort-listview library (not
 * served). A plain ListView; the app turns dragging off, so setDragEnabled only keeps the flag.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Lacks the library's drop and remove listeners and touch-driven dragging.
 */
public class DragSortListView extends ListView {

    private boolean dragEnabled = true;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }
}
