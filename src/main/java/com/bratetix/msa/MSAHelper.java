package com.bratetix.msa;

import android.content.Context;

/**
 * Fetches the device's OAID. The app ships no MSA identifier service, so the answer is the one a
 * device without that service gives: an info without OAID.
 */
public class MSAHelper {
    private static MSAHelper instance;

    public interface DeviceInfoListener {
        void onDeviceInfo(MSADeviceInfo deviceInfo);
    }

    private MSAHelper() {
    }

    /**
     * The context is never used. One shared instance is created on the first call, under the class
     * lock.
     */
    public static synchronized MSAHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MSAHelper();
        }
        return instance;
    }

    public void fetchDeviceInfo(DeviceInfoListener listener) {
        // Calls back on the caller's thread before this method returns.
        listener.onDeviceInfo(new MSADeviceInfo());
    }
}
