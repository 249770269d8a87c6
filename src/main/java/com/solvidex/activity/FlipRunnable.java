/*
 * Runnable that, when run, tells the viewer's FlipAnimation to fade out the given image view using
 * the stored context. It lets the fade be posted for later execution.
 */
package com.solvidex.activity;

import android.content.Context;
import android.widget.ImageView;

class FlipRunnable implements Runnable {
    final EPubViewerActivity.FlipAnimation animation;
    final Context context;
    final ImageView imageView;

    FlipRunnable(EPubViewerActivity.FlipAnimation flipAnimation, Context context, ImageView imageView) {
        animation = flipAnimation;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        animation.fadeOut(context, imageView);
    }
}
