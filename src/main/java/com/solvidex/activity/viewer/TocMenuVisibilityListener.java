/*
 * Relays each visibility change from SystemUiHider to the helper's animateMenu, which slides the
 * table-of-contents menu in or out using the helper's shared animation duration.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

class TocMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
	final SubMenuHelper helper;

	TocMenuVisibilityListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	@Override
	public void onVisibilityChange(boolean visible) {
		// The TOC menu moves by the full display height rather than by its own size.
		helper.animateMenu(helper.mH.lnaMenuTOC, true, Utils.getDisplayHeight(helper.activity), visible,
				helper.animationDuration);
	}
}
