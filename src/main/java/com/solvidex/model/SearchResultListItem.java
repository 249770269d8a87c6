/*
 * Holds one search hit. Both values are set once in the constructor and only read afterwards:
 * pagePlayOrder ties the hit to its page, and text carries the marked HTML.
 */
package com.solvidex.model;

/**
 * One hit of a text search in an EPUB: the play order of the page it is on and the text shown
 * for it (HTML, the keyword marked).
 */
public class SearchResultListItem {

    private int pagePlayOrder;
    private String text;

    public SearchResultListItem(int pagePlayOrder, String text) {
        this.pagePlayOrder = pagePlayOrder;
        this.text = text;
    }

    public int getPagePlayOrder() {
        return pagePlayOrder;
    }

    public String getText() {
        return text;
    }
}
