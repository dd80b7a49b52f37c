package com.bratetix.commonapp.module.setting.help;

import com.bratetix.commonapp.pojo.setting.help.QuestionItem;

import java.util.ArrayList;

/**
 * The help questions, posted after each load; list is null when the load failed.
 */
public class QuestionListData {
    /**
     * Null after any failure.
     */
    public ArrayList<QuestionItem> list;
}
