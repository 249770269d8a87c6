/*
 * Reads the keyword field from the popup's searchContainer at click time and hands the raw text to
 * PopupSearch.searchText.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.EditText;

import com.rhk.ebook.R;

/**
 * Search button of the search popup: searches the book for the typed keyword.
 */
class SearchClickListener implements View.OnClickListener {
  final PopupSearch popup;

  SearchClickListener(PopupSearch popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    // No trimming or empty check happens here; searchText receives the text exactly as typed.
    EditText edit = (EditText) popup.searchContainer.findViewById(R.id.edt_popup_search);
    popup.searchText(edit.getText().toString());
  }
}
