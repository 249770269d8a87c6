/*
 * Holds the EPUB viewer's views, found by id once in the constructor; the fields are not final, so
 * the activity can replace them later, which is why ReloadRunnable checks the web view for null.
 */
package com.solvidex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.rhk.ebook.R;

/**
 * The EPUB viewer's own views, looked up once after setContentView(activity_epub_viewer).
 */
class ViewerViews {
    WebView webView;
    ViewGroup webViewContainer;
    View coverView;
    CompoundButton smilPlayButton;
    ViewGroup flipContainer;
    ViewGroup pageLayout;
    View selectionView;

    ViewerViews(EPubViewerActivity activity) {
        webView = (WebView) activity.findViewById(R.id.webview);
        webViewContainer = (ViewGroup) activity.findViewById(R.id.rlt_webview_wrap);
        coverView = activity.findViewById(R.id.view_cover);
        // Cast to CompoundButton, so the layout's SMIL play view must be a checkable button.
        smilPlayButton = (CompoundButton) activity.findViewById(R.id.chk_smil_play);
        flipContainer = (ViewGroup) activity.findViewById(R.id.rlt_page_wrap);
        pageLayout = (ViewGroup) activity.findViewById(R.id.scr_webview_warp);
        selectionView = activity.findViewById(R.id.view_select_mark);
    }
}
