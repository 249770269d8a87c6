/*
 * Builds the side-menu panel for media-overlay playback: it inflates the panel into a
 * caller-supplied RelativeLayout, sizes and positions that container by device type, and wires the
 * auto-next checkbox, play toggle and volume bar to listener objects built with this instance.
 * showPopup stores the container in smilContainer, which is null until then. The volume bar is
 * initialised from the music stream's maximum and current volume at the moment the panel opens.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.rhk.ebook.R;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

public class PopupSMIL {
    String userId;
    Context context;
    EPubViewerActivity viewer;
    SubMenuHelper subMenuHelper;
    RelativeLayout smilContainer;
    public  PopupSMIL(Context context
                  ,SubMenuHelper subMenuHelper) {
  this.context = context;
  // Stored user id; it suffixes the SMIL_AUTO_NEXT preference key so the auto-next choice is kept
  // per user.
  this.userId = PrefUtils.getString(context, "USER_ID");
  // The context must be an EPubViewerActivity, or this cast throws ClassCastException.
  this.viewer = (EPubViewerActivity)context;
  this.subMenuHelper  = subMenuHelper;
}

public void showPopup(RelativeLayout container) {
  this.smilContainer = container;

  LayoutInflater inflater = (LayoutInflater)context.getSystemService(
      Context.LAYOUT_INFLATER_SERVICE);
  LinearLayout layout = (LinearLayout) inflater.inflate(
      R.layout.popup_sidemenu_smil, null);

  // The panel is added before any sizing so the container already holds it when its own layout
  // params change below.
  container.addView(layout);
  // These params apply to the container itself, not the inflated panel, and are set once at the
  // end of either branch.
  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

if (Utils.isDeviceTablet(context)) {
      // ポップアップの左マージンを決める
      RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layout_params.leftMargin = (int) Utils.dpToPixel(15, context);
      layout.setLayoutParams(layout_params);
      // Measuring with UNSPECIFIED specs gives the panel's natural height, needed for the arrow
      // offset before any layout pass has run.
      layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

      // A 15dp by 24dp arrow image is added to the container beside the panel.
      ImageView imageView = new ImageView(context);
      RelativeLayout.LayoutParams img_layout = new RelativeLayout.LayoutParams(
              (int)Utils.dpToPixel(15, context)
          , (int)Utils.dpToPixel(24, context));
      imageView.setBackgroundResource(R.drawable.popup_arrow_roatate);
      // Arrow top offset is the panel's measured height minus 12dp, minus the playback row's
      // bottom margin, minus half the playback button height; for example 300 - 24 - 20 - 80/2
      // gives 216px.
      img_layout.topMargin =
              (int) (layout.getMeasuredHeight() - (int) Utils.dpToPixel(12, context) - context.getResources().getDimension(R.dimen.activity_epub_viewer2_lna_smil_margin_bottom) - context.getResources().getDimension(R.dimen.activity_epub_viewer2_btn_smil_height)/2);
      imageView.setLayoutParams(img_layout);
      container.addView(imageView);

      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      params.bottomMargin = 0;
      // The container's left margin clears the playback row: its left margin plus two button
      // widths plus 10dp, for example 20 + 2 × 60 + 20 = 160px.
      int  leftMargin = (int) context.getResources().getDimension(R.dimen.activity_epub_viewer2_lna_smil_margin_left)
              + (int)(context.getResources().getDimension(R.dimen.activity_epub_viewer2_btn_smil_width)*2)
              + (int)Utils.dpToPixel(10, context);
      params.leftMargin =  leftMargin;
    }
    else {
      // On phones the container has no margins and the panel fills it completely.
      params.leftMargin = 0;
      params.bottomMargin = 0;
      RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layout.setLayoutParams(l);
    }
    container.setLayoutParams(params);

    setUpControls(layout);
  }

  /**
   * Field initialisers run when the object is constructed, so these listeners exist before
   * setUpControls attaches them.
   */
  private CompoundButton.OnCheckedChangeListener autoNextListener = new AutoNextCheckListener(this);
  private View.OnClickListener playClickListener    = new PlayClickListener(this);
  private SeekBar.OnSeekBarChangeListener volumeListener    = new VolumeChangeListener(this);

  /**
   * ポップアップ内のコントロールを設定する
   *
   * @param layout  ポップアップのレイアウト
   */
  private void setUpControls(View layout) {
    // The close button exists in the layout but is shown and wired only on phones.
    if (Utils.isDevicePhone(context)) {
      ImageView img_close = (ImageView) layout.findViewById(R.id.img_popup_close);
      img_close.setVisibility(View.VISIBLE);
      img_close.setOnClickListener(subMenuHelper.popupCloseClick);
    }

    // 自動的に次ページへ進むかのチェック
    int autoNextSetting = PrefUtils.getInt(context,"SMIL_AUTO_NEXT_" + userId);
    CheckBox autoNext = (CheckBox) layout.findViewById(R.id.chk_auto_next_page);
    // Any non-zero stored value checks the box.
    autoNext.setChecked(autoNextSetting != 0);
    autoNext.setOnCheckedChangeListener(autoNextListener);

    // 再生停止ボタン
    CheckBox play_toggles = (CheckBox)layout.findViewById(R.id.chk_play);
    // A click listener, not a checked-change listener, so calling setChecked from code does not
    // trigger playback handling.
    play_toggles.setOnClickListener(playClickListener);

    // 音量設定
    AudioManager audioManager =(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    int maxVolume     = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    SeekBar volume = (SeekBar) layout.findViewById(R.id.sek_volume);
    // The bar uses STREAM_MUSIC's own scale, so each progress step is one volume step; with a
    // maximum of 15 and current volume 7 the thumb starts near the middle.
    volume.setMax(maxVolume);
    volume.setProgress(currentVolume);
    volume.setOnSeekBarChangeListener(volumeListener);

    // Called once the controls are wired, so the playback state is queried with the panel already
    // in place.
    subMenuHelper.isSmilPlayFromViewer();
  }
}
