/*
 * Plays an animation on one view and tracks it. fadeIn and fadeOut load the current in or out
 * resource at call time and pass it to run, which attaches an end listener, raises animationRun
 * and starts the animation. The fields are package-private so that the widgets can set the
 * resources and read the flag directly.
 */
package com.solvidex.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The fade state shared by the Animation* widgets: in/out anim resources (the framework fades by
 * default) and whether an animation is running.
 */
class ViewFader {

    private final View view;
    int animationIn = android.R.anim.fade_in;
    int animationOut = android.R.anim.fade_out;
    boolean animationRun;

    ViewFader(View view) {
        this.view = view;
    }

    /** Makes the view visible and plays the in animation. */
    void fadeIn() {
        view.setVisibility(View.VISIBLE);
        run(AnimationUtils.loadAnimation(view.getContext(), animationIn), false);
    }

    /** Plays the out animation; the view is gone at its end unless the caller hid it already. */
    void fadeOut() {
        run(AnimationUtils.loadAnimation(view.getContext(), animationOut), true);
    }

    /**
     * The listener is set before startAnimation so that the end callback cannot be missed. At the
     * end it clears animationRun, and for outward runs it sets GONE only if the view is still
     * VISIBLE, so a view that the caller has already made INVISIBLE or GONE keeps that state.
     */
    void run(Animation animation, final boolean hideAtEnd) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                animationRun = false;
                if (hideAtEnd && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        animationRun = true;
        view.startAnimation(animation);
    }
}
