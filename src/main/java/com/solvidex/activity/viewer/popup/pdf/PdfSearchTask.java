/*
 * AsyncTask started by PDFPopupSearch.searchText. doInBackground walks pages 0 to countPages - 1
 * through the shared MuPDFCore and collects hits; onPostExecute hands them to the helper on the UI
 * thread.
 */
package com.solvidex.activity.viewer.popup.pdf;

import android.os.AsyncTask;

import com.artifex.mupdfdemo.SearchTaskResult;
import com.rhk.ebook.R;
import com.solvidex.model.SearchResultListItem;

import java.util.ArrayList;

/**
 * Searches every page of the PDF off the UI thread; each snippet of a hit is one item (page,
 * snippet), in page order.
 */
class PdfSearchTask extends AsyncTask<Void, Void, ArrayList<SearchResultListItem>> {
    final PDFPopupSearch popup;
    final String keyword;

    PdfSearchTask(PDFPopupSearch popup, String keyword) {
        this.popup = popup;
        this.keyword = keyword;
    }

    @Override
    protected ArrayList<SearchResultListItem> doInBackground(Void... params) {
        ArrayList<SearchResultListItem> items = new ArrayList<>();
        int count = popup.core.countPages();
        // isCancelled is checked before every page, so a newer search stops this loop within one
        // page.
        for (int page = 0; page < count && !isCancelled(); page++) {
            SearchTaskResult result = popup.core.searchPage(page, keyword);
            // A null result means no hit on that page; each item takes result.pageNumber, not the
            // loop counter.
            if (result != null) {
                for (String snippet : result.snippets) {
                    items.add(new SearchResultListItem(result.pageNumber, snippet));
                }
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<SearchResultListItem> items) {
        // Another popup may have taken the search popup's place meanwhile.
        if (popup.container.findViewById(R.id.elv_pdf_search_result) != null) {
            // An empty list is still delivered when nothing matched.
            popup.helper.resultSearchText(items);
        }
    }
}
