/*
 * Implements the help click listener with empty callbacks, so every help event is ignored.
 */
package com.solvidex.fragment;

final class NoOpHelpClickListener implements HelpFragment.HelpClickListener {
    @Override public void onClickNext(int page) {
    }

    @Override public void onCheckNoReadAgain(boolean noReadAgain) { }
}
