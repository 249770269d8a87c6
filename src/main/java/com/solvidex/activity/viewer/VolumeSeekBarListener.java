/*
 * Sets the music stream volume from the seek bar while the user drags it.
 */
package com.solvidex.activity.viewer;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SubMenuHelper helper;

    VolumeSeekBarListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    /**
     * Stays null until the first drag starts, so progress changes made before that do nothing.
     */
    AudioManager audioManager;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        audioManager = (AudioManager)helper.activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(audioManager != null){
            // Progress is used directly as the volume index, and FLAG_PLAY_SOUND plays a sound as
            // feedback.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    progress, AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
