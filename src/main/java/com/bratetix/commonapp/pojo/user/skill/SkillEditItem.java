package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

public class SkillEditItem implements Serializable {
}
