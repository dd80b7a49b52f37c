package com.bratetix.commonapp.module.skilluser.types;

/**
 * Filters of the users offering a skill; an empty field is left out of the request.
 */
public class SkillFilterParams {
    /**
     * All fields start null; the listener sets only gender, prices and ordertype.
     */
    public String skill_type;
    public String city;
    /**
     * price_min and price_max are always set together, from a single price choice.
     */
    public String price_min;
    public String price_max;
    public String gender;
    public String ordertype;
}
