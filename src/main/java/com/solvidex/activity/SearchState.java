/*
 * Holds the start extras of SearchTextActivity in package-private fields that the activity fills
 * in and its listeners and search task read.
 */
package com.solvidex.activity;

import com.solvidex.model.Book;
import com.solvidex.model.Page;

import java.util.ArrayList;

/**
 * The extras SearchTextActivity was started with.
 */
class SearchState {
    final SearchTextActivity activity;

    /** Folder of the book's files, ending with a separator. */
    String baseUrl;
    String searchKeyword;
    Book book;
    /** The search came from the text selection's context menu. */
    boolean fromContent;
    /**
     * Pages in search order, each giving a file path relative to baseUrl and a play order.
     */
    ArrayList<Page> pageList;

    SearchState(SearchTextActivity activity) {
        this.activity = activity;
    }
}
