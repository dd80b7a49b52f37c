package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.router.impl.PlusFunctionActivity;
import com.bratetix.commonapp.router.impl.StartVoiceShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Going live in a voice room and taking a viewer on a seat, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLiveJobTest {

    @Test
    public void aVoiceShowTakesAViewerWhoAsksOnASeat() throws Exception {
        AppHost host = AppHost.start();
        Phone viewer = Phone.register("13710100001", "secret1");
        Activity home = host.registerAndLogin("13710100002", "secret2");
        String room = Store.byLogin("13710100002").get("haoma");
        host.click(home.findViewById(R.id.iv_plus));
        host.click(host.waitFor(PlusFunctionActivity.class).findViewById(R.id.tv_start_audio));
        Activity start = host.waitFor(StartVoiceShowActivity.class);
        host.type(start.findViewById(R.id.et_title), "Night radio");
        host.click(start.findViewById(R.id.tv_startshow));
        AudioPushActivity push = host.waitFor(AudioPushActivity.class);
        host.until(RoomService::isServiceActive, "the room service runs");
        host.until(() -> "0".equals(viewer.get("v5/chatroom/onmic", "roomnumber", room).get("empty").getAsString()), "the voice room on air");

        RoomPhone phone = new RoomPhone(viewer.user, room);
        host.until(() -> phone.last("microom_status", f -> true) != null, "the seats reach the viewer");
        phone.send("microom_apply", "from_usernumber", viewer.user.get("haoma"), "from_nickname", viewer.user.get("nickname"));
        TextView waiting = push.findViewById(R.id.tv_bottom_waitser);
        host.until(() -> waiting.isShown() && "1".contentEquals(waiting.getText()), "one viewer waits for a seat");
        host.click(waiting);
        View list = push.findViewById(R.id.micWaitUserRL);
        host.until(() -> AppHost.texts(list).contains(viewer.user.get("nickname")), "the viewer in the wait list");
        host.click(list.findViewById(R.id.tv_action));
        View seats = push.findViewById(R.id.audioUserView);
        host.until(() -> AppHost.texts(seats).contains(viewer.user.get("nickname")), "the viewer on a seat");
        assertTrue(AppHost.texts(seats).contains(viewer.user.get("nickname") + " | 2 | 3"));// the first seat
        assertFalse(AppHost.texts(list).contains(viewer.user.get("nickname")));
        assertEquals(viewer.user.id, phone.last("microom_status", f -> true).getAsJsonArray("info").get(0)
                .getAsJsonObject().get("userid").getAsString());
        phone.close();

        host.click(push.findViewById(R.id.iv_bottom_musicshare));// the anchor's music
        host.waitFor(com.bratetix.commonapp.router.impl.MusicShareActivity.class);
        host.waitForText("0 songs found");// the phone's own songs, none here
    }
}
