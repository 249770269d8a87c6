package com.solvidex.activity;

class ChangeSmilPlayBtnRunnable implements Runnable {
    final EPubViewerActivity activity;
    final String smilId;

    ChangeSmilPlayBtnRunnable(EPubViewerActivity activity, String smilId) {
        this.activity = activity;
        this.smilId = smilId;
    }

    @Override
    public void run() {
        activity.subMenuHelper.changeSmilPlayBtn(smilId);
    }
}
