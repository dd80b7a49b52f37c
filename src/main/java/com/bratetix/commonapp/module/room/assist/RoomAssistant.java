package com.bratetix.commonapp.module.room.assist;

public class RoomAssistant {
}
