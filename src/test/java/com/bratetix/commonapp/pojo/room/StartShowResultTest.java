package com.bratetix.commonapp.pojo.room;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartShowResultTest {

    @Test
    public void showStartsOnlyWithAShowId() {
        StartShowResult r = new StartShowResult();
        r.showid = "0";
        assertTrue(r.isStartError());
        r.showid = "15";
        r.msg = "busy";
        assertFalse(r.isStartError());
        assertFalse(r.hasPwd());
        r.roompwd = "1234";
        assertTrue(r.hasPwd());
        assertEquals("busy", r.getErrorMsg(null));
    }
}
