/*
 * Shows the font settings side popup: it inflates the settings layout into a container and
 * positions it by device type and saved side-menu side. It then restores the user's saved font
 * type, line spacing, side margin and font size into the controls and attaches change listeners.
 * Every preference key ends with the user id read at construction. The listener objects are fields
 * created along with this object, each given a reference back to it.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

public class PopupFontSetting {

    Context context;
    SubMenuHelper helper;
    /**
     * Maps the saved font preference to a radio button id; index 0 holds -1, which
     * RadioGroup.check treats as clearing the selection, so saved values 1 to 4 pick the four
     * fonts.
     */
    int[] fontIds = {
            -1,
            R.id.rbtn_font_default,
            R.id.rbtn_font_batang,
            R.id.rbtn_font_myoungjo,
            R.id.rbtn_font_gothic};

    /**
     * Saved line spacing 1 to 5 indexes these ids directly; 0 maps to -1 and leaves no button
     * checked.
     */
    int[] lineSpaceIds = {
            -1,
            R.id.rbtn_line_space_1,
            R.id.rbtn_line_space_2,
            R.id.rbtn_line_space_3,
            R.id.rbtn_line_space_4,
            R.id.rbtn_line_space_5};

    /**
     * Saved side margin values must stay within 0 to 3, because bindViews indexes this array with
     * the stored value directly.
     */
    int[] sideBlankIds = {
            -1,
            R.id.rbtn_side_blank_1,
            R.id.rbtn_side_blank_2,
            R.id.rbtn_side_blank_3};

    String userId;

    public PopupFontSetting(Context context, SubMenuHelper helper) {
        this.helper = helper;
        this.context = context;
        this.userId = PrefUtils.getString(this.context, "USER_ID");
    }

    public void showPopup(RelativeLayout container) {
        int sideMenuPosition = PrefUtils.getInt(context, "SIDE_MENU_POSITION_" + userId);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.popup_sidemenu_fontsetting, null);
        container.addView(subView);

        RelativeLayout rltTitleFontSetting = (RelativeLayout) subView.findViewById(R.id.rlt_title_fontsetting);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Tablets anchor the popup to the bottom, 89 dp up, with a 62 dp left margin when the
        // saved side is 1 and display width minus 382 dp otherwise.
        if(Utils.isDeviceTablet(context)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int)Utils.dpToPixel(89, context);
            if(sideMenuPosition == 1) {
                params.leftMargin = (int) Utils.dpToPixel(62, context);
            }
            else {
                params.leftMargin = Utils.getDisplayWidth(context) - (int)Utils.dpToPixel(382, context);
            }
        }
        else {
            params.leftMargin = 0;
            params.bottomMargin = 0;

            // On phones the title bar stretches to full width and the popup fills the container.
            rltTitleFontSetting.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            );

            subView.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            );
        }
        container.setLayoutParams(params);

        bindViews(context, subView);

        ((AppCompatActivity)context).getSupportActionBar().setTitle(R.string.font_setting);
    }

    private void bindViews(Context context, View view) {
        if( Utils.isDevicePhone(context) ) {
            ImageView closePopup = (ImageView) view.findViewById(R.id.img_popup_close);
            closePopup.setVisibility(View.VISIBLE);
            closePopup.setOnClickListener(helper.popupCloseClick);
        }

        int fontSize = PrefUtils.getInt(context, "FONT_SIZE_" + userId);
        int fontType = PrefUtils.getInt(context, "FONT_" + userId);
        int lineSpace = PrefUtils.getInt(context, "LINE_SPACE_" + userId);
        int sideBlank = PrefUtils.getInt(context, "SIDE_BLANK_" + userId);

        RadioGroup rgFont = (RadioGroup)view.findViewById(R.id.rg_font);
        // Checking before the listener is attached keeps the restored selection from firing a
        // change callback.
        rgFont.check(fontIds[fontType]);
        rgFont.setOnCheckedChangeListener(fontChangeListener);

        RadioGroup rgLineSpace = (RadioGroup)view.findViewById(R.id.rg_line_space);
        rgLineSpace.check(lineSpaceIds[lineSpace]);
        rgLineSpace.setOnCheckedChangeListener(lineSpaceListener);

        RadioGroup rgSideBlank = (RadioGroup)view.findViewById(R.id.rg_side_blank);
        rgSideBlank.check(sideBlankIds[sideBlank]);
        rgSideBlank.setOnCheckedChangeListener(sideBlankListener);

        // The listener is attached before setProgress, so restoring the saved size reaches the
        // listener's progress callback whenever it differs from the bar's current progress.
        SeekBar sekFontSize = (SeekBar)view.findViewById(R.id.sek_fontsize);
        sekFontSize.setOnSeekBarChangeListener(fontSizeListener);
        sekFontSize.setProgress(fontSize);

        TextView txtFontMinus = (TextView)view.findViewById(R.id.txt_fontsize_minus);
        TextView txtFontPlus = (TextView)view.findViewById(R.id.txt_fontsize_plus);
        txtFontMinus.setOnClickListener(new FontSizeMinusClickListener(this, sekFontSize));
        txtFontPlus.setOnClickListener(new FontSizePlusClickListener(this, sekFontSize));
    }

    SeekBar.OnSeekBarChangeListener fontSizeListener = new FontSizeSeekBarListener(this);

    private RadioGroup.OnCheckedChangeListener fontChangeListener = new FontTypeCheckedListener(this);

    private RadioGroup.OnCheckedChangeListener lineSpaceListener = new LineSpaceCheckedListener(this);
    private RadioGroup.OnCheckedChangeListener sideBlankListener = new SideBlankCheckedListener(this);
}
