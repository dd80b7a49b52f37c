/*
 * RankSubTopController posts this type in ROOM_CO_MODE, so subscribers can filter by type.
 */
package com.bratetix.commonapp.module.rank.subtopview;

public class RoomCoSubTopData extends SubTopData {
}
