package com.bratetix.commonapp.widget.activity.share;

public class RedPackShareResult implements java.io.Serializable {
}
