package com.bratetix.commonapp.module.room.dialog.paymode;

public class PayBeginTipShowData {
    public Object mode;
    public Object price;
}
