/*
 * Server reply listing users who offer a skill.
 */
package com.bratetix.commonapp.pojo.user.skill;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SkillUserListresponse extends ResponseResult {
    public ArrayList<SkillUserItem> data;
}
