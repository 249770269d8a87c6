/*
 * Reads the device ringer mode from AudioManager each time its broadcast arrives and switches on
 * the silent, vibrate and normal modes; any other value falls through the switch, which has no
 * default case.
 */
package com.solvidex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class RingerModeChangeReceiver extends BroadcastReceiver {

    public void onReceive (Context context, Intent intent){
        
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                break;
        }
    }
}
