package com.bratetix.commonapp.application;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Tells the service when a network comes up, so it can warn about mobile data.
 */
class WebSocketNetworkCallback extends ConnectivityManager.NetworkCallback {
    final AppService service;

    WebSocketNetworkCallback(AppService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        // Called for each network that becomes usable, not only the first. The service decides
        // whether it is mobile data.
        AppService.relayNetworkChange(service, network);
    }
}
