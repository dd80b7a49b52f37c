package com.bratetix.commonapp.module.dynamic.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.util.ArrayList;

/**
 * The skills a user offers, all of them (empty skilltype) or of one type.
 */
public class UserSkillListData {
    public String userid;
    /**
     * Empty means every type; otherwise it holds the one type asked for.
     */
    public String skilltype;
    public ArrayList<SkillEditItem> list;
}
