package com.bratetix.commonapp.module.room.controller;

public class RoomSocketClient {
}
