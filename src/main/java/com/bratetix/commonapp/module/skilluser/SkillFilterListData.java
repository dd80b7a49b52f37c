package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;

import java.util.ArrayList;

/**
 * One page of the users offering a skill, as the filters chose them.
 */
public class SkillFilterListData {
    /**
     * Null until set, as Java leaves object fields.
     */
    public ArrayList<SkillUserItem> list;
}
