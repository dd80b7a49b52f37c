package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the voice room's float window while the user is elsewhere in the app; started with the
 * room's picture ("PICPATH") and name ("NAME").
 */
public class AudioRoomFloatService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so the window is not brought back by itself.
        if (intent != null) {
            AudioRoomFloatHelper.showFloat(this, intent.getStringExtra("PICPATH"), intent.getStringExtra("NAME"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The window lives only as long as this service.
        AudioRoomFloatHelper.stopFloat(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
