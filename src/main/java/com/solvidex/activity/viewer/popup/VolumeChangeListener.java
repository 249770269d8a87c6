/*
 * Sets the music stream's volume from the SMIL popup's bar, using the progress value directly as
 * the AudioManager volume index.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Volume bar of the SMIL popup: the music stream's volume index.
 */
class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
  final PopupSMIL popup;

  VolumeChangeListener(PopupSMIL popup) {
    this.popup = popup;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress changes made in code are skipped; only a change by the user reaches AudioManager.
    if (fromUser) {
      AudioManager audioManager = (AudioManager) popup.context.getSystemService(Context.AUDIO_SERVICE);
      // FLAG_PLAY_SOUND plays a feedback tone at the new level on each change.
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
