/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.SearchTaskResult: the hits of a text search on
 * one page, as MuPDFCore.searchPage (pdfbox-android based here) returns them: the searched text,
 * the 0-based page and one HTML snippet per hit.
 */
package com.artifex.mupdfdemo;

public class SearchTaskResult {
    public final String txt;
    public final int pageNumber;
    /**
     * MuPDF's class holds RectF hit boxes here, not snippets.
     */
    public final String snippets[];

    public SearchTaskResult(String txt, int pageNumber, String snippets[]) {
        this.txt = txt;
        this.pageNumber = pageNumber;
        this.snippets = snippets;
    }
}
