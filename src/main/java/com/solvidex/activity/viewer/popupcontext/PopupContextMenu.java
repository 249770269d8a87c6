/*
 * Shows the first popup menu for a fresh text selection in the web view. It inflates the menu once
 * and wires its text items to shared click and long-click listeners. It then records the selected
 * text and a context-menu flag on the shared SubMenuHelper. Finally it converts the selection
 * bounds passed in the Bundle from page to screen coordinates, places the menu above or below and
 * clamped to the display, and aims an arrow at the selection's centre. Positioning uses the web
 * view's current scale and scroll, so the result holds only until the page moves.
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

public class PopupContextMenu {

    Context context;
    SubMenuHelper subMenuHelper;
    Holder holder;
    Book book;

    public PopupContextMenu(Context context, SubMenuHelper subMenuHelper, Book book) {
        this.context = context;
        this.subMenuHelper = subMenuHelper;
        this.holder = subMenuHelper.mH;
        this.book = book;
    }

    /**
     * Both listeners are built during field initialisation, before the constructor assigns any
     * fields. Only the highlight item gets the long-click listener.
     */
    private View.OnClickListener clickListener = new ContextMenuClickListener(this);
    private View.OnLongClickListener longClickListener = new ContextMenuLongClickListener(this);

    public void showPopup(Bundle args) {
        // An empty container means the first call, so the inflation and listener setup below run
        // once per container.
        if (holder.lnaPopupContextMenu.getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout menuSelView = (LinearLayout) inflater.inflate(R.layout.popup_context_menu, null);

            holder.lnaPopupContextMenu.addView(menuSelView);

            TextView txtHighlight = (TextView) holder.lnaPopupContextMenu.findViewById(R.id.txt_context_menu_highlight);
            TextView txtMemo = (TextView) holder.lnaPopupContextMenu.findViewById(R.id.txt_context_menu_memo);
            TextView txtSearch = (TextView) holder.lnaPopupContextMenu.findViewById(R.id.txt_context_menu_search);
            TextView txtShare = (TextView) holder.lnaPopupContextMenu.findViewById(R.id.txt_context_menu_share);

            txtHighlight.setOnClickListener(clickListener);
            txtMemo.setOnClickListener(clickListener);
            txtSearch.setOnClickListener(clickListener);
            txtShare.setOnClickListener(clickListener);

            txtHighlight.setOnLongClickListener(longClickListener);

            if ("worldbook".equals("worldbook")) {
                txtSearch.setVisibility(View.GONE);
                txtShare.setText(R.string.dictionary);
            }
        }

        ImageView itemTop = (ImageView) holder.lnaPopupContextMenu.findViewById(R.id.img_context_menu_arraw_top);
        ImageView itemBottom = (ImageView) holder.lnaPopupContextMenu.findViewById(R.id.img_context_menu_arraw_bottom);

        // These fields sit on the shared SubMenuHelper, where other code can tell that a
        // new-selection menu is open and which text it applies to.
        subMenuHelper.isContextMenu = true;
        subMenuHelper.mSelText = args.getString("selText");

        // Bundle.getInt returns 0 for a missing key, so absent bounds place the menu as if the
        // selection sat at the page origin.
        int left = args.getInt("left");
        int right = args.getInt("right");
        int top = args.getInt("top");
        int bottom = args.getInt("bottom");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.lnaPopupContextMenu.getLayoutParams();

        // Fresh 16x10 dp arrow params are built on every call, replacing whatever size the arrows
        // had, so only the leftMargin set below carries state.
        LinearLayout.LayoutParams paramsArraTop = new LinearLayout.LayoutParams((int) Utils.dpToPixel(16, context), (int) Utils.dpToPixel(10, context));
        LinearLayout.LayoutParams paramsArraBottom = new LinearLayout.LayoutParams((int) Utils.dpToPixel(16, context), (int) Utils.dpToPixel(10, context));

        int buttonHeight = (int) Utils.dpToPixel(50, context);
        int contextHeight = (int) Utils.dpToPixel(266, context);
        int arraWidth = (int) Utils.dpToPixel(16, context);

        // Page y times scale minus scrollY gives the screen y. With top 100, scale 2, scrollY 50
        // and buttonHeight 100 px, 200 - 50 - 100 = 50 > 0, so the menu sits 50 px down, above the
        // selection, with the bottom arrow shown.
        if (top * holder.webView.getScale() - holder.webView.getScrollY() - buttonHeight > 0) {
            layoutParams.topMargin = (int) (top * holder.webView.getScale() - holder.webView.getScrollY() - buttonHeight);

            itemBottom.setVisibility(View.VISIBLE);
            itemTop.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = (int) (bottom * holder.webView.getScale() - holder.webView.getScrollY());

            itemTop.setVisibility(View.VISIBLE);
            itemBottom.setVisibility(View.GONE);
        }

        // Integer division rounds the half-width down, so left 40 and right 121 give 121 - 40 =
        // 81, 81 / 2 = 40 and a centre of 81.
        int center = right - (right - left) / 2;

        // A menu centred on the selection would cross the left edge, so it is pinned at 0 and the
        // arrow moves to the screen centre minus half its width. For example, a screen centre of
        // 100 with contextHeight 266 px gives 100 - 133 < 0, and the arrow sits at 100 - 8 = 92.
        if (center * holder.webView.getScale() - holder.webView.getScrollX() - contextHeight / 2 < 0) {
            layoutParams.leftMargin = 0;

            paramsArraTop.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - arraWidth / 2);
            paramsArraBottom.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - arraWidth / 2);
        } else if (center * holder.webView.getScale() - holder.webView.getScrollX() + contextHeight / 2 > Utils.getDisplayWidth(context)) {
            // This case handles overflow on the right: the menu is flush with the display's right
            // edge, and the arrow offset is measured from that new left edge. With width 1080,
            // centre 1000 and contextHeight 266, leftMargin is 814 and the arrow sits at 1000 -
            // 814 - 8 = 178.
            layoutParams.leftMargin = Utils.getDisplayWidth(context) - contextHeight;

            paramsArraTop.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - (Utils.getDisplayWidth(context) - contextHeight)) - arraWidth / 2;
            paramsArraBottom.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - (Utils.getDisplayWidth(context) - contextHeight)) - arraWidth / 2;
        } else {
            // When the menu fits, it is centred on the selection. The arrow then sits at the
            // menu's middle, 133 - 8 = 125 with the sizes above.
            layoutParams.leftMargin = (int) (center * holder.webView.getScale() - holder.webView.getScrollX() - contextHeight / 2);

            paramsArraTop.leftMargin = contextHeight / 2 - arraWidth / 2;
            paramsArraBottom.leftMargin = contextHeight / 2 - arraWidth / 2;
        }

        // The params are applied back explicitly so the new margins take effect before the fade-in
        // starts.
        holder.lnaPopupContextMenu.setLayoutParams(layoutParams);
        itemTop.setLayoutParams(paramsArraTop);
        itemBottom.setLayoutParams(paramsArraBottom);

        holder.lnaPopupContextMenu.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupContextMenu.runAnimationFadeIn();
    }

}
