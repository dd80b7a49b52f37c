/*
 * RankSubTopView posts this type when its mode is "room_co", so subscribers can filter by type.
 */
package com.bratetix.commonapp.module.rank.subtopview;

public class RoomCoSubItemSelectData extends SubItemSelectData {
}
