/*
 * Moves the image menu when system UI visibility changes. It passes the display height less the
 * top bar height as the offset, with the true flag.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

class ImageMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
	final SubMenuHelper helper;

	ImageMenuVisibilityListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	@Override
	public void onVisibilityChange(boolean visible) {
		helper.animateMenu(helper.mH.lnaMenuImageShow, true, Utils.getDisplayHeight(helper.activity)
				- Utils.getBarTopHeight(), visible, helper.animationDuration);
	}
}
