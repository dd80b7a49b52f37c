package com.bratetix.commonapp.pojo.user.skill;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * A skill, as a type to choose or as one a user offers. pass: 1 passed, 2 under review, -1
 * not applied for; point is the score out of 10.
 */
public class SkillEditItem implements Serializable {
    public String id;
    public String skill_type;
    public String skill_name;
    public String skill_icon;
    public String skill_img;
    public String cate_icon;
    public String cover_bg;
    public String price;
    public String price_unit;
    public String unit_num;
    public String ordernum;//接单数
    public String point;
    public String pass;

    /**
     * Marks the blank row shown when there is no skill.
     */
    public boolean isEmpty;

    /**
     * skill_type, or id for an entry of the skill type list.
     */
    public String getSkillType() {
        if (StringUtil.isEmptyOrNull(skill_type)) {
            return id;
        }
        return skill_type;
    }

    /**
     * Half of point, e.g. 9 gives 4.5; an unreadable point gives 0.
     */
    public float getShowPingFenF() {
        try {
            return Float.valueOf(point) / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The price, e.g. "100金币/1小时", for a passed skill; otherwise its review state.
     */
    public String getSkillInfo(Resources r, String balanceName) {
        // Only a passed skill shows a price; its text needs balanceName from the caller.
        if ("1".equals(pass)) {
            return price + balanceName + "/" + unit_num + price_unit;
        }
        // Any pass other than "1" or "2", -1 and null included, falls through to the apply text.
        if ("2".equals(pass)) {
            return r.getString(R.string.skill_info_verifying);
        }
        return r.getString(R.string.skill_info_apply);
    }

    public String getShowPingFen() {
        // The pattern "0.0" keeps one decimal, so a score of 0 shows as 0.0.
        return StringUtil.formatDecimal(getShowPingFenF(), "0.0");
    }
}
