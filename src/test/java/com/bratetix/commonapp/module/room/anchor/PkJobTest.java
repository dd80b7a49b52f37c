/*
 * Runs one PK from this app's anchor screen against a rival anchor, played by a registered phone
 * and its room connection, while a third phone acts as a fan who sends a gift. My own invitation
 * is sent first and refused, then the rival's invitation is accepted. The test then checks the PK
 * bar's names, its countdown, the gift's value, the win icon and the bar's removal. The room
 * timers in the catalog are shortened for the PK and put back in a finally block, so the catalog
 * is restored even when an assertion fails.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Catalog;
import server.Store;

/** A PK between two live anchors, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PkJobTest {

    @Test
    public void anInvitedAnchorAgreesAGiftMovesThePkAndTheTimerEndsItWithAResult() throws Exception {
        AppHost host = AppHost.start();
        Phone rival = Phone.register("13710200001", "secret1");
        // The rival's show is started by a direct API call, with no screen involved, so the rival
        // is already live when this app goes looking for anchors to PK.
        rival.get("iumobile/apis/index.php", "action", "startshow", "title", "Rival show", "room_type", "normal");
        RoomPhone rivalRoom = new RoomPhone(rival.user, rival.user.get("haoma"));
        Phone fan = Phone.register("13710200003", "secret3");
        RoomPhone.charge(fan, "10");// 100 coins
        Activity home = host.registerAndLogin("13710200002", "secret2");
        Store.User me = Store.byLogin("13710200002");
        host.click(home.findViewById(R.id.iv_start_live));
        Activity start = host.waitFor(StartShowActivity.class);
        host.type(start.findViewById(R.id.et_title), "My show");
        host.click(start.findViewById(R.id.tv_startshow));
        FullScreenPushActivity push = host.waitFor(FullScreenPushActivity.class);
        host.until(RoomService::isServiceActive, "the room service runs");
        host.click(push.findViewById(R.id.tv_ready));
        // Polls get_room_info for my room number from the rival's phone until isshowing reads "1".
        // The fan's room connection is opened only after that.
        host.until(() -> "1".equals(rival.get("iumobile/apis/index.php", "action", "get_room_info", "roomnumber", me.get("haoma"))
                .get("isshowing").getAsString()), "my show on air");
        RoomPhone fanInMyRoom = new RoomPhone(fan.user, me.get("haoma"));

        // The wait below for the rival's nickname in the PK friend list depends on this follow.
        Phone.of(me).get("v5/follow/" + rival.user.id);// I follow the rival
        host.click(push.findViewById(R.id.pointLL));// the PK menu
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "PK a friend"));
        host.until(() -> AppHost.dialog() != null && AppHost.find(AppHost.dialog().getWindow().getDecorView(), rival.user.get("nickname")) != null,
                "the followed anchor in the PK friend list");
        host.click(AppHost.dialog().findViewById(R.id.tv_pk));
        host.until(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.et_time) != null, "the PK invitation to send");
        // A PK of "1" minute, the same length the rival's own invitation asks for further down.
        host.type(AppHost.dialog().findViewById(R.id.et_time), "1");
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        host.until(() -> rivalRoom.last("pk_fromzhubo", f -> f.get("faqiren").getAsString().equals(me.get("haoma"))) != null,
                "my invitation reaches the rival");
        rivalRoom.send("pk_refuse", "faqiren", me.get("haoma"));// the rival invites me instead

        JsonElement timers = Catalog.get("room_timers");
        // deepCopy keeps the original object untouched. Adding properties to it directly would
        // also change the value that the finally block puts back.
        JsonObject shortMinutes = timers.getAsJsonObject().deepCopy();
        shortMinutes.addProperty("pk_minute_seconds", 4);// a PK minute lasts 4 s of the test's clock
        // The result phase likewise lasts 2 s, so the win icon and the bar's removal come soon
        // after the PK ends.
        shortMinutes.addProperty("pk_result_seconds", 2);
        Catalog.put("room_timers", shortMinutes);
        try {
            rivalRoom.send("pk_tozhubo", "faqiren", rival.user.get("haoma"), "jieshouren", me.get("haoma"), "time", "1");
            host.until(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.tv_ok) != null, "the PK invitation");
            assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains(rival.user.get("nickname")));
            host.click(AppHost.dialog().findViewById(R.id.tv_ok));
            host.until(() -> rivalRoom.last("pk_start", f -> f.get("jieshouren").getAsString().equals(me.get("haoma"))) != null,
                    "the PK started in the rival's room");
            View bar = push.findViewById(R.id.pkValueView);
            TextView mine = bar.findViewById(R.id.tv_fqrv);// this room's side is on the left
            TextView theirs = bar.findViewById(R.id.tv_jsrv);
            host.until(bar::isShown, "the PK bar");
            assertEquals(me.get("nickname"), ((TextView) bar.findViewById(R.id.tv_fqr)).getText().toString());
            assertEquals(rival.user.get("nickname"), ((TextView) bar.findViewById(R.id.tv_jsr)).getText().toString());
            TextView clock = bar.findViewById(R.id.tv_time);
            String started = clock.getText().toString();
            // Right after the start the clock reads "01:00", or "00:59" once a tick has passed.
            // Both values match the pattern.
            assertTrue(started, started.matches("0[01]:\\d\\d"));// one PK minute, counted down
            // Waiting for the clock to move first makes sure the gift lands while the PK is
            // running.
            host.until(() -> !started.contentEquals(clock.getText()), "the PK's countdown");
            fanInMyRoom.send("sendGift", "giftid", "2", "giftnum", "1", "touserid", me.id);
            // The fan's single gift with id 2 counts 50 on my side, and the rival's side stays at
            // 0.
            host.until(() -> "50".contentEquals(mine.getText()) && "0".contentEquals(theirs.getText()), "the gift in the PK bar");
            host.until(() -> rivalRoom.last("pk_end", f -> true) != null, "the PK's end");
            JsonObject end = rivalRoom.last("pk_end", f -> true);
            assertEquals(me.get("haoma"), end.get("win_usernumber").getAsString());
            assertEquals("50", end.get("jieshouren_value").getAsString());
            ImageView result = bar.findViewById(R.id.iv_status);
            host.until(() -> result.isShown() && result.getDrawable() instanceof BitmapDrawable, "the PK's result on the bar");
            // Robolectric's bitmap shadow records which resource the bitmap was decoded from, so
            // the icon can be compared by resource id.
            assertEquals(R.drawable.pk_status_win, shadowOf(((BitmapDrawable) result.getDrawable()).getBitmap()).getCreatedFromResId());// on this room's side
            host.until(() -> !bar.isShown(), "the PK bar gone once the PK is over");
        } finally {
            // Restored even after a failure, so code that reads room_timers later sees the normal
            // timers again.
            Catalog.put("room_timers", timers);
        }
        // Ends the rival's show and closes both room connections the test opened.
        rival.get("iumobile/apis/index.php", "action", "endshow");
        rivalRoom.close();
        fanInMyRoom.close();
    }
}
