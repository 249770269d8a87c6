/*
 * Drives text search from the viewer's side menu. showPopup launches SearchTextActivity with the
 * book and the viewer's page list, and the viewer matches the result by request code. searchText
 * checks the keyword, shifts the container, shows progress and asks the viewer to run the search,
 * while resultSearchText passes results to a runnable on the UI thread. The container given at
 * construction must hold the progress wrapper and search field that searchText looks up.
 */
package com.solvidex.activity.viewer.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rhk.ebook.R;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.SearchTextActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.model.Book;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * サイドメニュー・検索を表すポップ
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public class PopupSearch {

  Context context;
  EPubViewerActivity viewer;
  SubMenuHelper subMenuHelper;
  RelativeLayout searchContainer;
  Book book;

  public PopupSearch(Context context
                   , SubMenuHelper subMenuHelper
                   , RelativeLayout container
                   , Book book) {
    this.context = context;
    // The context must be an EPubViewerActivity, or this cast throws ClassCastException.
    viewer = (EPubViewerActivity) this.context;
    this.subMenuHelper = subMenuHelper;
    this.searchContainer = container;
    this.book = book;
  }

  /**
   * 検索画面(SearchTextActivity)を開く
   */
  public void showPopup() {
    Intent intent = new Intent(context, SearchTextActivity.class);
    intent.putExtra("baseUrl", book.getBaseUrl());
    intent.putExtra("bookInfo", book);
    // The page list is sent as a parcelable list extra, so its items must be Parcelable.
    intent.putParcelableArrayListExtra("pageList", viewer.getPageList());
    // The request code identifies the search result in the viewer.
    viewer.startActivityForResult(intent, EPubViewerActivity.ACTIVITY_SEARCH_TEXT);
  }

  /**
   * 検索結果の表示
   * 実際に検索ビューを表す
   *
   * @param resultSearchList 検索結果
   */
  public void resultSearchText(ArrayList<SearchResultListItem> resultSearchList) {
    ((Activity) context).runOnUiThread(new SearchResultRunnable(this, resultSearchList));
  }

  /**
   * 検索メソッドの呼び出し
   *  | EPubViewerActivity#searchText()
   * @param keyword 検索キーワード
   */
  public void searchText(String keyword) {
    // The keyword must be non-null; an empty one only shows a toast and leaves layout and state
    // unchanged.
    if (keyword.length() == 0) {
      String message = context.getResources().getString(R.string.insert_search_keyword);
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    } else {
      // 下マージンを35dp詰める
      RelativeLayout.LayoutParams popup_params = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();
      // Each accepted search subtracts another 35dp from the container's bottom margin, so two
      // calls at 2x density lower it by 140px in total.
      popup_params.bottomMargin -= Utils.dpToPixel(35, context);
      searchContainer.setLayoutParams(popup_params);

      // プログレスを表示
      LinearLayout lnaProgress = (LinearLayout) searchContainer.findViewById(R.id.lna_progress_wrap);
      lnaProgress.setVisibility(View.VISIBLE);

      // 検索済みキーワードを設定

      EditText edtSearch = (EditText) searchContainer.findViewById(R.id.edt_popup_search);
      // The search field's text replaces the stored keyword only when it is not blank; otherwise
      // the helper's previous searchKeyword is reused, and the keyword argument itself is never
      // passed on to the viewer.
      if (StringUtils.isNotBlank(edtSearch.getText().toString())) {
        subMenuHelper.searchKeyword = edtSearch.getText().toString();
      }
      viewer.searchText(subMenuHelper.searchKeyword);
    }
  }

  /**
   * 検索ポップ
   */
  View.OnClickListener searchClickListener = new SearchClickListener(this);
  /**
   * Both listeners are created with this instance, so they can reach the container and helper held
   * here.
   */
  ExpandableListView.OnGroupClickListener groupClickListener = new SearchGroupClickListener(this);
}
