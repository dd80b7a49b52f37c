package com.bratetix.commonapp.module.room.anchor.audio;

public class MsgFullCallback {
}
