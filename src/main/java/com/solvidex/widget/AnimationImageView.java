/*
 * An ImageView that hands its fade-out to a ViewFader bound to itself. The fader loads the
 * framework fade_out when asked and sets the view to GONE when the fade ends.
 */
package com.solvidex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fades itself out (the SMIL "more" button of the EPUB viewer).
 */
public class AnimationImageView extends ImageView {

    private final ViewFader fader = new ViewFader(this);

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the image out; it is gone at the end unless the caller hid it already. */
    public void runAnimationFadeOut() {
        fader.fadeOut();
    }
}
