/*
 * Turns each connectivity broadcast into a fresh NetWorkStatus event on the default EventBus, so
 * subscribers learn the network type without querying ConnectivityManager themselves.
 */
package com.bratetix.commonapp.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * On systems without network callbacks, hears connectivity changes and posts the new
 * NetWorkStatus.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both leave info null, and that posts
        // an all-false status.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetWorkStatus status = new NetWorkStatus();
        if (info != null && info.isConnected()) {
            // Connected Wi-Fi sets only isWifiValied and connected mobile data sets only
            // is4GValied; any other type leaves both false.
            status.isWifiValied = info.getType() == ConnectivityManager.TYPE_WIFI;
            status.is4GValied = info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        // Posted on every broadcast, even when nothing is connected, so subscribers also learn
        // when the network is lost.
        EventBus.getDefault().post(status);
    }
}
