package com.bratetix.commonapp.module.skilluser.view;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.util.ArrayList;

/**
 * Every skill type there is.
 */
public class AllSkillTypeData {
    public ArrayList<SkillEditItem> list;
}
