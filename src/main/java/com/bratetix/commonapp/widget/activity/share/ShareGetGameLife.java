package com.bratetix.commonapp.widget.activity.share;

public class ShareGetGameLife implements java.io.Serializable {
}
