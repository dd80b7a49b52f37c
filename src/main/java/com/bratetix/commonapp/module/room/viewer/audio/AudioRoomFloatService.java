package com.bratetix.commonapp.module.room.viewer.audio;

public class AudioRoomFloatService {
}
