/*
 * Shows a memo editor popup for a selected passage. onCreate copies the selection, any existing
 * memo text and the highlight color from the launching intent into a MemoData. It tints the layout
 * and the current-color button from that color and fills the editor. One shared click listener
 * serves the confirm button and every color button, and a text watcher follows edits once the
 * initial text is in place. Input is capped at 200 UTF-8 bytes, and finish hides the keyboard
 * before the slide-out exit animation.
 */
package com.solvidex.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.base.BaseActivity;
import com.solvidex.constants.ViewerConstants;
import com.solvidex.utils.ByteLengthFilter;

public class MemoActivity extends BaseActivity {
    MemoPopupViews				views;

    MemoData					memoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_memo_phone);
        views = new MemoPopupViews(this);
        memoData = new MemoData(this);

        // -1 marks a missing color extra, which sends the color lookup below through the RGB
        // string instead of the index.
        memoData.colorIndex = getIntent().hasExtra("color") ? getIntent().getIntExtra("color", 0) : -1;

        memoData.isContextMenu = getIntent().getBooleanExtra("isContextMenu", true);
        memoData.selText = getIntent().getStringExtra("selText");
        memoData.memoText = getIntent().hasExtra("memoText") ? getIntent().getStringExtra("memoText") : "";
        memoData.colorRgb = getIntent().hasExtra("colorRgb") ? getIntent().getStringExtra("colorRgb") : "";

        views.btnCurrentColor.setOnClickListener(popupMemoClickPhone);
        views.btnConfirm.setOnClickListener(popupMemoClickPhone);
        views.btnColor1.setOnClickListener(popupMemoClickPhone);
        views.btnColor2.setOnClickListener(popupMemoClickPhone);
        views.btnColor3.setOnClickListener(popupMemoClickPhone);
        views.btnColor4.setOnClickListener(popupMemoClickPhone);
        views.btnColor5.setOnClickListener(popupMemoClickPhone);

        views.btnCurrentColor.setVisibility(View.VISIBLE);
        views.layoutHidden.setVisibility(View.GONE);

        // No color index passed: look it up from the RGB string
        if (memoData.colorIndex == -1) {
            // findColorIndex falls back to 0 when colorRgb matches no entry, including the empty
            // default, so an unknown color shows the first palette color.
            views.layoutMemo.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[findColorIndex(memoData.colorRgb)]);
            views.btnCurrentColor.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[findColorIndex(memoData.colorRgb)]);
        } else {
            views.layoutMemo.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[memoData.colorIndex]);
            views.btnCurrentColor.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[memoData.colorIndex]);
        }

        views.txtSelText.setText(memoData.selText);

        views.etxtMemo.setText(memoData.memoText);
        views.etxtMemo.requestFocus();
        views.etxtMemo.setSelection(views.etxtMemo.getText().length());

        // Seeds the counter from the memo passed in; for example, a memo of "abc" shows ( 3 / 200
        // ).
        views.txtByteCount.setText("( " + memoData.memoText.getBytes().length + " / 200 )");

        // EditText Length Limit
        InputFilter[] filters = { new ByteLengthFilter(200, "UTF-8") };
        // The filter is installed after setText, so it limits only later input; an incoming memo
        // longer than 200 bytes is shown untrimmed.
        views.etxtMemo.setFilters(filters);

        // EditText TextChangeListener
        views.etxtMemo.addTextChangedListener(textWatcher);

        // Delayed by 100 ms so the keyboard request runs after the editor has taken focus in the
        // newly shown window.
        views.etxtMemo.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(views.etxtMemo, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    /**
     * Field initialisers run before onCreate, so both listeners already exist when onCreate
     * attaches them.
     */
    public View.OnClickListener	popupMemoClickPhone	= new MemoPopupClickListener(this);

    private TextWatcher			textWatcher			= new MemoTextWatcher(this);

    @Override
    public void finish() {
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        overridePendingTransition(R.anim.no_effect, R.anim.slide_out_bottom);
    }

    /**
     * Linear search of the shared RGB table that returns the first matching position, or 0 when
     * nothing matches.
     */
    private int findColorIndex(String rgb) {
        int index = 0;
        for (int i = 0; i < Global.HIGHLIGHT_COLOR_RGB.length; i++) {
            if (Global.HIGHLIGHT_COLOR_RGB[i].equals(rgb)) {
                return i;
            }
        }

        return index;
    }
}
