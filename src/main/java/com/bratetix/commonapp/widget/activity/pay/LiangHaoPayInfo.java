package com.bratetix.commonapp.widget.activity.pay;

public class LiangHaoPayInfo implements java.io.Serializable {
}
