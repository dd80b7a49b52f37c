package com.bratetix.commonapp.widget.activity.pay;

public class FGPayInfo implements java.io.Serializable {
}
