package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * Posted on the EventBus when a share asked for by the sign-in page has been reported.
 */
public class SignShareResult implements Serializable {
}
