package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users near the signed-in user.
 */
public class PersonNearUsers {
    public ArrayList<User> list;
}
