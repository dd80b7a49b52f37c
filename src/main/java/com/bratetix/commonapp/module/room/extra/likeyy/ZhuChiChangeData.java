/*
 * Holds two public boolean flags, isSelf and isXiaMai, both false by default, with no behaviour.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

public class ZhuChiChangeData {
    public boolean isSelf;
    public boolean isXiaMai;
}
