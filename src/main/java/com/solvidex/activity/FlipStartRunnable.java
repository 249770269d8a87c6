/*
 * Runnable that, when run, starts the viewer FlipAnimation's translate step. It passes the stored
 * context, the image view and the target view, plus a direction flag forwarded unchanged. All
 * values are captured at construction, so the animation uses the views as they were when the
 * runnable was built.
 */
package com.solvidex.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

class FlipStartRunnable implements Runnable {
    final EPubViewerActivity.FlipAnimation animation;
    final Context context;
    final ImageView imageView;
    final boolean direction;
    final View view;

    FlipStartRunnable(EPubViewerActivity.FlipAnimation flipAnimation, Context context, ImageView imageView, View targetView, boolean direction) {
        animation = flipAnimation;
        this.context = context;
        this.imageView = imageView;
        view = targetView;
        this.direction = direction;
    }

    @Override
    public void run() {
        animation.animateTranslate(context, imageView, view, direction);
    }
}
