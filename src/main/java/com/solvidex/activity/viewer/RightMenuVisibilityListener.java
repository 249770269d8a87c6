/*
 * Passes the right menu, a rightward offset equal to its width, the new visibility and
 * animationDuration to SubMenuHelper.animateMenu each time the hider's visibility changes.
 */
package com.solvidex.activity.viewer;

import com.solvidex.widget.SystemUiHider;

class RightMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
	final SubMenuHelper helper;

	RightMenuVisibilityListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	@Override
	public void onVisibilityChange(boolean visible) {
		// The offset is the menu's own positive width. getWidth() is 0 until the view has been
		// laid out.
		helper.animateMenu(helper.mH.lnaMenuRight, false, helper.mH.lnaMenuRight.getWidth(),
				visible, helper.animationDuration);
	}
}
