package com.bratetix.commonapp.widget.activity.pay;

public class VideoTopPayInfo implements java.io.Serializable {
}
