/*
 * Looks up the phone memo popup's views once in the constructor and keeps them in final fields for
 * MemoActivity's listeners, so it must be built after the layout is set.
 */
package com.solvidex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * Views of popup_memo_phone.
 */
class MemoPopupViews {
    final View btnCurrentColor;
    final View btnConfirm;
    /**
     * The five colour buttons are blue, orange, pink, green and purple, which
     * MemoPopupClickListener maps to indexes 0..4.
     */
    final View btnColor1;
    final View btnColor2;
    final View btnColor3;
    final View btnColor4;
    final View btnColor5;
    /** The colour palette, hidden until the current colour is tapped. */
    final View layoutHidden;
    /** Background of the memo, in the memo's colour. */
    final View layoutMemo;
    final TextView txtSelText;
    /**
     * MemoTextWatcher writes "( used / 200 )" here after every edit.
     */
    final TextView txtByteCount;
    final EditText etxtMemo;

    /**
     * Each field is fixed here, so a view missing from the layout stays null for the object's
     * whole life.
     */
    MemoPopupViews(MemoActivity activity) {
        btnCurrentColor = activity.findViewById(R.id.img_popup_memo_color_open);
        btnConfirm = activity.findViewById(R.id.img_popup_memo_ok);
        btnColor1 = activity.findViewById(R.id.img_memo_color_blue);
        btnColor2 = activity.findViewById(R.id.img_memo_color_orange);
        btnColor3 = activity.findViewById(R.id.img_memo_color_pink);
        btnColor4 = activity.findViewById(R.id.img_memo_color_green);
        btnColor5 = activity.findViewById(R.id.img_memo_color_purple);
        layoutHidden = activity.findViewById(R.id.lna_memo_color_warp);
        layoutMemo = activity.findViewById(R.id.lna_popup_memo_bg);
        txtSelText = (TextView) activity.findViewById(R.id.txt_popup_memo_seltext);
        txtByteCount = (TextView) activity.findViewById(R.id.txt_popup_memo_bytecount);
        etxtMemo = (EditText) activity.findViewById(R.id.edt_popup_memo);
    }
}
