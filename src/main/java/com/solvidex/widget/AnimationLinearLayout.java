/*
 * All animation work goes to this layout's own ViewFader. The resource setters and the running
 * flag simply read or write that fader's fields, so each layout keeps its own fade state.
 */
package com.solvidex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that fades itself in and out with the anim resources set by setAnimationIn and
 * setAnimationOut (framework fades by default). isAnimationRun tells whether one is running.
 */
public class AnimationLinearLayout extends LinearLayout {

    private final ViewFader fader = new ViewFader(this);

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationIn(int animRes) {
        // The change takes effect on the next fade, because the resource is loaded when
        // runAnimationFadeIn or runAnimationFadeOut is called, not here.
        fader.animationIn = animRes;
    }

    public void setAnimationOut(int animRes) {
        fader.animationOut = animRes;
    }

    public boolean isAnimationRun() {
        // The flag is set when a fade starts and cleared in its end callback, so it stays true for
        // the whole animation.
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
}
