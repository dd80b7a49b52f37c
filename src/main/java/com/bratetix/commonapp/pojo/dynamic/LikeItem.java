package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

/**
 * One user who liked a dynamic; only the count of these is used.
 */
public class LikeItem implements Serializable {
}
