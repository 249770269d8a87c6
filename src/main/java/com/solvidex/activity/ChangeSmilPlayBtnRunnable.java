package com.solvidex.activity;

class ChangeSmilPlayBtnRunnable implements Runnable {
    final EPubViewerActivity activity;
    final String smilId;

    ChangeSmilPlayBtnRunnable(EPubViewerActivity epubvieweractivity, String smilId) {
        super();
        activity = epubvieweractivity;
        this.smilId = smilId;
    }

    @Override
    public void run() {
        activity.subMenuHelper.changeSmilPlayBtn(smilId);
    }
}
