package com.bratetix.commonapp.widget.view.roomuser.adminuser;

public class AdminListData implements java.io.Serializable {
}
