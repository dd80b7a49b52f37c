package com.bratetix.commonapp.module.user.activity.userbottomtag;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

/**
 * A bottom tab of a profile the user chose.
 */
public class ItemSelectData {
    public UserBottomItem item;
    /**
     * Index of the tapped tab in the list the view was given.
     */
    public int position;
}
