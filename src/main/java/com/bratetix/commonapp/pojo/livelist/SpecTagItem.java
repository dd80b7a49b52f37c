package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A special tag (category) row with the first live items of that category.
 */
public class SpecTagItem implements Serializable {
    /**
     * cateid and catename name the live category; skill_cateid and skill_name name a skill
     * category beside it.
     */
    public String cateid;
    public String catename;
    public String skill_cateid;// 技能分类id
    public String skill_name;// 技能名称
    public String cover_bg;
    public ArrayList<LiveItem> data;
}
