package com.solvidex.activity.viewer;

import com.solvidex.widget.SystemUiHider;

/**
 * Moves the right position sign when system UI visibility changes. It passes that sign view's
 * positive width as the offset, with the false flag.
 */
class RightSignVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
	final SubMenuHelper helper;

	RightSignVisibilityListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	@Override
	public void onVisibilityChange(boolean visible) {
		helper.animateMenu(helper.mH.lnaMenuPositionSignRight, false,
				helper.mH.lnaMenuPositionSignRight.getWidth(), visible, helper.animationDuration);
	}
}
