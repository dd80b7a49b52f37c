package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * An impression tag of a user.
 */
public class YingXiang implements Serializable {
    /**
     * The tag text as shown; there is no id to match tags by.
     */
    public String name;
}
