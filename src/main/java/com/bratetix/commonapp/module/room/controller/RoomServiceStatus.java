package com.bratetix.commonapp.module.room.controller;

public class RoomServiceStatus {
    public int hashCode;
    public boolean resumed;
    public int status;

    public static void postDestory(int p0) {
    }

    public static void postStartCommand(boolean p0, int p1) {
    }
}
