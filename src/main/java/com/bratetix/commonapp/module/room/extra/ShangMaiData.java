/*
 * Holds one public isSelf flag, which starts out false.
 */
package com.bratetix.commonapp.module.room.extra;

public class ShangMaiData {
    public boolean isSelf;
}
