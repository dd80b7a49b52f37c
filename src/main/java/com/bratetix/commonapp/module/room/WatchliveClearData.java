package com.bratetix.commonapp.module.room;

public class WatchliveClearData {
}
