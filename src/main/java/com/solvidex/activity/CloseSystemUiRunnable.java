package com.solvidex.activity;

class CloseSystemUiRunnable implements Runnable {
    final EPubViewerActivity activity;

    CloseSystemUiRunnable(EPubViewerActivity epubvieweractivity) {
        super();
        activity = epubvieweractivity;
    }

    @Override
    public void run() {
        activity.subMenuHelper.closeSystemUI();
    }
}
