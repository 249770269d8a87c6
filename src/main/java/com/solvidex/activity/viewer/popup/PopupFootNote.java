/*
 * Shows a footnote in a full-screen popup window: it URL-decodes the footnote, hides the viewer's
 * context menus held by the helper's holder, and renders the text as HTML. A click listener on the
 * popup's content is given the window. The context passed in must be an EPubViewerActivity.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.activity.viewer.SubMenuHelper.Holder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PopupFootNote {

    private EPubViewerActivity activity;
    private Holder menuHolder;

    public PopupFootNote(Context context, SubMenuHelper helper) {
        activity = ((EPubViewerActivity)context);
        menuHolder = helper.mH;
    }

    public void showPopup(String footNote) {
        try {
            // URLDecoder also turns each '+' into a space; if decoding fails the footnote keeps
            // its raw, untrimmed form.
            footNote = URLDecoder.decode(footNote,"utf-8").trim();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // All four context menus are hidden before the footnote window opens.
        menuHolder.lnaPopupContextMenu.setVisibility(View.GONE);
        menuHolder.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
        menuHolder.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
        menuHolder.lnaPopupImageContextMenu.setVisibility(View.GONE);

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.popup_footpirnt_pad, null);

        TextView textView = (TextView) subView.findViewById(R.id.txt_popup_memo_seltext);
        textView.setText(Html.fromHtml(footNote));

        // The last argument makes the window focusable, so it takes input while shown.
        final PopupWindow popW = new PopupWindow(
                subView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        popW.showAtLocation(subView, Gravity.CENTER, 0, 0);

        subView.setOnClickListener(new FootNoteClickListener(this, popW));
    }
}
