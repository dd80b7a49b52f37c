package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * Posted once the server saved the assistant's answers.
 */
public class ReplySetData {
    /**
     * Code of the screen that sent the answers.
     */
    public int hashCode;
}
