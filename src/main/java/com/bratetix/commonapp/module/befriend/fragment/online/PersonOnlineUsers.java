/*
 * Wraps a list of User objects so that the whole list travels as one value.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users online now.
 */
public class PersonOnlineUsers {
    public ArrayList<User> list;
}
