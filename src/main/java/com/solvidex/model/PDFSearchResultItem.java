/*
 * Bundles one search hit as three public fields set once by the constructor. pageNumber is
 * 0-based, so the first page is 0, and showing it as page 1 needs the caller to add 1.
 */
package com.solvidex.model;

/**
 * One snippet of a PDF text search hit: the page (0-based), the snippet shown (HTML) and the
 * searched text.
 */
public class PDFSearchResultItem {

    public int pageNumber;
    public String snippet;
    public String txt;

    public PDFSearchResultItem(int pageNumber, String snippet, String txt) {
        this.pageNumber = pageNumber;
        this.snippet = snippet;
        this.txt = txt;
    }
}
