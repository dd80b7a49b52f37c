/*
 * Declares an empty class with no state and no behaviour of its own.
 */
package com.bratetix.commonapp.module.room.extra.lianmai;

public class LianMaiExtraBmData {
}
