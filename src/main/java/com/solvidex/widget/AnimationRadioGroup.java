/*
 * A RadioGroup that hands its fades to a ViewFader bound to itself. It always uses the framework
 * fade_in and fade_out, since it offers no setters for other resources.
 */
package com.solvidex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup that fades itself in and out (the filter bar of the book list).
 */
public class AnimationRadioGroup extends RadioGroup {

    private final ViewFader fader = new ViewFader(this);

    public AnimationRadioGroup(Context context) {
        super(context);
    }

    public AnimationRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the group visible and fades it in. */
    public void runAnimationFadeIn() {
        // The fader sets VISIBLE before starting, so the fade-in shows even when the group was
        // GONE.
        fader.fadeIn();
    }

    /** Fades the group out; it is gone at the end unless the caller hid it already. */
    public void runAnimationFadeOut() {
        fader.fadeOut();
    }
}
