package com.bratetix.commonapp.pojo.user.skill;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SkillUserListresponse extends ResponseResult {
}
