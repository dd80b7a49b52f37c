package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user left a mic seat.
 */
public class XiaMaiInfo implements Serializable {
    /**
     * Integer so a missing index stays null. Unboxing it to int then throws.
     */
    private Integer index;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
