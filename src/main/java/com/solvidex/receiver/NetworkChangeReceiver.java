/*
 * Reacts to a connectivity broadcast by saving the current status code under NETWORK_STATUS and
 * then re-broadcasting it as one of three app actions. Other components can then listen for Wi-Fi,
 * mobile or no connection instead of querying NetworkUtils. A toast with the status text appears
 * only when DeployPhase.findByValue("release") yields DeployPhase.Debug.
 */
package com.solvidex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solvidex.DeployPhase;
import com.solvidex.preference.PrefConstants;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;

public class NetworkChangeReceiver extends BroadcastReceiver{

    public static final String BROADCAST_CONNECTIVITY_TYPE_WIFI = "com.rhk.ebook.TYPE_WIFI";
    public static final String BROADCAST_CONNECTIVITY_TYPE_MOBILE = "com.rhk.ebook.TYPE_MOBILE";
    public static final String BROADCAST_CONNECTIVITY_TYPE_NOT_CONNECTED = "com.rhk.ebook.TYPE_NOT_CONNECTED";
    
    
    public void onReceive (Context context, Intent intent){
        
        if(DeployPhase.findByValue("release") == DeployPhase.Debug ){
            Toast.makeText(context, NetworkUtils.getConnectivityStatusString(context), Toast.LENGTH_LONG).show();
        }
        
        // The preference is written before the broadcast goes out, so receivers of the status
        // intent read the fresh code from storage.
        PrefUtils.setInt(context, PrefConstants.NETWORK_STATUS, NetworkUtils.getConnectivityStatusCode(context));
        
        Intent statusIntent = new Intent();
        // The status is queried again for each comparison. If it matches none of the three types,
        // the intent is still sent, with no action set.
        if(NetworkUtils.getConnectivityStatusCode(context)
                == NetworkUtils.TYPE_WIFI){
            statusIntent.setAction(BROADCAST_CONNECTIVITY_TYPE_WIFI);
            
        }else if(NetworkUtils.getConnectivityStatusCode(context)
                == NetworkUtils.TYPE_MOBILE){
            statusIntent.setAction(BROADCAST_CONNECTIVITY_TYPE_MOBILE);

        }else if(NetworkUtils.getConnectivityStatusCode(context)
                == NetworkUtils.TYPE_NOT_CONNECTED){
            statusIntent.setAction(BROADCAST_CONNECTIVITY_TYPE_NOT_CONNECTED);

        }

        context.sendBroadcast(statusIntent);
        
    }
}
