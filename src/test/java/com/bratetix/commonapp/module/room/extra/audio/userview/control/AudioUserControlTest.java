/*
 * Checks the mic seat rules of AudioUserControl without any seat view. The control is fed server
 * seat lists and status codes, seat blocks, the voice type, per-seat and per-user status updates,
 * and the mic-on flag. The test then reads positions, lock and mute states, the seat a request
 * goes to, and whether the current user may speak. The current user's id is set in UserCache, so
 * the control can find its own seat.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The mic seat rules of a voice room, on the state alone (no seat view).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioUserControlTest {
    private AudioUserControl control;

    /**
     * The usernumber is "n" plus the id, so a seat can also be looked up by number; "nb" is user
     * b's seat.
     */
    private static MicStatusInfo.User user(String id) {
        MicStatusInfo.User user = new MicStatusInfo.User();
        user.userid = id;
        user.usernumber = "n" + id;
        return user;
    }

    @Before
    public void setUp() {
        // "me" is the id the control compares seats against for the current user.
        UserCache.getInstance().userid = "me";
        control = new AudioUserControl();
    }

    @Test
    public void seatsFollowTheServerListsAndRequestsGoToTheFirstOpenSeat() {
        // There are three users but four statuses. Seat 1 is empty but locked, and seat 3 has a
        // status but no user list entry.
        control.setMicUsers(new ArrayList<>(Arrays.asList(user("a"), null, user("b"))),
                new ArrayList<>(Arrays.asList("", MicStatusInfo.LOCK, "", MicStatusInfo.MUTE)));

        assertEquals("2", control.getMicPosition("nb"));
        assertEquals("0", control.getSeatPosition("a"));
        assertNull(control.getSeatPosition("nobody"));
        assertTrue(control.isMicLock("1"));
        assertTrue(control.isMicMute("3"));
        // seat 0 and 2 are taken, 1 is locked: a muted free seat can still be asked for
        assertEquals("3", control.getApplyPosition());
        // Blocking seat 3 moves the request past the four listed statuses, to "4".
        control.setBlockedSeats(new ArrayList<>(Arrays.asList(false, false, false, true)));
        assertEquals("4", control.getApplyPosition());
        // a guard room has four guest seats and its host on "4"
        control.setVoiceType("shouhu");
        assertEquals("4", control.getAnchorMicNumber());
        assertNull(control.getApplyPosition());
    }

    @Test
    public void aNegativeCodeClearsOnlyTheStatusItUndoes() {
        // The seat number is a string, and a seat not in any list still keeps its status.
        control.updateMicStatus("5", MicStatusInfo.LOCK);
        assertTrue(control.isMicLock("5"));
        // Unmuting does not touch a lock. Only unlock clears it.
        control.updateMicStatus("5", MicStatusInfo.UNMUTE);
        assertTrue(control.isMicLock("5"));
        control.updateMicStatus("5", MicStatusInfo.UNLOCK);
        assertFalse(control.isMicLock("5"));
        // A seat number that is not a digit is accepted without an exception.
        control.updateMicStatus("x", MicStatusInfo.LOCK);
        // A null status list is allowed alongside a user list.
        control.setMicUsers(new ArrayList<>(Arrays.asList(user("a"))), null);
        // A status set by user id lands on that user's seat, here seat 0.
        control.updateUserStatus("a", MicStatusInfo.MUTE);
        assertTrue(control.isMicMute("0"));
    }

    @Test
    public void onlyASeatedUnmutedUserSpeaks() {
        // The mic-on flag is stored, but isMicOn stays false while the user holds no seat.
        control.setMicOn(true);
        assertFalse(control.isSelfOnMic());
        assertFalse(control.isMicOn());
        assertFalse(control.canOpenMic());

        // Once the user sits on seat 2, the stored flag shows through. A muted seat still keeps
        // canOpenMic false until that seat is unmuted.
        control.setMicUsers(new ArrayList<>(Arrays.asList(null, null, user("me"))),
                new ArrayList<>(Arrays.asList("", "", MicStatusInfo.MUTE)));
        assertTrue(control.isSelfOnMic());
        assertTrue(control.isMicOn());
        assertFalse(control.canOpenMic());
        control.updateMicStatus("2", MicStatusInfo.UNMUTE);
        assertTrue(control.canOpenMic());

        AudioUserControl next = new AudioUserControl();
        // copyTo carries over both the seat list and the mic-on flag.
        control.copyTo(next);
        assertEquals("2", next.getSeatPosition("me"));
        assertTrue(next.isMicOn());
    }
}
