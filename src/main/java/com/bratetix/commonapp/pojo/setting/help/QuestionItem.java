package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

/**
 * A question as shown in the list, with the name of its category.
 */
public class QuestionItem implements Serializable {
    /**
     * typeid and typename carry the category id and name beside the question.
     */
    public String id;
    public String title;
    public String typeid;
    public String typename;
    public String url;
}
