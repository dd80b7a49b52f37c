package com.bratetix.commonapp.widget.activity.pay;

public class GuiZuPayInfo implements java.io.Serializable {
}
