package com.bratetix.commonapp.module.room.viewer.video;

public class ServiceRedPackListener {
}
