package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;

import java.util.ArrayList;

/**
 * A page of shop frames (null when there are none or the load failed); hashCode is the page size
 * the manager was set to.
 */
public class AvatarListData {
    public ArrayList<AvatarItem> list;
    /**
     * Despite its name this is a plain field, not the object's hash.
     */
    public int hashCode;
}
