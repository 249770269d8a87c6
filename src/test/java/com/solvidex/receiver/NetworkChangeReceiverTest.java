/*
 * Checks that the receiver turns the system connectivity broadcast into a broadcast of its own
 * that names the network type. The active network is switched on the shadow ConnectivityManager
 * between Wi-Fi and none, and the Wi-Fi case also checks the type stored in preferences.
 */
package com.solvidex.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solvidex.preference.PrefConstants;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper so the receiver runs on the broadcast just sent, then returns the
     * action of the latest broadcast the shadow application recorded. It throws
     * IndexOutOfBoundsException if nothing was broadcast.
     */
    private String lastBroadcast() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void connectivityChangeIsRebroadcastAsTheNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkChangeReceiver.BROADCAST_CONNECTIVITY_TYPE_WIFI, lastBroadcast());
        assertEquals(NetworkUtils.TYPE_WIFI, PrefUtils.getInt(app, PrefConstants.NETWORK_STATUS));

        // With no active network the receiver must answer with the not-connected broadcast;
        // preferences are not checked for this case.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkChangeReceiver.BROADCAST_CONNECTIVITY_TYPE_NOT_CONNECTED, lastBroadcast());
    }
}
