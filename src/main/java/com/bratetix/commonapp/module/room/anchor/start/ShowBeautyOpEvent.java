package com.bratetix.commonapp.module.room.anchor.start;

public class ShowBeautyOpEvent {
    public boolean isDialogShow;
}
