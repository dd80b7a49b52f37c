package com.bratetix.commonapp.module.room.extra.likeyy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Team PK seats: the server numbers mics 0 1 | 2 3 over 4 5 | 6 7 (left half blue); the panel
 * keeps blue's seats 0-3 and red's 4-7.
 */
@RunWith(RobolectricTestRunner.class)
public class LianMaiPkViewTest {

    @Test
    public void micsMapToTeamSeatsAndBack() {
        LianMaiPkView view = new LianMaiPkView(RuntimeEnvironment.getApplication());
        // Mic 2 goes to seat 4 and mic 4 to seat 2, since the second row of blue (mics 4 5) takes
        // seats 2 3.
        int[] seatOfMic = {0, 1, 4, 5, 2, 3, 6, 7};
        for (int mic = 0; mic < 8; mic++) {
            assertEquals(seatOfMic[mic], view.getMicPosition(mic));
            // toMicIndex must undo getMicPosition for all eight mics.
            assertEquals(mic, view.toMicIndex(view.getMicPosition(mic)));
        }

        // the user's own seat is reported to the server by its mic index
        UserCache.getInstance().userid = "me";
        MicStatusInfo.User me = new MicStatusInfo.User();
        me.userid = "me";
        HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
        // The map is keyed by seat, while getSelfIndex answers with the mic index.
        users.put(view.getMicPosition(6), me);
        view.setSeatUsers(users, new HashMap<>());
        assertTrue(view.isSelfOnMic());
        assertEquals("6", view.getSelfIndex());
    }
}
