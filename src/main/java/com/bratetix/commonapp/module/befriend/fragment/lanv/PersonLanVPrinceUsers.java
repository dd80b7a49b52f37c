package com.bratetix.commonapp.module.befriend.fragment.lanv;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users of the blue-V list.
 */
public class PersonLanVPrinceUsers {
    public ArrayList<User> list;
}
