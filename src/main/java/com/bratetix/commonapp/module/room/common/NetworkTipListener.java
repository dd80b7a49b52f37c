package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.module.network.NetworkTipDialog;

public class NetworkTipListener implements NetworkTipDialog.Listener {

    public NetworkTipListener(RoomActivity p0) {
    }

    @Override
    public void onContinue() {
    }

    @Override
    public void onExit() {
    }
}
