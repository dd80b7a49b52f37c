package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

/**
 * A user offering a skill, with the skill's voice introduction (skill_radio, radio_time).
 */
public class SkillUserItem implements Serializable {
    public String userid;
    public String nickname;
    public String gender;
    public String update_avatar_time;
    public String skill_type;
    public String skill_name;
    public String skill_radio;
    /**
     * radio_time belongs to skill_radio; price, price_unit and unit_num mirror SkillEditItem.
     */
    public String radio_time;
    public String price;
    public String price_unit;
    public String unit_num;
}
