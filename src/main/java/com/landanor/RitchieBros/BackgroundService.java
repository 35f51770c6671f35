package com.landanor.RitchieBros;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Started by the alarm MainActivity sets when it pauses during a live auction: the auction is
 * disconnected ("disconnectAuction"), and onResume asks for a reconnect.
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("disconnectAuction"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
