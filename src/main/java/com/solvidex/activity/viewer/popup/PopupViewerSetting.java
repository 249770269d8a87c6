/*
 * Builds the viewer-settings panel inside a caller's RelativeLayout, choosing the text or comic
 * layout by the book's content type and positioning the container by device type and menu side.
 * setUpControls reads background colour, flip effect and menu position from per-user preferences
 * and checks the matching radio button through the id tables, whose index 0 holds -1 so stored
 * values 1 and up map directly to ids. Changes go to listener objects built with this instance,
 * and the action bar title switches to the settings title at the end.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.model.Book;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

/**
 * {
 *   背景色一覧、(fixedLayout・コンテンツ) 
 *   フリップ効果一覧
 *   メニュポジション一覧
 * }
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public class PopupViewerSetting {

  Context context;
  SubMenuHelper subMenuHelper;
  Book book;

  /* POPUP用チェック用配列 */
  int[] backColorIds   = {
      -1, R.id.rbtn_viewer_back_white, R.id.rbtn_viewer_back_sepia, R.id.rbtn_viewer_back_green, R.id.rbtn_viewer_back_bk
  };
  /**
   * Index 0 is -1, and checking -1 clears the group's selection, so stored effects 1 to 4 map
   * directly to these buttons.
   */
  int[] flipEffectIds  = {
      -1, R.id.rbtn_flip_effect_fade, R.id.rbtn_flip_effect_slide, R.id.rbtn_flip_effect_flip, R.id.rbtn_flip_effect_none
  };
  private int[] flipDirectionIds = {
      -1, R.id.rbtn_flip_direction_land, R.id.rbtn_flip_direction_port
  };
  /**
   * Stored menu position 1 selects left and 2 selects right; 0 clears the selection.
   */
  int[] menuPositionIds  = {
      -1, R.id.rbtn_function_position_left, R.id.rbtn_function_position_right
  };

  /**
   * Preference key prefix chosen once in the constructor from the book's fixed-layout flag.
   */
  String backColorKeyPrefix="";


  public PopupViewerSetting(Context context
                          , SubMenuHelper subMenuHelper
                          , Book book) {
    this.context = context;
    this.book = book;
    this.subMenuHelper = subMenuHelper;
    // isFixedLayout() returns an int, and only the value 1 counts as fixed layout.
    if (this.book.isFixedLayout() == 1) {
      backColorKeyPrefix = "BACK_COLOR_FIXED_";
    } else {
      backColorKeyPrefix = "BACK_COLOR_";
    }
  }

  public void showPopup(RelativeLayout root) {
    // Menu side is read with the user id from preferences, while setUpControls keys its settings
    // by book.getUserId().
    int menu_pos = PrefUtils.getInt(context, "SIDE_MENU_POSITION_" + PrefUtils.getString(context, "USER_ID"));

    LinearLayout layout = null;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null content type is treated like "1"; the content type must be null, "1" or "2", since
    // any other value leaves no layout inflated.
    if (book.getContentType() == null || book.getContentType().equals("1")) {
      layout = (LinearLayout) inflater.inflate(R.layout.popup_sidemenu_viewersetting, null);
    }
    else if (book.getContentType().equals("2")) {
      layout = (LinearLayout) inflater.inflate(R.layout.popup_sidemenu_comic_viewersetting, null);
    }
    root.addView(layout);

    RelativeLayout title_layout = (RelativeLayout) layout.findViewById(R.id.rlt_title_viewsetting);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    // タッブロイトの場合
    if (Utils.isDeviceTablet(context)) {
      // Tablet: pinned to the bottom 89dp up, 62dp from the left when the menu is on the left
      // (value 1), otherwise right-aligned by subtracting 382dp from the display width, e.g. 1600
      // - 764 = 836px at 2x density.
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      params.bottomMargin = (int) Utils.dpToPixel(89, context);
      if (menu_pos == 1) {
        params.leftMargin = (int) Utils.dpToPixel(62, context);
      }
      else {
        params.leftMargin = Utils.getDisplayWidth(context) - (int) Utils.dpToPixel(382, context);
      }
    }
    // フォンの場合
    else {
      // On phones the container has no margins, the title row stretches to full width and the
      // panel fills the container.
      params.leftMargin = 0;
      params.bottomMargin = 0;

      title_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
    root.setLayoutParams(params);

    setUpControls(layout);

    // The context must be an AppCompatActivity with a support action bar, whose title is replaced.
    ActionBar actionbar = ((AppCompatActivity) context).getSupportActionBar();
    actionbar.setTitle(R.string.viewer_setting);
  }

  private void setUpControls(View layout) {
    // The close button is shown and wired only on phones.
    if (Utils.isDevicePhone(context)) {
      ImageView img_close = (ImageView) layout.findViewById(R.id.img_popup_close);
      img_close.setVisibility(View.VISIBLE);
      img_close.setOnClickListener(subMenuHelper.popupCloseClick);
    }

    int back_pos;
    // Fixed-layout books keep a separate background setting from reflowable ones, under a
    // different key.
    if (subMenuHelper.isFixedLayout()) {
      // 固定レイアウトなら
      back_pos = PrefUtils.getInt(context, "BACK_COLOR_FIXED_" + book.getUserId());
    }
    else {
      back_pos = PrefUtils.getInt(context, "BACK_COLOR_" + book.getUserId());
    }
    int flipEffect = PrefUtils.getInt(context, "FLIP_EFFECT_" + book.getUserId());
    PrefUtils.getInt(context, "FLIP_DIRECTION_" + book.getUserId());
    int menuPosition = PrefUtils.getInt(context, "SIDE_MENU_POSITION_" + book.getUserId());

    // フォーマットのみ（コンテンツ）
    if (book.getContentType() == null || book.getContentType().equals("1")) {
      // 背景色
      RadioGroup backColor = (RadioGroup)layout.findViewById(R.id.rg_viewer_back);
      // The stored position indexes backColorIds directly: 0 maps to -1 and clears the selection,
      // so the value must stay within 0 to 4.
      backColor.check(backColorIds[back_pos]);
      backColor.setOnCheckedChangeListener(optionListener);
    }

    // フリップ効果
    RadioGroup flipEffectGroup = (RadioGroup)layout.findViewById(R.id.rg_flip_effect);
    // Same indexing as the background colour, so the stored effect must stay within 0 to 4.
    flipEffectGroup.check(flipEffectIds[flipEffect]);
    flipEffectGroup.setOnCheckedChangeListener(flipEffectListener);

    RadioGroup menuPositionGroup = (RadioGroup)layout.findViewById(R.id.rg_sub_function_button_position);
    // The stored position must stay within 0 to 2; this group shares optionListener with the
    // background colour, while the flip group has its own listener.
    menuPositionGroup.check(menuPositionIds[menuPosition]);
    menuPositionGroup.setOnCheckedChangeListener(optionListener);

    // 画面の明るさ
    SeekBar brightness = (SeekBar) layout.findViewById(R.id.sek_brightness);
    // The listener is attached before setProgress, so setting the initial value can also reach it
    // with fromUser false.
    brightness.setOnSeekBarChangeListener(brightnessListener);
    // Global.BRIGHTNESS is scaled by 100, offset by 7.82 and truncated; 0.5 gives 50 - 7.82 =
    // 42.18, so progress 42.
    brightness.setProgress((int)(Global.BRIGHTNESS * 100 - 7.82f));

    // 背景色
    if (book.isFixedLayout() == 1) {
      if (book.getContentType() == null || book.getContentType().equals("1")) {
        RadioButton rbtnGray =(RadioButton) layout.findViewById(R.id.rbtn_viewer_back_green);
        rbtnGray.setBackgroundResource(R.drawable.selector_view_setting_bg_gray);
        rbtnGray.setText("GRAY");
      }
    }
  }

  // ここから必要な変数を定義
  /* オプションラジオグループのリスナー */
  private RadioGroup.OnCheckedChangeListener optionListener     = new OptionRadioListener(this);
  // フリップ効果ラジオグループのリスナー
  private RadioGroup.OnCheckedChangeListener flipEffectListener = new FlipEffectListener(this);
  // 輝度変更のリスナー
  private SeekBar.OnSeekBarChangeListener brightnessListener    = new BrightnessChangeListener(this);
}
