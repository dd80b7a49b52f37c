package com.bratetix.commonapp.module.identy.merge.assist;

import java.util.ArrayList;

/**
 * The assistant's question list, for the screen whose hashCode asked.
 */
public class QuestionsData {
    /**
     * One entry per question text.
     */
    public ArrayList<String> data;
    public int hashCode;
}
