package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

/**
 * The anchor tags of the signed-in user changed; yxList holds the tags now chosen.
 */
public class AddZhuBoTagEvent {
    public ArrayList<YXItem> yxList;
}
