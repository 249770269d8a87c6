/*
 * Drives the memo screen through Robolectric and checks the javascript string it hands back. A new
 * memo (isContextMenu true) returns one kf_mobile_sethighlight script carrying the text and the
 * chosen colour. An edited memo returns separate colour and text scripts. Typing is capped at 200
 * UTF-8 bytes. Each test builds the activity with extras, sets views directly, clicks, and reads
 * the result the shadow recorded.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.solvidex.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MemoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setClass fills in the component on the caller's intent, so the extras chained onto it reach
     * the activity; setup() runs create, start and resume before any view is touched.
     */
    private MemoActivity open(Intent intent) {
        return Robolectric.buildActivity(MemoActivity.class, intent.setClass(app, MemoActivity.class)).setup().get();
    }

    @Test
    public void newMemoReturnsItsTextAndColour() {
        MemoActivity memo = open(new Intent().putExtra("isContextMenu", true).putExtra("selText", "a line").putExtra("color", 0));
        memo.views.etxtMemo.setText("It's\nmine");
        // The colour buttons sit in a hidden panel that the current-colour button opens, so it is
        // clicked and checked visible before btnColor3.
        memo.views.btnCurrentColor.performClick();
        assertEquals(View.VISIBLE, memo.views.layoutHidden.getVisibility());
        memo.views.btnColor3.performClick();
        memo.views.btnConfirm.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(memo).getResultCode());
        // The apostrophe and the line break come back escaped inside the single-quoted javascript
        // argument: It's becomes It\'s and the newline becomes \n.
        assertEquals("javascript:kf_mobile_sethighlight('M','It\\'s\\nmine','pink')",
                shadowOf(memo).getResultIntent().getStringExtra("textValue"));
    }

    @Test
    public void editedMemoReturnsColourAndTextScripts() {
        MemoActivity memo = open(new Intent().putExtra("isContextMenu", false).putExtra("selText", "a line")
                .putExtra("memoText", "old").putExtra("colorRgb", Global.HIGHLIGHT_COLOR_RGB[1]));
        // The counter is filled from memoText at start: old is 3 bytes out of the 200 allowed.
        assertEquals("( 3 / 200 )", memo.views.txtByteCount.getText().toString());
        memo.views.etxtMemo.setText("new");
        memo.views.btnColor4.performClick();
        memo.views.btnConfirm.performClick();

        Intent result = shadowOf(memo).getResultIntent();
        assertEquals("javascript:kf_mobile_chgcolor('green')", result.getStringExtra("colorValue"));
        assertEquals("javascript:kf_mobile_chgmemo('new')", result.getStringExtra("textValue"));
    }

    @Test
    public void memoStopsAt200Bytes() {
        MemoActivity memo = open(new Intent().putExtra("isContextMenu", true).putExtra("selText", "a line").putExtra("color", 1));
        // 80 copies of a character that takes three bytes in UTF-8 make 240 bytes. The field keeps
        // whole characters up to 200 bytes, so 66 remain (198 bytes), since a 67th would reach
        // 201.
        memo.views.etxtMemo.setText(new String(new char[80]).replace("\0", "\uAC00"));
        String text = memo.views.etxtMemo.getText().toString();
        assertFalse(text.getBytes(StandardCharsets.UTF_8).length > 200);
        assertEquals(66, text.length());
        assertEquals("( 198 / 200 )", memo.views.txtByteCount.getText().toString());
    }
}
