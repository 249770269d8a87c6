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
    
    
    public void onReceive (Context paramContext, Intent paramIntent){
        
        if(DeployPhase.findByValue("release") == DeployPhase.Debug ){
            Toast.makeText(paramContext, NetworkUtils.getConnectivityStatusString(paramContext), Toast.LENGTH_LONG).show();
        }
        
        PrefUtils.setInt(paramContext, PrefConstants.NETWORK_STATUS, NetworkUtils.getConnectivityStatusCode(paramContext));
        
        Intent localIntent = new Intent();
        if(NetworkUtils.getConnectivityStatusCode(paramContext)
                == NetworkUtils.TYPE_WIFI){
            localIntent.setAction(BROADCAST_CONNECTIVITY_TYPE_WIFI);
            
        }else if(NetworkUtils.getConnectivityStatusCode(paramContext)
                == NetworkUtils.TYPE_MOBILE){
            localIntent.setAction(BROADCAST_CONNECTIVITY_TYPE_MOBILE);

        }else if(NetworkUtils.getConnectivityStatusCode(paramContext)
                == NetworkUtils.TYPE_NOT_CONNECTED){
            localIntent.setAction(BROADCAST_CONNECTIVITY_TYPE_NOT_CONNECTED);

        }

        paramContext.sendBroadcast(localIntent);
        
    }
}
