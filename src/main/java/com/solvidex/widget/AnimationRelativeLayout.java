/*
 * A RelativeLayout whose plain fades go through a ViewFader with the framework resources.
 * runAnimationRotateFadeOut builds its own animation but still hands it to the same fader, so
 * isAnimationRun and the hide-at-end rule cover all three animations.
 */
package com.solvidex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that fades itself in and out (shelf views, popup wraps). runAnimationRotateFadeOut
 * closes a popup: it turns and fades the layout, which is gone at the end.
 */
public class AnimationRelativeLayout extends RelativeLayout {

    private static final long ROTATE_FADE_OUT_MS = 300;

    private final ViewFader fader = new ViewFader(this);

    public AnimationRelativeLayout(Context context) {
        super(context);
    }

    public AnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimationRun() {
        return fader.animationRun;
    }

    /** Makes the layout visible and fades it in. */
    public void runAnimationFadeIn() {
        fader.fadeIn();
    }

    /** Fades the layout out; it is gone at the end unless the caller hid it already. */
    public void runAnimationFadeOut() {
        fader.fadeOut();
    }

    /** Turns and fades the layout out; it is gone at the end. */
    public void runAnimationRotateFadeOut() {
        // The true argument makes the child animations share the set's interpolator. setDuration
        // on the set applies 300 ms to both the turn and the fade, so they finish together.
        AnimationSet set = new AnimationSet(true);
        // The pivot is half of the view's own width and height, so the layout turns 90 degrees
        // about its centre.
        set.addAnimation(new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(ROTATE_FADE_OUT_MS);
        // Passing true sets the layout to GONE when the animation ends. Without that, the layout
        // would snap back unrotated and opaque, because the animation does not keep its end state.
        fader.run(set, true);
    }
}
