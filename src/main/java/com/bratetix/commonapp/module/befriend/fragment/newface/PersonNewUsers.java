/*
 * Wraps a list of User objects so that the whole list travels as one value.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users who joined lately.
 */
public class PersonNewUsers {
    public ArrayList<User> list;
}
