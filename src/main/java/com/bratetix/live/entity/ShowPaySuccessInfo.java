package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A paid show was paid: the balance left.
 */
public class ShowPaySuccessInfo implements Serializable {
    /**
     * The balance left after paying, kept as the received string.
     */
    public String balance;
}
