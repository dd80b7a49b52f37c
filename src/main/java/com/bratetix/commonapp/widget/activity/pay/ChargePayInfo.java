package com.bratetix.commonapp.widget.activity.pay;

public class ChargePayInfo implements java.io.Serializable {
}
