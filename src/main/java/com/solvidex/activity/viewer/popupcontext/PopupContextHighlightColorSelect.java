/*
 * Places the highlight colour strip next to the already-shown context menu and fades it in. On the
 * first call it inflates the five-colour layout into the holder's container and wires each swatch
 * to one shared click listener; later calls reuse those views. Each call then reads the context
 * menu's current edges to choose above or below and how far left, shows the matching arrow, and
 * starts the entry animation. The context menu must already be laid out, because its getTop,
 * getBottom and getLeft drive every margin.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.SubMenuHelper.Holder;
import com.solvidex.utils.Utils;

public class PopupContextHighlightColorSelect {

    Context context;
    Holder holder;

    public PopupContextHighlightColorSelect(Context context, Holder holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Field initialisers run before the constructor body, so this listener receives the instance
     * while context and holder are still null; it has to read them through that reference at click
     * time rather than copy them when it is built.
     */
    private View.OnClickListener colorClickListener = new HighlightColorClickListener(this);

    public void showPopup() {

        // Inflation and listener wiring happen only while the container is empty, so repeated
        // calls never add a second strip or attach listeners twice.
        if (holder.lnaPopupContextMenuColorSelect.getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout menuSelView = (LinearLayout) inflater.inflate(R.layout.popup_context_menu_color_select, null);

            holder.lnaPopupContextMenuColorSelect.addView(menuSelView);

            ImageView imgBlue = (ImageView) menuSelView.findViewById(R.id.img_color_blue);
            ImageView imgOrange = (ImageView) menuSelView.findViewById(R.id.img_color_orange);
            ImageView imgPink = (ImageView) menuSelView.findViewById(R.id.img_color_pink);
            ImageView imgGreen = (ImageView) menuSelView.findViewById(R.id.img_color_green);
            ImageView imgPurple = (ImageView) menuSelView.findViewById(R.id.img_color_purple);

            imgBlue.setOnClickListener(colorClickListener);
            imgOrange.setOnClickListener(colorClickListener);
            imgPink.setOnClickListener(colorClickListener);
            imgGreen.setOnClickListener(colorClickListener);
            imgPurple.setOnClickListener(colorClickListener);
        }

        ImageView itemTop = (ImageView) holder.lnaPopupContextMenuColorSelect.findViewById(R.id.img_context_menu_color_select_arraw_top);
        ImageView itemBottom = (ImageView) holder.lnaPopupContextMenuColorSelect.findViewById(R.id.img_context_menu_color_select_arraw_bottom);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.lnaPopupContextMenuColorSelect.getLayoutParams();
        LinearLayout.LayoutParams paramsArraTop = (LinearLayout.LayoutParams) itemTop.getLayoutParams();
        LinearLayout.LayoutParams paramsArraBottom = (LinearLayout.LayoutParams) itemBottom.getLayoutParams();

        // These dp sizes are converted to pixels so they can be compared with the menu's pixel
        // edges; contextHeight is used as the strip's width in the horizontal maths below.
        int buttonHeight = (int) Utils.dpToPixel(50, context);
        int contextHeight = (int) Utils.dpToPixel(170, context);
        int arraWidth = (int) Utils.dpToPixel(16, context);
        int buttonWidth = (int) Utils.dpToPixel(95, context);

        // If there is not one button height of room above the context menu, the strip drops to the
        // menu's bottom edge and points up. For example, with the menu top at 30 px and
        // buttonHeight at 100 px, 30 - 100 < 0, so topMargin becomes the menu's bottom.
        if (holder.lnaPopupContextMenu.getTop() - buttonHeight < 0) {
            layoutParams.topMargin = holder.lnaPopupContextMenu.getBottom();

            itemTop.setVisibility(View.VISIBLE);
            itemBottom.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = holder.lnaPopupContextMenu.getTop() - buttonHeight;

            itemBottom.setVisibility(View.VISIBLE);
            itemTop.setVisibility(View.GONE);
        }

        // The strip is centred on a point half a button width right of the menu's left edge. With
        // left 20, buttonWidth 190 and contextHeight 340 px, 20 + 95 - 170 = -55, so the strip is
        // pinned at 0 and the arrow moves to 115 to keep pointing at that point.
        if (holder.lnaPopupContextMenu.getLeft() + buttonWidth / 2 - contextHeight / 2 < 0) {
            layoutParams.leftMargin = 0;

            paramsArraTop.leftMargin = holder.lnaPopupContextMenu.getLeft() + buttonWidth / 2;
            paramsArraBottom.leftMargin = holder.lnaPopupContextMenu.getLeft() + buttonWidth / 2;
        } else {
            layoutParams.leftMargin = holder.lnaPopupContextMenu.getLeft() + buttonWidth / 2 - contextHeight / 2;

            paramsArraTop.leftMargin = contextHeight / 2 - arraWidth / 2;
            paramsArraBottom.leftMargin = contextHeight / 2 - arraWidth / 2;
        }

        // Starts the entry animation only after both margins and the arrow visibility have been
        // set.
        holder.lnaPopupContextMenuColorSelect.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupContextMenuColorSelect.runAnimationFadeIn();
    }
}
