/*
 * Cleans up after a page-flip animation. It marks the flip as finished, removes the temporary
 * image copy from its parent, and clears the animation on the real page view.
 */
package com.solvidex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * End of a page-turn animation: the page copy is taken away and the page itself settles.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final EPubViewerActivity.FlipAnimation animation;
    final ImageView copy;
    final View child;

    AnimationEndListener(EPubViewerActivity.FlipAnimation animation, ImageView copy, View child) {
        this.animation = animation;
        this.copy = copy;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        // Cleared first so the viewer can start another flip as soon as this one ends.
        animation.animating = false;
        // The copy is removed in a posted runnable, after this callback returns, not while the
        // framework is still finishing the animation.
        copy.post(new Runnable() {
            @Override
            public void run() {
                copy.clearAnimation();
                // Guarded because the copy may already have left its parent.
                if (copy.getParent() != null) {
                    ((ViewGroup) copy.getParent()).removeView(copy);
                }
            }
        });
        // child is optional, and null skips this step.
        if (child != null) {
            child.clearAnimation();
        }
    }
}
