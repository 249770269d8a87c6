/*
 * Connection to the download service. On connect it stores the interface on the activity,
 * registers the activity's callback and, if the list is resumed, asks for the waiting book. On
 * disconnect it clears the handle.
 */
package com.solvidex.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.solvidex.service.IDownloadService;
import com.solvidex.utils.LogUtils;

/**
 * Keeps the list's handle on the download service and registers its callback; a store link's book
 * waiting for the service is taken up as it connects.
 */
class DownloadServiceConnection implements ServiceConnection {
    final EBookListActivity activity;

    DownloadServiceConnection(EBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Other code reads mService. It stays null until the service connects and is set back to
        // null on disconnect.
        activity.mService = IDownloadService.Stub.asInterface(service);
        try {
            if (activity.mService != null) {
                // The callback is registered before a pending book is requested, so that book's
                // reports reach the list.
                activity.mService.registerCallback(activity.serviceCallback);
                // Only while resumed. A remote failure is logged and the connection stays up.
                if (activity.isResumed) {
                    activity.requestPendingBook();
                }
            }
        } catch (RemoteException e) {
            LogUtils.e(EBookListActivity.TAG, e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mService = null;
    }
}
