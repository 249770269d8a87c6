/*
 * Dispatches header clicks to the list activity by view id. Unknown ids fall through to default
 * and do nothing.
 */
package com.solvidex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.model.Book;
import com.solvidex.popup.ShelvesPopupUtils;
import com.solvidex.utils.PrefUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Header buttons of the list: store (browser at the signed store URL), settings popup, refresh,
 * slide menu, the last opened book, and the dim popup background, which swallows taps.
 */
class MenuClickListener implements View.OnClickListener {
    final EBookListActivity activity;

    MenuClickListener(EBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lna_store:
                // The URL comes from buildAuthUrl for the current user and opens in whatever app
                // handles ACTION_VIEW.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EBookListActivity.buildAuthUrl(activity.userId))));
                break;
            case R.id.img_setting:
                activity.showPopup(ShelvesPopupUtils.POPUP_MENU_MAIN_SETTING);
                break;
            case R.id.img_refresh:
                // Same order as the broadcast receiver's refresh: books, then shelves, then the
                // shelf view.
                activity.loadAllBook();
                activity.loadShelf();
                activity.bookReload();
                break;
            case R.id.img_menu_open:
                activity.setSlideMenuToggle();
                break;
            case R.id.img_menu_last_open_book:
                // The id saved under LAST_OPEN_BOOK joined with the user id is looked up in the
                // local database.
                String bookId = PrefUtils.getString(activity, "LAST_OPEN_BOOK" + activity.userId);
                Book book = activity.getAppContext().getDBManager().getBookUtils().loadBook(activity.userId, bookId);
                // Only a loaded book with a non-empty id is opened.
                if (StringUtils.isNotEmpty(book.getBookId())) {
                    activity.requestOpenBook(book);
                }
                // The button's image is removed whether or not a book was opened.
                activity.mShelfFragment.removeLastOpenBookImg();
                break;
            default:
                break;
        }
    }
}
