package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

public class SkillUserItem implements Serializable {
}
