package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import com.bratetix.commonapp.pojo.room.Admin;

import java.util.ArrayList;

/**
 * Posted on the EventBus with the room's admin list as the server returned it.
 */
public class AdminListData {
    /**
     * The list as posted. Nothing here sorts or copies it.
     */
    public ArrayList<Admin> admins;
}
