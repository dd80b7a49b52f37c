package com.bratetix.commonapp.module.room.controller;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on the EventBus when RoomService starts (status 0) or is destroyed (status 1). The hash
 * code is the one of the activity that started the service.
 */
public class RoomServiceStatus {
    public int hashCode;
    public boolean resumed;
    public int status;

    /**
     * Every event goes through here, so all three fields are set before posting, and each post
     * sends a new object.
     */
    private static void post(int status, boolean resumed, int hashCode) {
        RoomServiceStatus event = new RoomServiceStatus();
        event.status = status;
        event.resumed = resumed;
        event.hashCode = hashCode;
        EventBus.getDefault().post(event);
    }

    /**
     * resumed is true when the service was already running for an earlier room screen.
     */
    public static void postStartCommand(boolean resumed, int hashCode) {
        post(0, resumed, hashCode);
    }

    /**
     * A destroy event never counts as resumed; resumed is always false.
     */
    public static void postDestory(int hashCode) {
        post(1, false, hashCode);
    }
}
