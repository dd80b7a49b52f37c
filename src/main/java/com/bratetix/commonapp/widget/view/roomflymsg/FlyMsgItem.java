package com.bratetix.commonapp.widget.view.roomflymsg;

public class FlyMsgItem implements java.io.Serializable {
}
