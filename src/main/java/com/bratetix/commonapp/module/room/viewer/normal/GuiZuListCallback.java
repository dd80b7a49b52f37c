package com.bratetix.commonapp.module.room.viewer.normal;

public class GuiZuListCallback extends OnlineUserListener {

    public GuiZuListCallback(FullScreenPullActivity p0) {
    }

    public static class GuiZuItemComparator {
    }
}
