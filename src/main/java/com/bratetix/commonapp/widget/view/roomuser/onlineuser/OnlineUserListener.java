package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

public class OnlineUserListener {
}
