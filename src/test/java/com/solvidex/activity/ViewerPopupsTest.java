/*
 * Tests of the EPUB viewer's popups, selection and highlight menus, and share quota check. Each
 * test opens a book, clicks a control or calls a bridge method with JSON in the shape the page
 * reports, and idles the main looper. It then checks per-user preferences (keys end in USER), the
 * last recorded script, window attributes or layout margins. The helpers select, modify and side
 * put the viewer into the state a test needs before it acts. Waits that use idleFor give
 * time-based animations and hide delays a fixed span of looper clock.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rhks.drm.msg.RespMessage;

/**
 * The popups of the EPUB viewer (font, viewer setting, SMIL, footnote), its text-selection,
 * highlight and image menus and its share quota check, opened from the side menu or by the page
 * through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptRecordingWebView.class)
public class ViewerPopupsTest extends ViewerTestBase {

    @Test
    public void fontPopupChangesSizeFontLineSpacingAndMargins() throws Exception {
        open("pp1", "urn:popups:font");
        side(R.id.ibtn_menu_font);

        activity.findViewById(R.id.rbtn_font_batang).performClick();
        // The Batang radio stores font 2. Before any line-spacing choice the script carries 1.8.
        assertEquals(2, PrefUtils.getInt(ctx, "FONT_" + USER));
        // The regex leaves the size open. The message argument prints the actual script if the
        // match fails.
        assertTrue(ScriptRecordingWebView.last(), ScriptRecordingWebView.last().matches("setSetting\\('theme-white',.*,'KoPubBatangMedium',1\\.8\\)"));
        activity.findViewById(R.id.rbtn_line_space_4).performClick();
        assertEquals(4, PrefUtils.getInt(ctx, "LINE_SPACE_" + USER));
        // Line-space option 4 turns the last script argument into 2.0.
        assertTrue(ScriptRecordingWebView.last().endsWith(",'KoPubBatangMedium',2.0)"));
        activity.findViewById(R.id.txt_fontsize_plus).performClick();
        activity.findViewById(R.id.txt_fontsize_plus).performClick();
        assertEquals(2, PrefUtils.getInt(ctx, "FONT_SIZE_" + USER));
        // Two presses store size 2. The expected size is computed as the viewer is expected to:
        // (int) of 1 dp in pixels × 2 × 0.12 + 0.4, which is about 0.64 at density 1.
        assertEquals("setSetting('theme-white'," + ((int) Utils.dpToPixel(1, activity) * 2 * 0.12f + 0.4f) + ",'KoPubBatangMedium',2.0)",
                ScriptRecordingWebView.last());

        activity.findViewById(R.id.rbtn_side_blank_3).performClick();
        assertEquals(3, PrefUtils.getInt(ctx, "SIDE_BLANK_" + USER));
        // A margin change re-sends the frame setup: origin 0,0, a width and height, then 1 or 2,
        // then true.
        assertTrue(ScriptRecordingWebView.last().matches("init_frame_size\\(0,0,\\d+,\\d+,[12],true\\)"));
        // Side-blank option 3 gives the web view a left margin of 32 dp.
        assertEquals((int) Utils.dpToPixel(32, activity), ((android.view.ViewGroup.MarginLayoutParams) webView.getLayoutParams()).leftMargin);
    }

    @Test
    public void viewerSettingPopupChangesBackgroundFlipEffectAndBrightness() throws Exception {
        open("pp2", "urn:popups:setting");
        side(R.id.ibtn_menu_setting);

        activity.findViewById(R.id.rbtn_viewer_back_sepia).performClick();
        assertEquals(2, PrefUtils.getInt(ctx, "BACK_COLOR_" + USER));
        // Sepia is stored as 2, paints the scroll container in a fixed colour and switches the
        // script's theme.
        assertEquals(0xffe8e4d3, ((ColorDrawable) activity.subMenuHelper.mH.scrWebview.getBackground()).getColor());
        assertTrue(ScriptRecordingWebView.last().startsWith("setSetting('theme-sepia',"));

        activity.findViewById(R.id.rbtn_flip_effect_slide).performClick();
        assertEquals(2, PrefUtils.getInt(ctx, "FLIP_EFFECT_" + USER));

        SeekBar brightness = (SeekBar) activity.findViewById(R.id.sek_brightness);
        brightness.setProgress(42);
        // The listener is called directly with fromUser true, as a drag would call it.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 42, true);
        // Progress 42 is stored and applied to the window as the same brightness, within 0.0001.
        assertEquals(0.4982f, PrefUtils.getFloat(ctx, "BRIGHTNESS_" + USER), 0.0001f);
        assertEquals(0.4982f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        // Global.BRIGHTNESS is static, so it is reset to keep later tests from starting with this
        // value.
        Global.BRIGHTNESS = 0;
    }

    @Test
    public void smilPopupPlaysPausesSetsVolumeAndAutoNext() throws Exception {
        open("pp3", "urn:popups:smil");
        side(R.id.ibtn_menu_smil);
        // Opening the popup asks the page whether SMIL audio is playing.
        assertTrue(ScriptRecordingWebView.SCRIPTS.contains("isSmilPlay()"));

        CheckBox play = (CheckBox) activity.findViewById(R.id.chk_play);
        play.performClick();
        assertEquals("playSmil()", ScriptRecordingWebView.last());
        // The button label follows the page's isSmilPause answer, not the click itself.
        bridge.isSmilPause("false");
        idle();
        assertEquals("Pause", ((TextView) activity.findViewById(R.id.txt_smil_btn_mes)).getText().toString());
        play.performClick();
        assertEquals("pauseSmil()", ScriptRecordingWebView.last());

        SeekBar volume = (SeekBar) activity.findViewById(R.id.sek_volume);
        // The volume listener sets the music stream volume to the progress value, here 3.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
        assertEquals(3, ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        CheckBox autoNext = (CheckBox) activity.findViewById(R.id.chk_auto_next_page);
        // Unchecking first makes performClick always turn the box on, whatever state was saved.
        autoNext.setChecked(false);
        autoNext.performClick();
        assertEquals("setAutoSmil(true)", ScriptRecordingWebView.last());
        assertEquals(1, PrefUtils.getInt(ctx, "SMIL_AUTO_NEXT_" + USER));
        assertEquals("Next page: automatic", autoNext.getText().toString());
    }

    @Test
    public void footnotePopupShowsTheNoteText() throws Exception {
        open("pp4", "urn:popups:note");

        // The footnote arrives URL-encoded inside the JSON. The popup shows it decoded and without
        // tags, so 100%25 comes back as 100%.
        bridge.openFootNote(new JSONObject().put("text", URLEncoder.encode("<p>Note <b>one</b> 100%</p>", "UTF-8")).toString());
        idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        TextView note = (TextView) window.getContentView().findViewById(R.id.txt_popup_memo_seltext);
        assertEquals("Note one 100%", note.getText().toString().trim());
        // A tap anywhere on the popup closes it.
        window.getContentView().performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void imageMenuShowsTheImageFullSize() throws Exception {
        open("pp5", "urn:popups:image");
        FileUtils.writeByteArrayToFile(new File(baseUrl() + "img.png"), ViewerTestBooks.PNG);

        bridge.OpenImageContextMenu(new JSONObject().put("top", 100).put("left", 20).put("right", 50).put("bottom", 140)
                .put("width", 30).put("height", 40).put("src", "file://" + baseUrl() + "img.png").put("id", "i1").toString());
        idle();
        View view = activity.findViewById(R.id.txt_image_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        idle();
        assertTrue(activity.subMenuHelper.mH.sysUiHiderImageShow.isVisible());
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        assertNotNull(photo.getDrawable());
        // The full-size view must hold a drawable that is 30 px wide.
        assertEquals(30, photo.getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.iv_close).performClick();
        // The 300 ms lets the close run; afterwards the overlay is hidden and its container
        // emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(activity.subMenuHelper.mH.sysUiHiderImageShow.isVisible());
        assertEquals(0, activity.subMenuHelper.mH.lnaMenuImageShow.getChildCount());
    }

    @Test
    public void selectionMenuHighlightsInEachColour() throws Exception {
        open("pp6", "urn:popups:colours");
        // Index i pairs a swatch with the colour name its script must carry, and i is also the
        // stored colour index. The orange swatch sends yellow.
        String[] colours = {"blue", "yellow", "pink", "green", "purple"};
        int[] swatches = {R.id.img_color_blue, R.id.img_color_orange, R.id.img_color_pink, R.id.img_color_green, R.id.img_color_purple};
        for (int i = 0; i < swatches.length; i++) {
            select("Page 1");
            // A long press opens the colour choice, unlike the plain click at the end.
            activity.findViewById(R.id.txt_context_menu_highlight).performLongClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            activity.findViewById(swatches[i]).performClick();
            assertEquals("kf_mobile_sethighlight('H','','" + colours[i] + "')", ScriptRecordingWebView.last());
            assertEquals(i, PrefUtils.getInt(ctx, "HIGHLIGHT_COLOR" + USER));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // After the pick, the menu is gone within 300 ms of looper time.
            assertEquals(View.GONE, activity.findViewById(R.id.rlt_context_menu_wrap).getVisibility());
        }
        select("Page 1");
        // A plain click highlights at once in the stored colour, purple, the last one picked
        // (index 4).
        activity.findViewById(R.id.txt_context_menu_highlight).performClick();
        assertEquals("kf_mobile_sethighlight('H','','purple')", ScriptRecordingWebView.last());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void selectionMenuOpensMemoPopupAndSavesTheMemo() throws Exception {
        // The sw600dp qualifier selects the wide-screen resources, where the memo pad opens as a
        // popup window.
        open("pp7", "urn:popups:memo");
        select("Page 1");

        activity.findViewById(R.id.txt_context_menu_memo).performClick();
        idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pad = window.getContentView();
        assertEquals("Page 1", ((TextView) pad.findViewById(R.id.txt_popup_memo_seltext)).getText().toString());
        pad.findViewById(R.id.img_popup_memo_color_open).performClick();
        pad.findViewById(R.id.img_memo_color_pink).performClick();
        ((EditText) pad.findViewById(R.id.edt_popup_memo)).setText("two\nlines");
        // "two\nlines" counts 9 characters including the newline, out of 200.
        assertEquals("( 9 / 200 )", ((TextView) pad.findViewById(R.id.txt_popup_memo_byte)).getText().toString());
        pad.findViewById(R.id.img_popup_memo_ok).performClick();

        // The newline reaches the script as an escaped \n inside the quoted argument.
        assertTrue(ScriptRecordingWebView.SCRIPTS.contains("kf_mobile_sethighlight('M','two\\nlines','pink')"));
        // The pink choice is stored as memo colour 2.
        assertEquals(2, PrefUtils.getInt(ctx, "MEMO_COLOR" + USER));
        assertFalse(window.isShowing());
    }

    @Test
    public void selectionMenuSearchesInTheBookAndOnTheWeb() throws Exception {
        open("pp8", "urn:popups:search");
        select("Page 2");

        // The share item opens SearchWebViewActivity with action 2 and the selection as keyword.
        activity.findViewById(R.id.txt_context_menu_share).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("2 Page 2", web.getIntExtra("action", 0) + " " + web.getStringExtra("keyword"));

        activity.findViewById(R.id.txt_context_menu_search).performClick();
        activity.findViewById(R.id.txt_context_menu_search_select_wiki).performClick();
        // The wiki choice also starts an activity, with action 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("action", 0));
        activity.findViewById(R.id.txt_context_menu_search_select_in).performClick();
        Intent in = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchTextActivity.class.getName(), in.getComponent().getClassName());
        // Searching in the book starts SearchTextActivity for a result, with the keyword,
        // fromContent true and 3 page entries.
        assertEquals("Page 2 true 3", in.getStringExtra("searchKeyword") + " " + in.getBooleanExtra("fromContent", false)
                + " " + in.getParcelableArrayListExtra("pageList").size());
    }

    @Test
    public void imageShareIsRefusedOnceItsQuotaIsUsedThoughTextIsUnlimited() throws Exception {
        open("pp9", "urn:popups:share");
        // Type "2" makes getShare check the image quota.
        activity.subMenuHelper.mShareContentType = "2";
        // The image count has reached its maximum (10 of 10), so the toast reports both numbers.
        // Text is at 0 bytes used with -1 as its maximum, and the refusal is about the image
        // count.
        activity.subMenuHelper.getShare(new RespMessage(("<m><result>000</result><param name=\"image.share.count\">10</param>"
                + "<param name=\"image.share.countmax\">10</param><param name=\"text.share.byte\">0</param>"
                + "<param name=\"text.share.bytemax\">-1</param></m>").getBytes("UTF-8")));
        assertEquals(activity.getString(R.string.share_image_length_over, 10, 10),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
    }

    @Test
    public void phoneModifyMenuOfAHighlightAtTheTopOfAScrolledPageSitsUnderIt() throws Exception {
        modify("pp10");
        View menu = activity.subMenuHelper.mH.lnaPopupContextModiMenuPhone;
        // The highlight's bottom at y 230, minus the 200 px scroll, gives 30: the menu sits just
        // under it.
        assertEquals(30, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).topMargin);
        menu.findViewById(R.id.img_modi_phone_change_right).performClick();
        // Switching the menu to the other side keeps its vertical place.
        assertEquals(30, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).topMargin);
        // the menu is pinned to the left edge: the arrow stays under the middle of the highlight (x 20)
        assertEquals(20 - 8, ((LinearLayout.LayoutParams) menu.findViewById(R.id.img_context_menu_modi_phone_arraw_top).getLayoutParams()).leftMargin);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padModifyMenuOfAHighlightAtTheTopOfAScrolledPageSitsUnderIt() throws Exception {
        modify("pp11");
        // The pad layout places its menu at the same top margin, 30.
        assertEquals(30, ((RelativeLayout.LayoutParams) activity.subMenuHelper.mH.lnaPopupContextModiMenuPad.getLayoutParams()).topMargin);
    }

    /**
     * The page of a fixed-layout book (no blanks added), scrolled down 200px, reports a tap on a
     * highlight from x 10 to 30 and y 210 to 230: the modify menu opens.
     */
    private void modify(String name) throws Exception {
        ViewerTestBooks.sideLoad(ctx, name, "urn:popups:" + name, false, true);
        start("urn:popups:" + name);
        // Scrolling first makes the menu position depend on subtracting the scroll offset from the
        // reported y values.
        webView.scrollTo(0, 200);
        bridge.ModifyContextMenu(new JSONObject().put("seltext", "Page").put("memotext", "").put("left", 10).put("right", 30)
                .put("top", 210).put("bottom", 230).put("hlcolor", "rgba(175,234,240,0.5)").put("objtype", "highlight").toString());
        // 500 ms of looper time lets the menu open and settle before a test reads its layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A button of the side menu (the SMIL one is hidden in this build, its listener is set). */
    private void side(int id) {
        activity.subMenuHelper.mH.lnaMenuRight.findViewById(id).performClick();
        idle();
    }

    /** The page reports a selection: the text-selection menu opens over it. */
    private void select(String text) throws Exception {
        // The selected text is URL-encoded, as the page sends it. The selection spans x 40 to 160
        // and y 300 to 320.
        bridge.OpenContextMenu(new JSONObject().put("seltext", URLEncoder.encode(text, "UTF-8"))
                .put("top", 300).put("left", 40).put("right", 160).put("bottom", 320).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Fails here, not later, if the selection did not open the menu.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lna_context_menu).getVisibility());
    }
}
