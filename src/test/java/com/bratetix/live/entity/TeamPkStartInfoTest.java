package com.bratetix.live.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * In a team PK the anchor's room is on the blue (left) or the red (right) side, and mixes the
 * picture of the other side.
 */
public class TeamPkStartInfoTest {

    @Test
    public void sideAndOtherRoomFollowTheRoomNumbers() {
        TeamPkStartInfo info = new TeamPkStartInfo();
        info.left_roomnumber = "1001";
        info.right_roomnumber = "2002";

        assertTrue(info.isLeft("1001"));
        assertEquals("2002", info.anotherRoomnumber("1001"));
        assertFalse(info.isLeft("2002"));
        assertEquals("1001", info.anotherRoomnumber("2002"));
        assertFalse(info.isLeft(null));
    }
}
