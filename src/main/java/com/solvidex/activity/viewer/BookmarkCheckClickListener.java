/*
 * Turns a tap on one of the two bookmark check boxes into a JavaScript call on the viewer's web
 * view. It calls addBookmark when the box is now checked and removeBookmark when it is not. The
 * left box always names "left"; the right box names "full" or "right" from the orientation and the
 * book's spread, both read at click time.
 */
package com.solvidex.activity.viewer;

import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;

import com.rhk.ebook.R;
import com.solvidex.model.Book;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.Utils;

class BookmarkCheckClickListener implements View.OnClickListener {

    final SubMenuHelper menu;

    BookmarkCheckClickListener(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Click listeners run after a CheckBox has toggled itself, so isChecked below is the state
        // the user just chose.
        switch (v.getId()) {
            case R.id.chk_bookmark_left:
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    JsHandler.loadJavascript(menu.mH.webView, "addBookmark", "left");
                } else {
                    JsHandler.loadJavascript(menu.mH.webView, "removeBookmark", "left");
                }
                break;
            case R.id.chk_bookmark_right:
                CheckBox checkBox2 = (CheckBox) v;
                if (checkBox2.isChecked()) {
                    // Portrait always gives "full". Otherwise a book whose spread is NONE also
                    // gives "full" and any other spread gives "right". Example: landscape with a
                    // spread other than NONE, so checking the box calls addBookmark with "right".
                    if (Utils.getOrientation(menu.activity) == Configuration.ORIENTATION_PORTRAIT) {
                        JsHandler.loadJavascript(menu.mH.webView, "addBookmark", "full");
                    } else {
                        if (menu.book.getBookSpred() == Book.BookSpred.NONE) {
                            JsHandler.loadJavascript(menu.mH.webView, "addBookmark", "full");
                        } else {
                            JsHandler.loadJavascript(menu.mH.webView, "addBookmark", "right");
                        }
                    }
                } else {
                    // Uses the same side choice as above, so removal names the side that adding
                    // used for the current layout.
                    if (Utils.getOrientation(menu.activity) == Configuration.ORIENTATION_PORTRAIT) {
                        JsHandler.loadJavascript(menu.mH.webView, "removeBookmark", "full");
                    } else {
                        if (menu.book.getBookSpred() == Book.BookSpred.NONE) {
                            JsHandler.loadJavascript(menu.mH.webView, "removeBookmark", "full");
                        } else {
                            JsHandler.loadJavascript(menu.mH.webView, "removeBookmark", "right");
                        }
                    }
                }
                break;
        }
    }

}
