package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A message pinned on top of the chat when top is "1".
 */
public class TopInfo implements Serializable {
    public String msg;
    /**
     * top is a string. Only "1" pins the message, compared as text.
     */
    public String top;
}
