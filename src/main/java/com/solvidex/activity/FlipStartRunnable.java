package com.solvidex.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

class FlipStartRunnable implements Runnable {
    final EPubViewerActivity.FlipAnimation animation;
    final Context context;
    final ImageView imageView;
    final boolean flag;
    final View view;

    FlipStartRunnable(EPubViewerActivity.FlipAnimation flipAnimation, Context context, ImageView imageview, View targetView, boolean startFlag) {
        super();
        animation = flipAnimation;
        this.context = context;
        imageView = imageview;
        view = targetView;
        flag = startFlag;
    }

    @Override
    public void run() {
        animation.animateTranslate(context, imageView, view, flag);
    }
}
