/*
 * Reads the keyword field from the popup's container on each click and passes the raw text to
 * searchText.
 */
package com.solvidex.activity.viewer.popup.pdf;

import android.view.View;
import android.widget.EditText;

import com.rhk.ebook.R;

/**
 * The search button of the PDF search popup.
 */
class PdfSearchClickListener implements View.OnClickListener {
    final PDFPopupSearch popup;

    PdfSearchClickListener(PDFPopupSearch popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Trimming and the empty check happen in searchText.
        EditText edtSearch = (EditText) popup.container.findViewById(R.id.edt_popup_search);
        popup.searchText(edtSearch.getText().toString());
    }
}
