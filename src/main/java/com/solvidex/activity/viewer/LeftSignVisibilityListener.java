package com.solvidex.activity.viewer;

import com.solvidex.widget.SystemUiHider;

/**
 * Moves the left position sign when system UI visibility changes. It passes the negated width of
 * that sign view as the offset, with the false flag.
 */
class LeftSignVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
	final SubMenuHelper helper;

	LeftSignVisibilityListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	@Override
	public void onVisibilityChange(boolean visible) {
		helper.animateMenu(helper.mH.lnaMenuPositionSignLeft, false,
				-helper.mH.lnaMenuPositionSignLeft.getWidth(), visible, helper.animationDuration);
	}
}
