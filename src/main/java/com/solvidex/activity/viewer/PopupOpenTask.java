/*
 * Opens one popup chosen by a SubMenuHelper type code, together with a Bundle of arguments.
 * Context menus receive the bundle in showPopup, memo and share popups take none, and the footnote
 * popup reads only its "text" entry. A type not listed in the switch does nothing.
 */
package com.solvidex.activity.viewer;

import android.os.Bundle;

import com.solvidex.activity.viewer.popup.PopupFootNote;
import com.solvidex.activity.viewer.popup.PopupMemo;
import com.solvidex.activity.viewer.popup.PopupShare;
import com.solvidex.activity.viewer.popupcontext.PopupContextMenu;
import com.solvidex.activity.viewer.popupcontext.PopupContextModiMenuPad;
import com.solvidex.activity.viewer.popupcontext.PopupContextModiMenuPhone;
import com.solvidex.activity.viewer.popupcontext.PopupImageContextMenu;

class PopupOpenTask implements Runnable {

    final SubMenuHelper menu;
    final int popupType;
    final Bundle args;

    PopupOpenTask(final SubMenuHelper menu, final int popupType, final Bundle args) {
        this.menu = menu;
        this.popupType = popupType;
        this.args = args;
    }

    @Override
    public void run() {
        // The context menus first pass the same type to showContextMenuInternal, then build a
        // fresh popup that is not kept on menu.
        switch (popupType) {
            // Each of the four context-menu cases builds its popup from the activity, this helper
            // and the book.
            case SubMenuHelper.POPUP_CONTEXT_MENU: {
                menu.showContextMenuInternal(popupType);
                PopupContextMenu popupContextMenu = new PopupContextMenu(menu.activity, menu, menu.book);
                popupContextMenu.showPopup(args);
            }
            break;
            case SubMenuHelper.POPUP_IMAGE_CONTEXT_MENU: {
                menu.showContextMenuInternal(popupType);
                PopupImageContextMenu popupImageContextMenu = new PopupImageContextMenu(menu.activity, menu, menu.book);
                popupImageContextMenu.showPopup(args);
            }
            break;
            case SubMenuHelper.POPUP_CONTEXT_MODI_MENU_PAD: {
                menu.showContextMenuInternal(popupType);
                PopupContextModiMenuPad popupContextModiMenuPad = new PopupContextModiMenuPad(menu.activity, menu, menu.book);
                popupContextModiMenuPad.showPopup(args);
            }
            break;
            case SubMenuHelper.POPUP_CONTEXT_MODI_MENU_PHON: {
                menu.showContextMenuInternal(popupType);
                PopupContextModiMenuPhone popupContextModiMenuPhone = new PopupContextModiMenuPhone(menu.activity, menu, menu.book);
                popupContextModiMenuPhone.showPopup(args);
            }
            break;
            case SubMenuHelper.POPUP_MEMO: {
                // The two memo popups differ only in the mode passed; unlike the context menus, the
                // instance is stored on menu.
                menu.popupMemo = new PopupMemo(menu.activity, menu, 1);
                // Each open overwrites menu.popupMemo, and an earlier memo popup is not closed
                // here.
                menu.popupMemo.showPopup();
            }
            break;
            case SubMenuHelper.POPUP_MODIFY_MEMO: {
                menu.popupMemo = new PopupMemo(menu.activity, menu, 2);
                menu.popupMemo.showPopup();
            }
            break;
            case SubMenuHelper.POPUP_SHARE: {
                // Kept on menu.popupShare because ShareLaunchRunnable later calls closePopup on
                // this field before opening the share page.
                menu.popupShare = new PopupShare(menu.activity, menu, menu.book);
                menu.popupShare.showPopup();
            }
            break;
            case SubMenuHelper.POPUP_FOOTNOTE: {
                // Unlike the context menus, the footnote path calls the activity's
                // openedContextMenu rather than showContextMenuInternal.
                menu.activity.openedContextMenu();
                PopupFootNote popupFootNote = new PopupFootNote(menu.activity, menu);
                // args must be non-null here, since getString is called on it directly; a missing
                // "text" key passes null to showPopup.
                popupFootNote.showPopup(args.getString("text"));
            }
            break;
        }
    }

}
