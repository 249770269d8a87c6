/*
 * Shows the modify menu for an existing highlight in the tablet layout, where colour swatches and
 * text actions (memo, search, share, delete) share one row. The first call inflates the layout and
 * points all nine items at one public click listener. Every call copies the highlight's text,
 * memo, colour and object type from the Bundle onto the shared SubMenuHelper and this object. It
 * then converts the selection bounds to screen pixels with the web view's scale and scroll, and
 * sets the menu's margins and arrow offset the same way as the new-selection menu, but with a
 * wider menu.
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
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.activity.viewer.SubMenuHelper.Holder;
import com.solvidex.model.Book;
import com.solvidex.utils.Utils;

public class PopupContextModiMenuPad {

    Context context;
    SubMenuHelper subMenuHelper;
    Holder holder;
    Book book;

    public PopupContextModiMenuPad(Context context, SubMenuHelper subMenuHelper, Book book) {
        this.context = context;
        this.subMenuHelper = subMenuHelper;
        this.holder = subMenuHelper.mH;
        this.book = book;
    }

    /**
     * This listener is public and shared by all nine swatches and text items. It is created before
     * the constructor body runs, so it sees this instance with unset fields until construction
     * finishes.
     */
    public View.OnClickListener contextModifyMenuClick = new PadModiMenuClickListener(this);

    public void showPopup(Bundle args) {
        // Setup runs only while the container is empty, so the listener is attached once and later
        // calls reuse the inflated views.
        if (holder.lnaPopupContextModiMenuPad.getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout menuSelView = (LinearLayout) inflater.inflate(R.layout.popup_context_modi_menu, null);

            holder.lnaPopupContextModiMenuPad.addView(menuSelView);

            TextView txtMemo = (TextView) menuSelView.findViewById(R.id.txt_modi_memo);
            TextView txtSearch = (TextView) menuSelView.findViewById(R.id.txt_modi_search);
            TextView txtShare = (TextView) menuSelView.findViewById(R.id.txt_modi_share);
            TextView txtDelete = (TextView) menuSelView.findViewById(R.id.txt_modi_delete);

            ImageView imgColorBlue = (ImageView) menuSelView.findViewById(R.id.img_modi_color_blue);
            ImageView imgColorOrange = (ImageView) menuSelView.findViewById(R.id.img_modi_color_orange);
            ImageView imgColorPink = (ImageView) menuSelView.findViewById(R.id.img_modi_color_pink);
            ImageView imgColorGreen = (ImageView) menuSelView.findViewById(R.id.img_modi_color_green);
            ImageView imgColorPurple = (ImageView) menuSelView.findViewById(R.id.img_modi_color_purple);

            imgColorBlue.setOnClickListener(contextModifyMenuClick);
            imgColorOrange.setOnClickListener(contextModifyMenuClick);
            imgColorPink.setOnClickListener(contextModifyMenuClick);
            imgColorGreen.setOnClickListener(contextModifyMenuClick);
            imgColorPurple.setOnClickListener(contextModifyMenuClick);
            txtMemo.setOnClickListener(contextModifyMenuClick);
            txtSearch.setOnClickListener(contextModifyMenuClick);
            txtShare.setOnClickListener(contextModifyMenuClick);
            txtDelete.setOnClickListener(contextModifyMenuClick);

            if ("worldbook".equals("worldbook")) {
                txtSearch.setVisibility(View.GONE);
                txtShare.setText(R.string.dictionary);
            }
        }

        // The arrows are looked up through the activity, not the container, so context must be an
        // EPubViewerActivity; any other Context type makes this cast throw ClassCastException.
        ImageView itemTop = (ImageView) ((EPubViewerActivity) context).findViewById(R.id.img_context_menu_modi_arraw_top);
        ImageView itemBottom = (ImageView) ((EPubViewerActivity) context).findViewById(R.id.img_context_menu_modi_arraw_bottom);

        // The flag is false here, unlike the new-selection menu, which tells readers of the helper
        // that an existing highlight is being edited; its memo and colour come along with the
        // text.
        subMenuHelper.isContextMenu = false;
        subMenuHelper.mSelText = args.getString("selText");
        subMenuHelper.mMemoText = args.getString("memo");
        subMenuHelper.mColorRgb = args.getString("colorRgb");

        int left = args.getInt("left");
        int right = args.getInt("right");
        int top = args.getInt("top");
        int bottom = args.getInt("bottom");
        // Bundle.getString yields null for a missing key, and objType keeps that null until the
        // next call.
        objType = args.getString("objtype");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.lnaPopupContextModiMenuPad.getLayoutParams();

        LinearLayout.LayoutParams paramsArraTop = (LinearLayout.LayoutParams) itemTop.getLayoutParams();
        LinearLayout.LayoutParams paramsArraBottom = (LinearLayout.LayoutParams) itemBottom.getLayoutParams();

        int buttonHeight = (int) Utils.dpToPixel(50, context);
        // At 397 dp this is the widest of the popup widths; it is used as the menu width in every
        // horizontal clamp below.
        int contextHeight = (int) Utils.dpToPixel(397, context);
        int arraWidth = (int) Utils.dpToPixel(16, context);

        // The menu goes above the selection when one button height fits between the selection's
        // screen top and the view's top; otherwise it drops to the selection's bottom and points
        // up. With top 100, scale 2, scrollY 50 and buttonHeight 100 px, the topMargin is 50.
        if (top * holder.webView.getScale() - holder.webView.getScrollY() - buttonHeight > 0) {
            layoutParams.topMargin = (int) (top * holder.webView.getScale() - holder.webView.getScrollY() - buttonHeight);

            itemBottom.setVisibility(View.VISIBLE);
            itemTop.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = (int) (bottom * holder.webView.getScale() - holder.webView.getScrollY());

            itemTop.setVisibility(View.VISIBLE);
            itemBottom.setVisibility(View.GONE);
        }

        // This is the integer midpoint of the selection in page coordinates; for left 40 and right
        // 120 it is 80.
        int center = right - (right - left) / 2;

        // Left overflow: the menu is pinned at 0 and the arrow follows the selection's screen
        // centre. A centre of 160 px against a half width of 300 px gives 160 - 300 < 0, and the
        // arrow sits at 160 - 8 = 152.
        if (center * holder.webView.getScale() - holder.webView.getScrollX() - contextHeight / 2 < 0) {
            layoutParams.leftMargin = 0;

            paramsArraTop.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - arraWidth / 2);
            paramsArraBottom.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - arraWidth / 2);
        } else if (center * holder.webView.getScale() - holder.webView.getScrollX() + contextHeight / 2 > Utils.getDisplayWidth(context)) {
            // Right overflow: the menu is aligned to the display's right edge, and the arrow is
            // offset from that edge-aligned left margin so it still lands under the selection.
            layoutParams.leftMargin = Utils.getDisplayWidth(context) - contextHeight;

            paramsArraTop.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - (Utils.getDisplayWidth(context) - contextHeight)) - arraWidth / 2;
            paramsArraBottom.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - (Utils.getDisplayWidth(context) - contextHeight)) - arraWidth / 2;
        } else {
            // When the menu fits on both sides, it is centred on the selection and the arrow stays
            // at the menu's midpoint.
            layoutParams.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - contextHeight / 2);

            paramsArraTop.leftMargin = contextHeight / 2 - arraWidth / 2;
            paramsArraBottom.leftMargin = contextHeight / 2 - arraWidth / 2;
        }

        // Writing the params back is what applies the new margins, and it happens before the
        // fade-in.
        holder.lnaPopupContextModiMenuPad.setLayoutParams(layoutParams);
        itemTop.setLayoutParams(paramsArraTop);
        itemBottom.setLayoutParams(paramsArraBottom);

        holder.lnaPopupContextModiMenuPad.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupContextModiMenuPad.runAnimationFadeIn();
    }

    /**
     * Holds the last shown highlight's object type for the click listener built with this
     * instance.
     */
    String objType;
}
