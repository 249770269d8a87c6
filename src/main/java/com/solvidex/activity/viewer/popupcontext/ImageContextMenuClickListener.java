/*
 * Handles taps on the image context menu. The view item closes the context menu, shows the image
 * contents and toggles the image system UI hider. The share item needs an available network and a
 * non-empty product id. When both hold, it marks the share content type as "2" and requests the
 * share data count for the book's user and product. Otherwise it shows a toast for 1000 ms.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.rest.manager.TabOnDrmRest;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.widget.TabOnToast;

import org.apache.commons.lang3.StringUtils;

class ImageContextMenuClickListener implements View.OnClickListener {
    final PopupImageContextMenu menu;

    ImageContextMenuClickListener(PopupImageContextMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.txt_image_view:
                menu.subMenuHelper.closeContextMenu();
                menu.showImageContents();
                menu.holder.sysUiHiderImageShow.toggle();
                break;
            case R.id.txt_image_context_menu_share:
                if (NetworkUtils.isNetworkAvailable(menu.context)) {
                    // StringUtils.isEmpty is true for both null and "", so either one stops the
                    // share here, before the content type is changed.
                    if (StringUtils.isEmpty(menu.book.getProductId())) {
                        String message = menu.context.getResources().getString(R.string.invalid_product_id);
                        TabOnToast.show(menu.context, message, 1000);
                        return;
                    }

                    menu.subMenuHelper.mShareContentType = "2";
                    TabOnDrmRest.getShareDataCount(menu.context, menu.book.getUserId(), menu.book.getProductId());
                }else{
                    String message = menu.context.getResources().getString(R.string.check_please_network_status);
                    TabOnToast.show(menu.context, message, 1000);
                }
                break;
        }

    }

}
