/*
 * Declares an empty class with no fields or methods to read or call.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

public class TeamPkDangerData {
}
