package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * The assistant's answers, sent as one "answer" value.
 */
public class AnswerParams {
    /**
     * Every answer is held in this single string, not one field per question.
     */
    public String st_answer;
}
