package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;

import java.util.ArrayList;

/**
 * One page of the users offering skills; type names the tab that asked: 0 hot, 1 new, 2 near.
 */
public class SkillUserListData {
    /**
     * Defaults to 0, so an unset type reads as the hot tab.
     */
    public int type;
    public ArrayList<SkillUserItem> list;
}
