/*
 * Serializable event with no fields; receivers can act only on the fact that it arrived.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import java.io.Serializable;

public class RoomCarActEvent implements Serializable {

    public RoomCarActEvent() {

    }

}
