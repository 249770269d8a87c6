/*
 * Clears all child views of the image menu container, reached through the listener's menu.
 * ImageContextMenuToggleListener posts it 200 ms after a tap.
 */
package com.solvidex.activity.viewer.popupcontext;

class RemoveMenuViewsRunnable implements Runnable {

    final ImageContextMenuToggleListener listener;

    RemoveMenuViewsRunnable(ImageContextMenuToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.menu.holder.lnaMenuImageShow.removeAllViews();
    }
}
