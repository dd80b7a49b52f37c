package com.bratetix.commonapp.widget.view.roommsg;

public class RoomMsgItem implements java.io.Serializable {
}
