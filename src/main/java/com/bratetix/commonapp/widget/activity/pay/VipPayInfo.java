package com.bratetix.commonapp.widget.activity.pay;

public class VipPayInfo implements java.io.Serializable {
}
