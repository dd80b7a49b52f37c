package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * Posted on the EventBus after a share that a game page asked for, so the page may hand out the
 * extra life it promised.
 */
public class ShareGetGameLife implements Serializable {
}
