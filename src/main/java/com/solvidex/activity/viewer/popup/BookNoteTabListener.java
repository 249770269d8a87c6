/*
 * Responds to tab changes in the book-note popup by binding one of three expandable-list adapters
 * held by the popup's helper to the note list, showing or hiding the empty-list message, and
 * updating the viewer's share intent. Adapters, the list container and the context are all reached
 * through the PopupBookNote passed in, so its helper and container must be set before any tab is
 * checked.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.EPubViewerActivity;

// タブ切り替え時のクリックリスナー
class BookNoteTabListener implements RadioGroup.OnCheckedChangeListener {

  /**
   * Source of the adapters through its helper, of the list container, and of the context, which
   * must be an EPubViewerActivity for the share-intent casts below.
   */
  final PopupBookNote popupNote;

  BookNoteTabListener(PopupBookNote note){
    this.popupNote = note;
  }
  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
    // The empty-list text view is looked up from the radio group's parent, so it must sit in that
    // same parent layout.
    View           parent               = (View)radioGroup.getParent();
    TextView       noBookListTextView  = (TextView) parent.findViewById(R.id.txt_note_none);

    // An id matching no case changes nothing, leaving the previously bound adapter and message
    // state in place.
    switch (checkId) {
      // ブックマークのタブ選択時
      case R.id.rbtn_booknote_bookmark :
        bindNoteAdapter(popupNote.helper.mBookmarkAdapter);
        // Emptiness is judged by the adapter's no-argument getChildrenCount(); a count of 0 shows
        // the placeholder text.
        if (popupNote.helper.mBookmarkAdapter.getChildrenCount() == 0) {
          noBookListTextView.setVisibility(View.VISIBLE);
        }
        else {
          noBookListTextView.setVisibility(View.GONE);
        }
        ((EPubViewerActivity) popupNote.context).setShareIntent(null);
        break;
      // ハイライトのタブ選択時
      case R.id.rbtn_booknote_highlight :
        bindNoteAdapter(popupNote.helper.mHighlightAdapter);
        if (popupNote.helper.mHighlightAdapter.getChildrenCount() == 0) {
          noBookListTextView.setVisibility(View.VISIBLE);
        }
        else {
          noBookListTextView.setVisibility(View.GONE);
        }
        ((EPubViewerActivity) popupNote.context).setShareIntent(null);
        break;
      // メモのタブ選択時
      case R.id.rbtn_booknote_memo :
        // Only the memo tab supplies a share intent, taken from the memo adapter; the bookmark and
        // highlight tabs clear it with null.
        bindNoteAdapter(popupNote.helper.mMemoAdapter);
        if (popupNote.helper.mMemoAdapter.getChildrenCount() == 0) {
          noBookListTextView.setVisibility(View.VISIBLE);
        }
        else {
          noBookListTextView.setVisibility(View.GONE);
        }
        ((EPubViewerActivity) popupNote.context).setShareIntent(popupNote.helper.mMemoAdapter.getShareIntent());
        break;
    }
  }
  /**
   * ポアップにAdapter Bind
   * @param adapter 入れるAdapter
   */
  private void bindNoteAdapter(BaseExpandableListAdapter adapter) {
    ExpandableListView listNote = (ExpandableListView) popupNote.container.findViewById(R.id.lst_note);
    listNote.setAdapter(adapter);
    // Every group is expanded after binding so children show without a tap; with zero groups the
    // loop does nothing.
    adapter.notifyDataSetChanged();
    for (int i = 0; i < adapter.getGroupCount(); i++) {
      listNote.expandGroup(i);
    }
  }
}
