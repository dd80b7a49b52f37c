package com.bratetix.commonapp.module.user.activity.userbottomtag;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import java.util.ArrayList;

/**
 * The tabs at the bottom of a profile, in page order.
 */
public class UserBottomData {
    public ArrayList<UserBottomItem> items;
}
