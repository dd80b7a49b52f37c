/*
 * Exercises the voice room from both sides against registered phones whose room connections send
 * socket frames and record the frames they receive. The first test drives the anchor's screen
 * through a viewer's seat request, muting, room settings that switch the seat layout between
 * plain, guard and dating views, and the music screen. The second test drives a viewer's screen
 * through chat both ways, gifts paid from a 100-coin balance, leaving and rejoining, seat changes
 * under each room type, and the back key. The private helpers poll the screen through host.until.
 * Recorded frames are cleared wherever a later last lookup must not match an earlier frame.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.module.room.viewer.WatchJobTest;
import com.bratetix.commonapp.router.impl.PlusFunctionActivity;
import com.bratetix.commonapp.router.impl.StartVoiceShowActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Going live in a voice room and taking a viewer on a seat; a viewer in a voice room; against the stand-in server. */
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
        // The anchor's room counts as on air once the onmic endpoint answers with empty "0" for
        // this room number.
        host.until(() -> "0".equals(viewer.get("v5/chatroom/onmic", "roomnumber", room).get("empty").getAsString()), "the voice room on air");
        assertEquals("Night radio", ((TextView) push.findViewById(R.id.tv_roomname)).getText().toString());

        RoomPhone phone = new RoomPhone(viewer.user, room);
        // The first microom_status frame shows the viewer's connection is in the room, so the seat
        // request below has a room to reach.
        host.until(() -> phone.last("microom_status", f -> true) != null, "the seats reach the viewer");
        phone.send("microom_apply", "from_usernumber", viewer.user.get("haoma"), "from_nickname", viewer.user.get("nickname"));
        TextView waiting = push.findViewById(R.id.tv_bottom_waitser);
        // After one microom_apply, the waiting counter on the anchor's bottom bar shows "1".
        host.until(() -> waiting.isShown() && "1".contentEquals(waiting.getText()), "one viewer waits for a seat");
        host.click(waiting);
        View list = push.findViewById(R.id.micWaitUserRL);
        host.until(() -> AppHost.texts(list).contains(viewer.user.get("nickname")), "the viewer in the wait list");
        // Agreeing in the wait list moves the viewer onto the first seat and removes them from the
        // list, as the next two checks show.
        host.click(list.findViewById(R.id.tv_action));
        View seats = push.findViewById(R.id.audioAUserView);
        host.until(() -> viewer.user.get("nickname").equals(firstSeat(seats)), "the viewer on the first seat");
        assertFalse(AppHost.texts(list).contains(viewer.user.get("nickname")));
        host.until(() -> {// the room's seat status follows the anchor's screen
            // Index 0 of the info array is the first guest seat (micuser1); the mute frame below
            // uses pos "0" for the same seat. An empty seat is not a JSON object, so the check
            // only passes once a user's entry is there.
            com.google.gson.JsonElement first = phone.last("microom_status", f -> true).getAsJsonArray("info").get(0);
            return first.isJsonObject() && viewer.user.id.equals(first.getAsJsonObject().get("userid").getAsString());
        }, "the viewer's seat reaches the room");
        View quiet = seats.findViewById(R.id.iv_micuser1_novoice);// the anchor mutes the viewer's plain seat
        assertFalse(quiet.isShown());
        host.click(seats.findViewById(R.id.micuser1CL));
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Mute the seat"));
        host.until(() -> phone.last("microom_mute", f -> "0".equals(f.get("pos").getAsString())
                && "1".equals(f.get("mute").getAsString())) != null, "the mute sent for the seat");
        // The icon follows the mute, which the anchor's screen sent as pos "0" with mute "1".
        host.until(quiet::isShown, "the mute icon on the anchor's seat");// the listener gets this frame (its seat: the second test)
        host.click(seats.findViewById(R.id.micuser1CL));
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Unmute the seat"));
        host.until(() -> !quiet.isShown(), "the seat unmuted");
        // Clearing the recorded frames matters because the wait for microom_mute further down
        // accepts any frame. Without the clear, the mute sent above would satisfy it at once.
        phone.frames.clear();

        assertFalse(push.findViewById(R.id.shouhuModeView).isShown());
        host.click(push.findViewById(R.id.iv_setting));// the room's settings: made a guard room
        Activity settings = host.waitFor(RoomSettingActivity.class);
        // Reopening the title editor after a submit shows the saved text, which proves the edit
        // was kept.
        host.click(settings.findViewById(R.id.roomtitleLL));// the title edited, then opened again: the edited text
        Activity title = host.waitFor(com.bratetix.commonapp.router.impl.RoomTxtEditActivity.class);
        host.type(title.findViewById(R.id.et_content), "Night radio live");
        host.click(title.findViewById(R.id.tv_submit));
        host.waitFor(RoomSettingActivity.class);
        host.click(settings.findViewById(R.id.roomtitleLL));
        Activity again = host.waitFor(com.bratetix.commonapp.router.impl.RoomTxtEditActivity.class);
        assertEquals("Night radio live", ((TextView) again.findViewById(R.id.et_content)).getText().toString());
        host.click(again.findViewById(R.id.iv_back));
        host.waitFor(RoomSettingActivity.class);
        host.click(settings.findViewById(R.id.roomtypeLL));
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Guard room"));
        host.click(settings.findViewById(R.id.tv_submit));
        // The room's type change reaches the viewer's connection as change_room_type with type
        // "shouhu".
        host.until(() -> phone.last("change_room_type", f -> "shouhu".equals(f.get("type").getAsString())) != null, "the new type in the room");
        View guardSeats = push.findViewById(R.id.shouhuModeView);
        // A guard room has its own seat view, so the viewer must reappear on that view's first
        // seat, and the plain seat view is hidden.
        host.until(() -> guardSeats.isShown() && viewer.user.get("nickname").equals(firstSeat(guardSeats)), "the viewer on the guard room's own first seat");
        assertFalse(seats.isShown());
        assertEquals("Guard room", ((TextView) push.findViewById(R.id.tv_room_type)).getText().toString());
        host.click(push.findViewById(R.id.iv_setting));// a dating room, where the anchor mutes the viewer's seat
        host.click(host.waitFor(RoomSettingActivity.class).findViewById(R.id.roomtypeLL));
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Dating room"));
        // host.screen() is the settings screen opened again just above.
        host.click(host.screen().findViewById(R.id.tv_submit));
        String seat = viewer.user.get("nickname");
        View dating = push.findViewById(R.id.voiceMarryView);
        host.until(() -> dating.isShown() && AppHost.find(dating, seat) != null, "the viewer on a dating seat");
        host.click(AppHost.find(dating, seat));
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Mute the seat"));
        host.until(() -> phone.last("microom_mute", f -> true) != null, "the mute in the room");
        phone.send("sendMessage", "msg", "Quiet now");// a line after the mute and its seat list
        host.until(() -> inMessages(push, "Quiet now"), "the viewer's line on the anchor's screen");
        // A muted dating seat adds a second line, "Muted", under the user's name.
        assertEquals(seat + "\nMuted", AppHost.find(dating, seat).getText().toString());
        host.click(AppHost.find(dating, seat));
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Unmute the seat"));
        host.until(() -> AppHost.find(dating, "Muted") == null, "the seat unmuted");
        // Closes the viewer's room connection before the anchor opens the music screen.
        phone.close();

        host.click(push.findViewById(R.id.iv_bottom_musicshare));// the anchor's music
        host.waitFor(com.bratetix.commonapp.router.impl.MusicShareActivity.class);
        host.waitForText("0 songs found");// the phone's own songs, none here
        assertTrue(((ViewGroup) push.findViewById(R.id.glViewFL)).getChildAt(0) instanceof android.opengl.GLSurfaceView);// the camera's preview in place
    }

    @Test
    public void aVoiceRoomViewerChatsBothWaysSendsGiftsIsRefusedOneAboveTheBalanceAndLeaves() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13710100011", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Late radio", "room_type", "voice");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone me = Phone.register("13710100012", "secret2");
        RoomPhone.charge(me, "10");// a top-up of 100 coins this user has paid
        Activity home = host.logIn(me.user.get("haoma"), "secret2");
        host.tap(home, "Late radio");
        AudioPullActivity room = host.waitFor(AudioPullActivity.class);
        // A totalpeople of "2" counts the anchor and me.
        host.until(() -> anchorRoom.last("welcome", f -> f.get("totalpeople").getAsString().equals("2")) != null, "the viewer in the room");

        WatchJobTest.say(host, room, "Hello radio");
        host.until(() -> anchorRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Hello radio")) != null, "the line reaches the anchor");
        host.until(() -> inMessages(room, "Hello radio"), "the viewer's line in the room");
        anchorRoom.send("sendMessage", "msg", "Welcome in");
        host.until(() -> inMessages(room, "Welcome in"), "the anchor's line in the room");

        View gifts = room.findViewById(R.id.roomgiftRL);
        host.until(() -> AppHost.texts(gifts).contains("Heart"), "the room's gift panel ready");
        host.click(room.findViewById(R.id.iv_bottom_gift));// the gift button opens the gift panel
        host.tap(room, "Heart");
        host.click(gifts.findViewById(R.id.tv_sendgift));
        // The panel shows the balance between "|" marks: Heart takes it from 100 to 50, then Rose
        // takes it from 50 to 40.
        host.until(() -> AppHost.texts(gifts).contains("| 50 | Charge"), "the balance after the first gift in the gift panel");
        host.tap(room, "Rose");
        host.click(gifts.findViewById(R.id.tv_sendgift));
        host.until(() -> AppHost.texts(gifts).contains("| 40 | Charge"), "the balance after the second gift in the gift panel");

        host.tap(room, "Car");// 500, more than the 40 left
        host.click(gifts.findViewById(R.id.tv_sendgift));
        host.until(() -> inMessages(room, "Your balance is not enough"), "the refusal in the room");
        // The refused gift leaves the balance at 40.
        assertTrue(AppHost.texts(gifts).contains("| 40 | Charge"));

        host.click(room.findViewById(R.id.iv_close));
        host.until(() -> anchorRoom.last("bye", f -> f.get("userid").getAsString().equals(me.user.id)
                && f.get("totalpeople").getAsString().equals("1")) != null, "the anchor's count drops");
        assertFalse(host.screen() instanceof AudioPullActivity);

        Phone guest = Phone.register("13710100013", "secret3");
        RoomPhone guestRoom = new RoomPhone(guest.user, anchor.user.get("haoma"));
        // The guest's connection waits for the seat list, then asks for pos "0", which the
        // anchor's phone grants through agree.
        host.until(() -> guestRoom.last("microom_status", f -> true) != null, "the guest in the room");
        guestRoom.send("microom_apply", "pos", "0");
        agree(host, anchorRoom, guest.user.id);
        // Cleared so that the welcome wait below, and later agree calls, only see frames sent
        // after this point.
        anchorRoom.frames.clear();
        host.tap(home, "Late radio");// the same room again: welcomed, the guest seen on the seats, through each type
        AudioPullActivity again = host.waitFor(AudioPullActivity.class);
        // A totalpeople of "3" counts the anchor, the guest and me.
        host.until(() -> anchorRoom.last("welcome", f -> f.get("totalpeople").getAsString().equals("3")) != null, "the viewer welcomed again");
        String guestName = guest.user.get("nickname");
        seated(host, again, R.id.audioAUserView, guestName);
        // Each change_room_type frame swaps the seat view, and the guest stays visible on each
        // layout. After type "5", the plain seat view shows the guest and me.
        anchorRoom.send("change_room_type", "type", "shouhu");// the anchor changes the room's type
        seated(host, again, R.id.shouhuModeView, guestName);
        anchorRoom.send("change_room_type", "type", "marry");
        seated(host, again, R.id.voiceMarryView, guestName);
        // Asking for a seat sends a request that agree answers for my userid.
        host.tap(again, "Take a seat");
        agree(host, anchorRoom, me.user.id);
        seated(host, again, R.id.voiceMarryView, me.user.get("nickname"));
        host.click(AppHost.find(again.findViewById(R.id.voiceMarryView), guestName));// seated, I tap the guest's seat: his card
        card(host, again, guestName);
        anchorRoom.send("change_room_type", "type", "5");
        seated(host, again, R.id.audioAUserView, guestName, me.user.get("nickname"));
        View plain = again.findViewById(R.id.audioAUserView);
        host.click(plain.findViewById(R.id.micuser1CL));// and his plain seat: his card
        card(host, again, guestName);
        View muted = again.findViewById(R.id.audioAUserView).findViewById(R.id.iv_micuser1_novoice);// the guest's seat
        assertFalse(muted.isShown());
        // Mute pos "0" is the guest's seat, micuser1.
        anchorRoom.send("microom_mute", "pos", "0", "mute", "1");
        anchorRoom.send("sendMessage", "msg", "Muted");// a line after the mute and its seat list
        host.until(() -> inMessages(again, "Muted"), "the anchor's line in the room");
        assertTrue(muted.isShown());
        guestRoom.send("microom_cancel", "pos", "0");// the guest leaves the muted seat; I leave mine and take it: still muted
        host.until(() -> !AppHost.texts(plain).contains(guestName), "the guest off his seat");
        // Tapping my own seat, micuser2, opens a menu with "View profile" and "Leave the seat"
        // instead of a user card.
        host.click(plain.findViewById(R.id.micuser2CL));
        View own = AppHost.dialog().getWindow().getDecorView();
        assertTrue(AppHost.find(own, "View profile").isShown());
        host.click(AppHost.find(own, "Leave the seat"));
        host.until(() -> !AppHost.texts(plain).contains(me.user.get("nickname")), "me off my seat");
        // agree for me already found my earlier request. Without this clear it would answer at
        // once, before my new request from the tap below is sent.
        anchorRoom.frames.clear();
        host.click(plain.findViewById(R.id.micuser1CL));
        agree(host, anchorRoom, me.user.id);
        host.until(() -> me.user.get("nickname").equals(firstSeat(plain)), "me on the muted seat");
        assertTrue(muted.isShown());
        anchorRoom.frames.clear();
        guestRoom.send("microom_apply", "pos", "1");// the guest on my old seat: not muted
        agree(host, anchorRoom, guest.user.id);
        host.until(() -> AppHost.texts(plain).contains(guestName), "the guest on my old seat");
        // pos "1" has no mute, so the guest there shows no mute icon.
        assertFalse(plain.findViewById(R.id.iv_micuser2_novoice).isShown());
        anchorRoom.send("microom_mute", "pos", "0", "mute", "0");
        host.until(() -> !muted.isShown(), "the seat unmuted");
        host.click(plain.findViewById(R.id.micuser2CL));// the guest's card, then the gift panel: the back key closes each, I stay seated
        View card = again.findViewById(R.id.userCardRL);
        host.until(() -> card.isShown() && AppHost.texts(card).contains(guestName), "the guest's card");
        again.onBackPressed();
        host.until(() -> !card.isShown(), "the card closed by the back key");
        assertFalse(again.isFinishing());
        View panel = ((ViewGroup) again.findViewById(R.id.roomgiftRL)).getChildAt(0);
        host.click(again.findViewById(R.id.iv_bottom_gift));
        // The panel's first child sits at translationY 0 when it is on screen and slides down to a
        // positive value when closed.
        host.until(() -> panel.getTranslationY() == 0, "the gift panel on screen");
        again.onBackPressed();
        host.until(() -> panel.getTranslationY() > 0, "the gift panel closed by the back key");
        assertFalse(again.isFinishing());
        // Cleared because a microom_status frame with seat 0 empty may have arrived when the guest
        // left that seat. The wait below must match only the frame that follows my leaving.
        anchorRoom.frames.clear();
        again.onBackPressed();// one more: I leave the room, my seat empty on the anchor's phone
        host.until(() -> anchorRoom.last("microom_status", f -> f.getAsJsonArray("info").get(0).isJsonNull()) != null, "my seat emptied");
        assertFalse(host.screen() instanceof AudioPullActivity);
        guestRoom.close();
        anchorRoom.close();
    }

    /** Waits for the room's card of this user, then closes it. */
    private static void card(AppHost host, Activity room, String name) {
        // Waits until the card is shown with this user's name, closes it, and waits until it is
        // hidden, so the next tap does not land on the card.
        View card = room.findViewById(R.id.userCardRL);
        host.until(() -> card.isShown() && AppHost.texts(card).contains(name), name + "'s card");
        host.click(card.findViewById(R.id.iv_close));
        host.until(() -> !card.isShown(), "the card closed");
    }

    /** Waits until the room shows these seats, with these users on them. */
    private static void seated(AppHost host, Activity room, int seats, String... names) {
        // Passes only when the seat view is shown and every name is among its texts. On timeout
        // the message names the users and the view's resource entry, such as "… on
        // voiceMarryView".
        View view = room.findViewById(seats);
        host.until(() -> view.isShown() && java.util.Arrays.stream(names).allMatch(AppHost.texts(view)::contains),
                String.join(", ", names) + " on " + view.getResources().getResourceEntryName(seats));
    }

    /** The anchor's phone takes the user who asked for a seat onto the first free one. */
    private static void agree(AppHost host, RoomPhone anchorRoom, String userid) {
        // Waits for the anchor's connection to receive this user's microom_on_apply, then grants
        // it with status "1". Because last can match an older request, callers clear the frames
        // before repeating a request from the same user.
        host.until(() -> anchorRoom.last("microom_on_apply", f -> f.get("from_userid").getAsString().equals(userid)) != null, "the request for a seat");
        anchorRoom.send("microom_agree", "from_userid", userid, "status", "1");
    }

    /** The name the seats' first guest seat shows. */
    private static String firstSeat(View seats) {
        // Returns null when this seat view has no tv_micuser1_name, so the equals checks in the
        // callers fail and their polling goes on.
        TextView name = seats.findViewById(R.id.tv_micuser1_name);
        return name == null ? null : name.getText().toString();
    }

    /** Whether the room's messages, scrolled to the newest as a thumb does, show the text. */
    private static boolean inMessages(Activity room, String text) {
        // A RecyclerView binds only the rows it lays out, so the list is scrolled to its last item
        // before the text is searched on screen.
        RecyclerView list = recycler(room.findViewById(R.id.roomMsgRL));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return AppHost.shown(room, text) != null;
    }

    /**
     * Depth-first search in child order; returns the first RecyclerView found, or null when the
     * tree has none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
