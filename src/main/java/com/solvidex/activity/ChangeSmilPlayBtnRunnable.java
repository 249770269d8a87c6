/*
 * Wraps a single call as a Runnable: when run, it hands the stored play mode to the viewer
 * activity's sub-menu helper to update the SMIL play button.
 */
package com.solvidex.activity;

class ChangeSmilPlayBtnRunnable implements Runnable {
    final EPubViewerActivity activity;
    final String playMode;

    ChangeSmilPlayBtnRunnable(EPubViewerActivity activity, String playMode) {
        this.activity = activity;
        this.playMode = playMode;
    }

    @Override
    public void run() {
        activity.subMenuHelper.changeSmilPlayBtn(playMode);
    }
}
