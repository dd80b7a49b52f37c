package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import java.util.ArrayList;

/**
 * One page of the comments on a user's skill.
 */
public class SkillCommentListData {
    /**
     * Together with userid, names whose skill these comments are on.
     */
    public String skill;
    public String userid;
    public ArrayList<SkillCommentItem> list;
}
