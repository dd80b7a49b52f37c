package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

/**
 * A question as the server sends it; type is the cateid of its QuestionCate.
 */
public class QuestionData implements Serializable {
    /**
     * All values are strings; type joins to QuestionCate.cateid.
     */
    public String id;
    public String title;
    public String type;
    public String url;
}
