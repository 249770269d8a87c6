/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.OutlineActivityData: the outline items kept for
 * the PDF viewer between screens. get() makes an empty one when none is set.
 */
package com.artifex.mupdfdemo;

public class OutlineActivityData {
    /**
     * MuPDF's class also has a public position field; this one keeps only items.
     */
    public OutlineItem items[];

    private static OutlineActivityData singleton;

    public static void set(OutlineActivityData d) {
        singleton = d;
    }

    public static OutlineActivityData get() {
        if (singleton == null) {
            singleton = new OutlineActivityData();
        }
        return singleton;
    }
}
