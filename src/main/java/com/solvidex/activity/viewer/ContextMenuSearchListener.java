/*
 * Handles the three search entries of the text context menu, each acting on the selected text in
 * menu.mSelText. In-book search opens SearchTextActivity with the book, base URL and page list.
 * Dictionary and wiki lookups open SearchWebViewActivity only when a network is available.
 */
package com.solvidex.activity.viewer;

import android.content.Intent;
import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.SearchTextActivity;
import com.solvidex.activity.SearchWebViewActivity;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.Utils;

class ContextMenuSearchListener implements View.OnClickListener {

    final SubMenuHelper menu;

    ContextMenuSearchListener(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.txt_context_menu_search_select_in: {
                // Only the in-book search closes the context menu first; its result comes back to
                // the viewer with request code ACTIVITY_SEARCH_TEXT.
                menu.closeContextMenu();
                Intent intent = new Intent(menu.activity, SearchTextActivity.class);
                // The search screen receives the base URL, the selected text as its keyword, the
                // book object and the page list as a parcelable list.
                intent.putExtra("baseUrl", menu.activity.getBaseUrl());
                intent.putExtra("searchKeyword", menu.mSelText);
                intent.putExtra("bookInfo", menu.book);
                intent.putExtra("fromContent", true);
                intent.putParcelableArrayListExtra("pageList", menu.activity.getPageList());
                menu.activity.startActivityForResult(intent, EPubViewerActivity.ACTIVITY_SEARCH_TEXT);
            }
            break;
            case R.id.txt_context_menu_search_select_dic: {
                // The two web lookups differ only in the action code, ACTION_DIC here and
                // ACTION_WIKI below. Without a network, an alert shows and nothing starts.
                if (NetworkUtils.isNetworkAvailable(menu.context)) {
                    Intent intent = new Intent(menu.activity, SearchWebViewActivity.class);
                    intent.putExtra("action", SearchWebViewActivity.ACTION_DIC);
                    intent.putExtra("keyword", menu.mSelText);
                    // Started without a result request, so nothing returns to the viewer, and this
                    // listener leaves the context menu open on this path.
                    menu.activity.startActivity(intent);
                } else {
                    // The title is a fixed English string, while the message comes from string
                    // resources.
                    String title = "Error";
                    String message = menu.activity.getString(R.string.check_please_network_status);
                    Utils.alertOneButtonAlert(menu.activity, title, message);
                }
            }
            break;
            case R.id.txt_context_menu_search_select_wiki: {
                // Same as the dictionary case; only the action constant differs.
                if (NetworkUtils.isNetworkAvailable(menu.context)) {
                    Intent intent = new Intent(menu.activity, SearchWebViewActivity.class);
                    intent.putExtra("action", SearchWebViewActivity.ACTION_WIKI);
                    intent.putExtra("keyword", menu.mSelText);
                    menu.activity.startActivity(intent);
                } else {
                    String title = "Error";
                    String message = menu.activity.getString(R.string.check_please_network_status);
                    Utils.alertOneButtonAlert(menu.activity, title, message);
                }
            }
            break;
        }
    }

}
