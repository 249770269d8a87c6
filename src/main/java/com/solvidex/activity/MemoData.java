/*
 * Plain holder shared by MemoActivity and its listeners, which read and write its fields directly.
 */
package com.solvidex.activity;

/**
 * What MemoActivity edits: the colour index (-1 while an edited memo keeps its colour), whether
 * the memo is new from the context menu, the selected text, the memo text and its rgba colour.
 */
class MemoData {
    final MemoActivity activity;

    /**
     * Holds Java's default 0 until set, while -1 is tested by the confirm button.
     */
    int colorIndex;
    boolean isContextMenu;
    String selText;
    String memoText;
    String colorRgb;

    MemoData(MemoActivity activity) {
        this.activity = activity;
    }
}
