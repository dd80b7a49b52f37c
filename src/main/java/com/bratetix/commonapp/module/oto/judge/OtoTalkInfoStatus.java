package com.bratetix.commonapp.module.oto.judge;

import com.bratetix.commonapp.pojo.oto.OtoTalkInfo;

/**
 * Time and cost of the finished call; info is null when the request failed.
 */
public class OtoTalkInfoStatus {
    public OtoTalkInfo info;
    /**
     * Matched against the receiving screen's hashCode; other screens ignore the event.
     */
    public int hashCode;
}
