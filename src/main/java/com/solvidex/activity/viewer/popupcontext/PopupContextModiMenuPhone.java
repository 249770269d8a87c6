/*
 * Shows the modify menu for an existing highlight on phones. The phone layout splits it into a
 * colour panel and a text-action panel, with left and right images that switch between them. The
 * first call inflates the layout, points swatches and actions at one listener and the switch
 * images at a second. Every call copies the highlight's text, memo, colour and object type onto
 * the shared helper and this object, and saves the selection bounds in the container's tag so the
 * panel switch can reposition. It always reopens on the colour panel, then sets the menu's margins
 * and arrow offset from the screen-space selection, clamped to the display, before animating in.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.activity.viewer.SubMenuHelper.Holder;
import com.solvidex.model.Book;
import com.solvidex.utils.Utils;

public class PopupContextModiMenuPhone {

    Context context;
    SubMenuHelper subMenuHelper;
    Holder holder;
    Book book;

    public PopupContextModiMenuPhone(Context context, SubMenuHelper subMenuHelper, Book book) {
        this.context = context;
        this.subMenuHelper = subMenuHelper;
        this.holder = subMenuHelper.mH;
        this.book = book;
    }

    /**
     * The two listeners split the work. The position listener receives only the switch images, and
     * the public one receives every swatch and text action. Both are created before the
     * constructor body runs.
     */
    private View.OnClickListener changeClickListener = new PhoneModiMenuPositionListener(this);
    public View.OnClickListener contextModifyMenuClick = new PhoneModiMenuClickListener(this);

    public void showPopup(Bundle args) {
        // An empty container marks the first call; after that the inflated views and their
        // listeners are reused rather than rebuilt.
        if (holder.lnaPopupContextModiMenuPhone.getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout menuSelView = (LinearLayout) inflater.inflate(R.layout.popup_context_modi_menu_phone, null);

            holder.lnaPopupContextModiMenuPhone.addView(menuSelView);

            ImageView imgColorBlue = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_color_blue);
            ImageView imgColorOrange = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_color_orange);
            ImageView imgColorPink = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_color_pink);
            ImageView imgColorGreen = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_color_green);
            ImageView imgColorPurple = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_color_purple);

            ImageView imgLeft = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_change_left);
            ImageView imgRight = (ImageView) menuSelView.findViewById(R.id.img_modi_phone_change_right);

            TextView txtMemo = (TextView) menuSelView.findViewById(R.id.txt_modi_phone_memo);
            TextView txtSearch = (TextView) menuSelView.findViewById(R.id.txt_modi_phone_search);
            TextView txtShare = (TextView) menuSelView.findViewById(R.id.txt_modi_phone_share);
            TextView txtDelete = (TextView) menuSelView.findViewById(R.id.txt_modi_phone_delete);

            imgColorBlue.setOnClickListener(contextModifyMenuClick);
            imgColorOrange.setOnClickListener(contextModifyMenuClick);
            imgColorPink.setOnClickListener(contextModifyMenuClick);
            imgColorGreen.setOnClickListener(contextModifyMenuClick);
            imgColorPurple.setOnClickListener(contextModifyMenuClick);
            txtMemo.setOnClickListener(contextModifyMenuClick);
            txtSearch.setOnClickListener(contextModifyMenuClick);
            txtShare.setOnClickListener(contextModifyMenuClick);
            txtDelete.setOnClickListener(contextModifyMenuClick);
            imgLeft.setOnClickListener(changeClickListener);
            imgRight.setOnClickListener(changeClickListener);

            if ("worldbook".equals("worldbook")) {
                txtSearch.setVisibility(View.GONE);
                txtShare.setText(R.string.dictionary);
            }
        }

        ImageView itemTop = (ImageView) holder.lnaPopupContextModiMenuPhone.findViewById(R.id.img_context_menu_modi_phone_arraw_top);
        ImageView itemBottom = (ImageView) holder.lnaPopupContextModiMenuPhone.findViewById(R.id.img_context_menu_modi_phone_arraw_bottom);

        // These two panels share one container: the colour row and the text-action row, with one
        // visible at a time.
        LinearLayout lnaButton = (LinearLayout) holder.lnaPopupContextModiMenuPhone.findViewById(R.id.lna_modi_phone_color_wrap);
        LinearLayout lnaMenu = (LinearLayout) holder.lnaPopupContextModiMenuPhone.findViewById(R.id.lna_modi_phone_menu_wrap);

        // Setting the flag false marks the helper as editing an existing highlight; text, memo and
        // colour come from the Bundle and are null when their keys are missing.
        subMenuHelper.isContextMenu = false;
        subMenuHelper.mSelText = args.getString("selText");
        subMenuHelper.mMemoText = args.getString("memo");
        subMenuHelper.mColorRgb = args.getString("colorRgb");

        int left = args.getInt("left");
        int right = args.getInt("right");
        int top = args.getInt("top");
        int bottom = args.getInt("bottom");
        // Saved on this instance so the listeners, which hold it, can read the type of the
        // highlight being edited.
        objType = args.getString("objtype");

        // Keep the selection bounds for repositioning when switching between color and menu panels
        holder.lnaPopupContextModiMenuPhone.setTag(new int[]{left, top, right, bottom});
        // Every show resets to the colour panel, whichever panel was visible when the popup last
        // closed.
        lnaButton.setVisibility(View.VISIBLE);
        lnaMenu.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.lnaPopupContextModiMenuPhone.getLayoutParams();

        LinearLayout.LayoutParams paramsArraTop = (LinearLayout.LayoutParams) itemTop.getLayoutParams();
        LinearLayout.LayoutParams paramsArraBottom = (LinearLayout.LayoutParams) itemBottom.getLayoutParams();

        int buttonHeight = (int) Utils.dpToPixel(50, context);
        // The 194 dp width is narrower than the pad menu because only one panel shows at once; all
        // horizontal clamping below uses this value.
        int contextHeight = (int) Utils.dpToPixel(194, context);
        int arraWidth = (int) Utils.dpToPixel(16, context);

        // This is the same vertical rule as the other menus: place the menu above when the
        // selection's screen top leaves one button height of room, else below with the top arrow.
        // With top 20, scale 2, scrollY 0 and buttonHeight 100 px, 40 - 100 < 0 gives a topMargin
        // of bottom * 2.
        if (top * holder.webView.getScale() - holder.webView.getScrollY() - buttonHeight > 0) {
            layoutParams.topMargin = (int) (top * holder.webView.getScale() - holder.webView.getScrollY() - buttonHeight);

            itemBottom.setVisibility(View.VISIBLE);
            itemTop.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = (int) (bottom * holder.webView.getScale() - holder.webView.getScrollY());

            itemTop.setVisibility(View.VISIBLE);
            itemBottom.setVisibility(View.GONE);
        }

        // For example, left 41 and right 120 give (120 - 41) / 2 = 39, so the centre is 81.
        int center = right - (right - left) / 2;

        // If a half width would cross the left edge, the menu is pinned at 0 and only the arrow
        // tracks the selection. A centre of 90 with a 194 px width gives 90 - 97 < 0, so the arrow
        // sits at 90 - 8 = 82.
        if (center * holder.webView.getScale() - holder.webView.getScrollX() - contextHeight / 2 < 0) {
            layoutParams.leftMargin = 0;

            paramsArraTop.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - arraWidth / 2);
            paramsArraBottom.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - arraWidth / 2);
        } else if (center * holder.webView.getScale() - holder.webView.getScrollX() + contextHeight / 2 > Utils.getDisplayWidth(context)) {
            // On the right, the menu's left edge becomes display width minus menu width. With 720
            // and 194 that is 526, and a centre of 700 puts the arrow at 700 - 526 - 8 = 166.
            layoutParams.leftMargin = Utils.getDisplayWidth(context) - contextHeight;

            paramsArraTop.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - (Utils.getDisplayWidth(context) - contextHeight)) - arraWidth / 2;
            paramsArraBottom.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - (Utils.getDisplayWidth(context) - contextHeight)) - arraWidth / 2;
        } else {
            // A centred menu keeps its arrow at half the width minus half the arrow, 97 - 8 = 89
            // for these sizes.
            layoutParams.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - contextHeight / 2);

            paramsArraTop.leftMargin = contextHeight / 2 - arraWidth / 2;
            paramsArraBottom.leftMargin = contextHeight / 2 - arraWidth / 2;
        }

        // The container's params are written back so the new margins apply before the arrows are
        // updated and the animation starts.
        holder.lnaPopupContextModiMenuPhone.setLayoutParams(layoutParams);

        itemTop.setLayoutParams(paramsArraTop);
        itemBottom.setLayoutParams(paramsArraBottom);


        // The entry animation runs last, after the panel reset, margins and arrows are all in
        // place.
        holder.lnaPopupContextModiMenuPhone.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupContextModiMenuPhone.runAnimationFadeIn();
    }

    /**
     * Holds the object type of the last shown highlight; it is replaced on every showPopup call.
     */
    String objType;
}
