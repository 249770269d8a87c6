/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.OutlineItem: one entry of a PDF outline, as
 * MuPDFCore.getOutline() (pdfbox-android based here) returns them. Page is 0-based.
 */
package com.artifex.mupdfdemo;

public class OutlineItem {
    public final int level;
    public final String title;
    public final int page;

    OutlineItem(int level, String title, int page) {
        this.level = level;
        this.title = title;
        this.page = page;
    }
}
