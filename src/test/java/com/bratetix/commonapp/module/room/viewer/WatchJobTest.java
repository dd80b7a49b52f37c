package com.bratetix.commonapp.module.room.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Watching a live room from the hot list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

    @Test
    public void aViewerOpensTheRoomChatsGivesAGiftAndFollowsTheAnchor() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13710000001", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Morning talk", "room_type", "normal");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone me = Phone.register("13710000002", "secret2");
        RoomPhone.charge(me, "10");// a top-up of 100 coins this user has paid
        Activity home = host.logIn(me.user.get("haoma"), "secret2");
        host.tap(home, "Morning talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> anchorRoom.last("welcome", f -> f.get("totalpeople").getAsString().equals("2")) != null, "the viewer in the room");
        host.until(() -> (AppHost.shown(room, anchor.user.get("nickname")) != null), "the anchor's name");
        assertTrue((AppHost.shown(room, anchor.user.get("haoma")) != null));

        host.click(room.findViewById(R.id.iv_bottom_edit));// the chat button opens the input
        host.type(room.findViewById(R.id.et_content), "Hello there");
        host.click(room.findViewById(R.id.tv_send));
        host.until(() -> (AppHost.shown(room, "Hello there") != null), "the chat line in the room");
        assertTrue(anchorRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Hello there")) != null);

        host.click(room.findViewById(R.id.iv_bottom_gift));// the gift button opens the gift panel
        host.tap(room, "Heart");
        host.click(room.findViewById(R.id.roomgiftRL).findViewById(R.id.tv_sendgift));
        host.until(() -> anchorRoom.last("sendGiftResult", f -> f.get("r").getAsString().startsWith("SGG")) != null, "the gift reaches the anchor");
        assertEquals(50, me.user.number("balance"));
        assertEquals(50, anchor.user.number("ticket"));
        host.until(() -> (AppHost.shown(room, "Heart") != null) && AppHost.texts(room.findViewById(R.id.roomgiftRL)).contains("| 50 | Charge"),
                "the balance after the gift in the gift panel");
        host.until(() -> (AppHost.shown(room, me.user.get("nickname")) != null) && (AppHost.shown(room, "1个Heart") != null), "the gift shown in the room");

        host.tap(room, "Car");// 500, more than the 50 left
        host.click(room.findViewById(R.id.roomgiftRL).findViewById(R.id.tv_sendgift));
        host.until(() -> (AppHost.shown(room, "Your balance is not enough") != null), "the refusal in the room");
        assertEquals(50, me.user.number("balance"));

        host.click(room.findViewById(R.id.tv_anchor_follow_status));
        host.until(() -> Store.follows(me.user, anchor.user), "the anchor followed");
        anchorRoom.close();
    }
}
