package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user was given an award.
 */
public class UAAInfo implements Serializable {

}
