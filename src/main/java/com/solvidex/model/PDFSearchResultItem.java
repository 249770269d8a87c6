package com.solvidex.model;

/**
 * One snippet of a PDF text search hit: the page (0-based), the snippet shown (HTML) and the
 * searched text.
 */
public class PDFSearchResultItem {

    public int pageNumber;
    public String snipet;
    public String txt;

    public PDFSearchResultItem(int pageNumber, String snipet, String txt) {
        this.pageNumber = pageNumber;
        this.snipet = snipet;
        this.txt = txt;
    }
}
