package com.bratetix.commonapp.widget.activity.pay.adapter;

public class PayItemAdapter {
}
