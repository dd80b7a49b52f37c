package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * Size of one list on the bottom tabs of a profile; type names the list ("normal", "fav",
 * "videodynamic", ...).
 */
public class UserBottomListSizeEvent {
    public int listSize;
    public String type;

    public static void setListSizeEvent(int size, String type) {
        UserBottomListSizeEvent event = new UserBottomListSizeEvent();
        event.listSize = size;
        event.type = type;
        // A new event on each call; type tells receivers which list's size changed.
        EventBus.getDefault().post(event);
    }
}
