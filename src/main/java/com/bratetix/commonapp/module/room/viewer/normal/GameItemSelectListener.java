package com.bratetix.commonapp.module.room.viewer.normal;

public class GameItemSelectListener {
}
