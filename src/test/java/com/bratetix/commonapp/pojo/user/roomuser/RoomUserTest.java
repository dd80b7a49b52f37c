package com.bratetix.commonapp.pojo.user.roomuser;

import org.junit.Test;

import lib.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RoomUserTest {

    @Test
    public void idsAndLevelFallBack() {
        RoomUser u = new RoomUser();
        u.id = "9";
        u.level = "3";
        assertEquals("9", u.fixUserId());
        assertEquals("9", u.fixUserNumber());
        assertEquals("3", u.fixRichLevel());
        assertEquals("", u.getSortvalue());
        u.userid = "10";
        u.usernumber = "88888";
        u.richlevel = "5";
        assertEquals("10", u.fixUserId());
        assertEquals("88888", u.fixUserNumber());
        assertEquals("5", u.fixRichLevel());
    }

    @Test
    public void guardDaysCountDownToZero() {
        RoomUser u = new RoomUser();
        assertEquals(0, u.getGuardLeftDay());
        assertEquals("", u.getGuardValidTime());
        u.guard_time = DateUtil.formatDate(DateUtil.getCurrentMS() + 3 * 24 * 3600 * 1000L + 60000, "yyyy-MM-dd HH:mm:ss");
        assertEquals(3, u.getGuardLeftDay());
        assertTrue(u.guard_time.startsWith(u.getGuardValidTime() + " "));
        u.guard_time = "2001-01-01 00:00:00";
        assertEquals(0, u.getGuardLeftDay());
        assertEquals("2001-01-01", u.getGuardValidTime());
        u.guard_type = "tianshi";
        assertTrue(u.isTianShiShouHu());
    }
}
