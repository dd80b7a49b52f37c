/*
 * Exercises AudioUserView's seat board. The anchor is kept apart from the numbered seats, addUser
 * and addEmpty fill seats in order from 1, and clear empties them. Lookups by user id or by
 * nickname return seat numbers as strings. seated() builds the layout all three tests start from:
 * u1 in seat 1, a locked empty seat 2, and u2 in seat 3.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioUserViewTest {

    private static AudioUserView seated() {
        AudioUserView view = new AudioUserView(RuntimeEnvironment.getApplication());
        view.setAnchor("anchor", "1001");
        // clear() runs after setAnchor and before the seats are filled, so numbering starts from
        // 1. The anchor outlives it, as containsUser("anchor") later shows.
        view.clear();
        view.addUser("u1", "n1", "", "one");
        // true marks this empty seat as locked, which isMicLock("2") reads back.
        view.addEmpty(true);
        view.addUser("u2", "n2", "", "two");
        return view;
    }

    @Test
    public void seatsFillInOrderAndAreNumberedFromOne() {
        AudioUserView view = seated();

        assertEquals("1", view.getMicId("u1"));
        assertEquals("3", view.getMicId("u2"));
        assertEquals("3", view.getMicPosition("n2"));
        assertTrue(view.isMicLock("2"));
        assertFalse(view.isMicLock("3"));
        // Seat 9 lies beyond the board and "x" is not a number; both read as unlocked instead of
        // throwing.
        assertFalse(view.isMicLock("9"));
        assertFalse(view.isMicLock("x"));

        assertTrue(view.containsUser("anchor"));
        // The anchor is known to containsUser but holds no seat, so getMicId gives an empty
        // string. An unknown user gets the same empty string from getMicId, but null from
        // getMicPosition.
        assertEquals("", view.getMicId("anchor"));
        assertEquals("", view.getMicId("nobody"));
        assertNull(view.getMicPosition("nobody"));
    }

    @Test
    public void clearFreesEverySeatAndNoMoreThanEightAreTaken() {
        AudioUserView view = seated();
        view.setMute("u1");
        assertTrue(view.isMuted("u1"));

        view.clear();
        assertFalse(view.containsUser("u1"));
        assertFalse(view.isMuted("u1"));
        assertNull(view.getMicPosition("n1"));
        assertFalse(view.isMicLock("2"));

        // One more user than SEAT_COUNT is added: u8 lands in seat 8, and u9 finds no free seat
        // and is not taken.
        for (int i = 1; i <= AudioUserView.SEAT_COUNT + 1; i++) {
            view.addUser("u" + i, "n" + i, "", "");
        }
        assertEquals("8", view.getMicId("u8"));
        assertFalse(view.containsUser("u9"));
    }

    @Test
    public void tapTellsTheAnchorAUserOrAnEmptySeatWithItsNumberAndLock() {
        AudioUserView view = seated();
        final List<String> taps = new ArrayList<>();
        view.setListener(new AudioUserView.Listener() {
            @Override
            public void onAnchorClick(String userid) {
                taps.add("anchor " + userid);
            }

            @Override
            public void onUserClick(String userid) {
                taps.add("user " + userid);
            }

            @Override
            public void onEmptyClick(String micId, boolean locked) {
                taps.add("empty " + micId + " " + locked);
            }
        });
        // Child 0 is the anchor's view and child 1 the first row of seats, whose child at index i
        // is seat i+1. Tapping index 1 therefore reports locked seat 2, and index 3 reports
        // unlocked empty seat 4.
        ViewGroup firstRow = (ViewGroup) view.getChildAt(1);

        view.getChildAt(0).performClick();
        firstRow.getChildAt(0).performClick();
        firstRow.getChildAt(1).performClick();
        firstRow.getChildAt(3).performClick();

        assertEquals(Arrays.asList("anchor anchor", "user u1", "empty 2 true", "empty 4 false"), taps);
    }
}
