/*
 * One click handler for all memo buttons, dispatched by view id. Colour buttons go through
 * setColor, which updates memoData, the saved preference and the views together. Confirm builds
 * javascript: URLs with script(), returns them as result extras and closes the activity.
 */
package com.solvidex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.constants.ViewerConstants;
import com.solvidex.utils.PrefUtils;

/**
 * The phone memo editor's buttons. A colour (1..5 = index 0..4) is kept in MEMO_COLOR&lt;userId&gt;
 * and shown at once; the current-colour button opens and closes the palette; confirm returns the
 * viewer's scripts: a new memo from the context menu as "textValue" =
 * kf_mobile_sethighlight('M', memo, colour); an edited memo as "colorValue" =
 * kf_mobile_chgcolor(colour) when a colour was picked and "textValue" = kf_mobile_chgmemo(memo).
 */
class MemoPopupClickListener implements View.OnClickListener {
    final MemoActivity activity;

    MemoPopupClickListener(MemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button order gives indexes 0..4, which index HIGHLIGHT_COLOR and both
            // ViewerConstants arrays.
            case R.id.img_memo_color_blue:
                setColor(0);
                break;
            case R.id.img_memo_color_orange:
                setColor(1);
                break;
            case R.id.img_memo_color_pink:
                setColor(2);
                break;
            case R.id.img_memo_color_green:
                setColor(3);
                break;
            case R.id.img_memo_color_purple:
                setColor(4);
                break;
            case R.id.img_popup_memo_color_open:
                // Toggles between GONE and VISIBLE, and a palette in any state other than GONE
                // becomes GONE.
                activity.views.layoutHidden.setVisibility(
                        activity.views.layoutHidden.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.img_popup_memo_ok:
                String memo = activity.views.etxtMemo.getText().toString();
                Intent intent = new Intent();
                if (activity.memoData.isContextMenu) {
                    // A new memo with no colour picked uses index 0.
                    int color = activity.memoData.colorIndex == -1 ? 0 : activity.memoData.colorIndex;
                    intent.putExtra("textValue", script("kf_mobile_sethighlight", "M", memo, Global.HIGHLIGHT_COLOR[color]));
                } else {
                    // With no pick the edited memo keeps its colour, so no colorValue extra is
                    // sent and only the text changes.
                    if (activity.memoData.colorIndex != -1) {
                        intent.putExtra("colorValue", script("kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[activity.memoData.colorIndex]));
                    }
                    intent.putExtra("textValue", script("kf_mobile_chgmemo", memo));
                }
                // The result is set before finish so the caller receives it.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }

    /**
     * Keeps memoData, the per-user preference and the views in step, and closes the palette after
     * a pick. index must be 0..4 for the array lookups.
     */
    private void setColor(int index) {
        activity.memoData.colorIndex = index;
        // The preference key is MEMO_COLOR joined with the stored USER_ID, so each user keeps a
        // last colour.
        PrefUtils.setInt(activity, "MEMO_COLOR" + PrefUtils.getString(activity, "USER_ID"), index);
        activity.views.layoutMemo.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[index]);
        activity.views.btnCurrentColor.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[index]);
        activity.views.layoutHidden.setVisibility(View.GONE);
    }

    /** "javascript:fn('a','b')", each argument a JavaScript string on one line. */
    static String script(String function, String... args) {
        StringBuilder sb = new StringBuilder("javascript:").append(function).append('(');
        // With no arguments the result is javascript:fn().
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Backslashes are doubled first so that the ones added for quotes and line breaks are
            // not doubled again. A memo it's with a line break becomes 'it\'s\n', and a\b becomes
            // 'a\\b'.
            sb.append('\'').append(args[i].replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n")).append('\'');
        }
        return sb.append(')').toString();
    }
}
