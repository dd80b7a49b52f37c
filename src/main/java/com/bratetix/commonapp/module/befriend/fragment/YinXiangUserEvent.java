package com.bratetix.commonapp.module.befriend.fragment;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users of one impression tag; hashCode names the screen that asked.
 */
public class YinXiangUserEvent {
    /**
     * A public field that only shares its name with Object.hashCode(); it does not override it.
     */
    public int hashCode;
    public ArrayList<User> list;
}
