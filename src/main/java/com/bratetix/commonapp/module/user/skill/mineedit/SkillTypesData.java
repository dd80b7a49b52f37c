package com.bratetix.commonapp.module.user.skill.mineedit;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.util.ArrayList;

/**
 * The skills the signed-in user may offer, each with its state.
 */
public class SkillTypesData {
    /**
     * Null until a list is assigned; there is no default.
     */
    public ArrayList<SkillEditItem> list;
}
