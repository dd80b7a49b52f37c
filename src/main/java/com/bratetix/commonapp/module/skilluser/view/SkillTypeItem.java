package com.bratetix.commonapp.module.skilluser.view;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

/**
 * A cell of the skill type grid: a skill type, or with no skill the "more" cell.
 */
public class SkillTypeItem {
    /**
     * Null marks the "more" cell; check it before reading the skill.
     */
    public SkillEditItem skill;

    public SkillTypeItem(SkillEditItem skill) {
        this.skill = skill;
    }
}
