package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * Posted on the EventBus about a red pack that asks to be shared first: status 0 when the share
 * is done (the red pack may now be grabbed), 1 when the server has taken the share report.
 */
public class RedPackShareResult implements Serializable {
    public int status;

    public RedPackShareResult() {
    }

    /**
     * The no-argument constructor leaves status at 0, which reads as a finished share.
     */
    public RedPackShareResult(int status) {
        this.status = status;
    }
}
