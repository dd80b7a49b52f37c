/*
 * Runs one-to-one call paths through the whole app under AppHost, with other users acting through
 * Phone and RoomPhone. Tests that bill a call shorten the billed minute in the server catalogue's
 * room_timers to 3 seconds and put the saved value back in finally, so later tests see the normal
 * timers. The answering or calling side is a RoomPhone opened on a user's haoma and closed in the
 * same finally. Balances and earnings are then read from the server store: two minutes at 20 cost
 * 40, two minutes at 15 bill 30, and one voice minute costs 5. Tests that post a video delete it
 * once their checks are done.
 */
package com.bratetix.commonapp.module.oto.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.MyShouYiActivity;
import com.bratetix.commonapp.module.user.ProfileJobTest;
import com.bratetix.commonapp.widget.activity.notify.NotifyActivity;
import com.bratetix.commonapp.module.oto.judge.OtoJudgeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bratetix.commonapp.module.dynamic.activity.DynamicMainActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.record.oto.OtoRecordActivity;
import com.bratetix.commonapp.module.room.RoomPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Catalog;
import server.Store;

/**
 * One-to-one calls against the stand-in server: a call from a user's video in the feed, a call the app user answers
 * (the push of a call opens the answering screen), and invites to a call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OtoCallJobTest {

    /** The anchor takes the video down again, so that the feed of later tests of the run holds none of it. */
    private static void deletePosts(Phone anchor) {
        // Lists the anchor's first page of up to 10 posts and deletes each by its id.
        for (JsonElement post : anchor.get("v5/post/list/" + anchor.user.id, "page", "0", "num", "10").getAsJsonArray("data")) {
            anchor.get("v5/post/delete/" + post.getAsJsonObject().get("id").getAsString());
        }
    }

    /** From a screen with the bottom bar: the feed, the post, its video's cover, the video's room. */
    private static Activity openVideo(AppHost host, Activity main, String content) {
        // bLL on the bottom bar opens the feed.
        host.click(main.findViewById(R.id.bLL));
        Activity feed = host.waitFor(DynamicMainActivity.class);
        host.tap(feed, content);
        Activity detail = host.waitFor(DynamicDetailActivity.class);
        // the cover opens the video once the post has loaded
        host.until(() -> AppHost.shown(detail, content) != null && detail.findViewById(R.id.coverRL).isShown(), "the post and its video's cover");
        host.click(detail.findViewById(R.id.coverRL));
        Activity video = host.waitFor(VideoRoomActivity.class);
        // Waits until the room marks the author Available before any call is placed.
        host.until(() -> (AppHost.shown(video, "Available") != null), "the author free for a call");
        return video;
    }

    @Test
    public void aCallFromAVideoIsChargedEachMinuteJudgedAndListedInTheCallRecords() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13710300001", "secret1");
        // The anchor opens one-to-one calls at 20 coins a minute.
        anchor.get("v5/onetoone_set", "money", "20", "open", "1");
        anchor.post("v5/post", "content", "My dance", "cateid", "1", "photo_type", "video_upload", "vod_id", "dance.mp4", "notfree", "0");
        PersonalScreens.personalPage(host, "13710300002");
        PersonalScreens.charge(host, "30");// 300 coins
        Store.User me = Store.byLogin("13710300002");
        Activity video = openVideo(host, host.waitFor(PersonalActivity.class), "My dance");
        // The saved value is put back in finally; the copy is what gets changed.
        JsonElement timers = Catalog.get("room_timers");
        JsonObject shortMinutes = timers.getAsJsonObject().deepCopy();
        shortMinutes.addProperty("oto_minute_seconds", 3);// a billed minute lasts 3 s of the test's clock
        Catalog.put("room_timers", shortMinutes);
        // Declared outside try so finally closes it only if it was opened.
        RoomPhone answering = null;
        try {
            host.click(video.findViewById(R.id.iv_oto));
            Activity call = host.waitFor(OtoCallActivity.class);
            // the push rings the anchor's phone, which answers from its own room
            host.until(() -> !Store.pushes(anchor.user).isEmpty(), "the call pushed to the anchor's phone");
            // Opened on the anchor's own haoma, the room the call is pushed to.
            answering = new RoomPhone(anchor.user, anchor.user.get("haoma"));
            answering.send("onetoone_agree", "status", "1");
            // The counts follow 300 / 20 = 15 and, one 20-coin minute later, 280 / 20 = 14.
            host.until(() -> (AppHost.shown(call, "pays for 15 more minutes") != null), "the call started, its first minute paid");
            host.until(() -> (AppHost.shown(call, "pays for 14 more minutes") != null), "the next minute paid");
            host.click(call.findViewById(R.id.iv_close));
        } finally {
            // Restored whatever happens, so later tests run with the normal minute length.
            Catalog.put("room_timers", timers);
            if (answering != null) {
                answering.close();
            }
        }
        Activity judge = host.waitFor(OtoJudgeActivity.class);
        host.until(() -> (AppHost.shown(judge, "Spent: 40") != null), "what the call cost");
        // The caller keeps 300 − 2 × 20 = 260, and the anchor's ticket rises by the same 40.
        assertEquals(260, me.number("balance"));
        assertEquals(40, anchor.user.number("ticket"));
        host.click(judge.findViewById(R.id.iv_star4));
        host.type(judge.findViewById(R.id.et_comment), "Nice talk");
        host.click(judge.findViewById(R.id.tv_submit));
        host.until(judge::isFinishing, "the score taken");
        // After the score is submitted, the app returns to the post the call started from.
        host.until(() -> host.screen() instanceof DynamicDetailActivity, "the post straight after the call");

        // Back to the feed, then the user's own page, then its Call records entry.
        host.openEntry(host.myPage(host.backTo(DynamicMainActivity.class)), "Call records");
        Activity records = host.waitFor(OtoRecordActivity.class);
        host.until(() -> (AppHost.shown(records, anchor.user.get("nickname")) != null), "the call in the call records");
        assertTrue((AppHost.shown(records, "Talked 1 min") != null));
        deletePosts(anchor);
    }

    @Test
    public void aCallPricedAboveTheBalanceDoesNotStart() {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13710300003", "secret1");
        anchor.get("v5/onetoone_set", "money", "20", "open", "1");
        anchor.post("v5/post", "content", "My song", "cateid", "1", "photo_type", "video_upload", "vod_id", "song.mp4", "notfree", "0");
        // The viewer registers with no coins, so a 20-coin call is above the balance.
        Activity video = openVideo(host, host.registerAndLogin("13710300004", "secret2"), "My song");// no coins
        host.click(video.findViewById(R.id.iv_oto));
        host.until(() -> AppHost.toast().equals("Your balance is not enough for this call"), "the call refused");
        // One more step, so a late switch to the call screen would show up in the check below.
        host.step();
        assertEquals(VideoRoomActivity.class, host.screen().getClass());
        deletePosts(anchor);
    }

    @Test
    public void theAppUserAnswersACallThatBillsTheCallerEachMinuteAndRefusesTheNext() throws Exception {
        AppHost host = AppHost.start();
        Phone caller = Phone.register("13710300005", "secret1");
        caller.get("v5/users/save", "nickname", "Carla");
        RoomPhone.charge(caller, "30");// 300 coins
        PersonalActivity personal = PersonalScreens.personalPage(host, "13710300006");
        Store.User me = Store.byLogin("13710300006");
        // Turning calls on gives this user a price of 15 a minute, the rate the later bills use.
        host.click(((ViewGroup) personal.findViewById(R.id.otoTogView)).getChildAt(1));// the calls switch
        host.waitForText("One-to-one calls on: 15 a minute");
        JsonElement timers = Catalog.get("room_timers");
        JsonObject shortMinutes = timers.getAsJsonObject().deepCopy();
        shortMinutes.addProperty("oto_minute_seconds", 3);// a billed minute lasts 3 s of the test's clock
        Catalog.put("room_timers", shortMinutes);
        // Carla's RoomPhone joins the app user's own room, where the call frame is sent.
        RoomPhone calling = new RoomPhone(caller.user, me.get("haoma"));
        try {
            calling.send("onetoone_call", "roomnumber", me.get("haoma"));
            OtoReceiveActivity answer = host.waitFor(OtoReceiveActivity.class);
            host.waitForText("Carla is calling you");
            host.click(answer.findViewById(R.id.iv_jietong));
            host.until(() -> AppHost.shown(answer, "Carla is calling you") == null, "the call answered");
            // Each onetoone_time_tip frame to the caller marks one billed minute, so two mean two
            // minutes were charged.
            host.until(() -> calling.frames.stream().filter(f -> "onetoone_time_tip".equals(f.get("action2").getAsString())).count() == 2,
                    "the caller's second minute paid");
            host.click(answer.findViewById(R.id.iv_close));
            host.waitFor(PersonalActivity.class);
            // The caller gets a bye frame carrying the app user's id once the app hangs up.
            host.until(() -> calling.last("bye", f -> me.id.equals(f.get("userid").getAsString())) != null, "the caller told of the hang-up");
            // 300 − 2 × 15 = 270.
            assertEquals(270, caller.user.number("balance"));

            calling.send("onetoone_call", "roomnumber", me.get("haoma"));
            OtoReceiveActivity second = host.waitFor(OtoReceiveActivity.class);
            host.waitForText("Carla is calling you");
            // iv_hungup refuses the call, while iv_jietong above answered one.
            host.click(second.findViewById(R.id.iv_hungup));
            host.waitFor(PersonalActivity.class);
            // A refused call reaches the caller as kickOut with code onetoone_refuse.
            host.until(() -> calling.last("kickOut", f -> "onetoone_refuse".equals(f.get("code").getAsString())) != null,
                    "the caller told of the refusal");
            // Still 270: the refused call billed nothing.
            assertEquals(270, caller.user.number("balance"));
        } finally {
            Catalog.put("room_timers", timers);
            calling.close();
        }
        host.tap("My earnings");
        MyShouYiActivity earnings = host.waitFor(MyShouYiActivity.class);// the points are on its first page, a fragment
        // tv_point is absent until the fragment is attached, so it is null-checked first; 2
        // minutes × 15 = 30 points.
        host.until(() -> earnings.findViewById(R.id.tv_point) != null
                && "30".contentEquals(((TextView) earnings.findViewById(R.id.tv_point)).getText()), "the 30 points of two minutes at 15");
    }

    @Test
    public void anInviteFromAProfileIsHeldForThatUserAndOneToTheAppUserOpensADetailPageThatFollowsChatsAndCallsByVoice() throws Exception {
        AppHost host = AppHost.start();
        Phone fay = Phone.register("13710300007", "secret1");
        fay.get("v5/users/save", "nickname", "Flo");
        fay.get("v5/onetoone_set", "money", "20", "open", "1");// voice calls at the catalogue's 5
        host.registerAndLogin("13710300008", "secret2");
        Store.User me = Store.byLogin("13710300008");
        Activity profile = ProfileJobTest.searchAndOpen(host, "Flo", "Flo");
        // The invite from the profile shows a dialog with "Hello sent" to confirm it went to Flo.
        host.click(profile.findViewById(R.id.inviteOtoLL));
        host.until(() -> AppHost.dialog() != null && AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Hello sent") != null,
                "the invite sent");

        // Now Flo invites the app user through the server, which must bring up NotifyActivity.
        fay.get("v5/onetoone/invite", "touserid", me.id);
        NotifyActivity notice = host.waitFor(NotifyActivity.class);
        host.waitForTexts("Flo | invites you to a video call");
        host.click(notice.findViewById(R.id.contentView));
        Activity detail = host.waitFor(OtoUserInfoActivity.class);
        host.until(() -> AppHost.shown(detail, "Flo") != null, "the inviter's detail");
        host.tap(detail, "Follow");
        // Checked on both sides: the store records the follow and the button reads Following.
        host.until(() -> Store.follows(me, fay.user) && AppHost.shown(detail, "Following") != null, "Flo followed");
        host.tap(detail, "Message");
        host.waitFor(ChatActivity.class);
        host.backTo(OtoUserInfoActivity.class);
        host.click(detail.findViewById(R.id.iv_voice_call));
        // With no coins yet, the voice call is refused on balance.
        host.until(() -> AppHost.toast().equals("Your balance is not enough for this call"), "the voice call refused");

        host.backTo(HomeActivity.class);
        host.myPage(host.screen());
        PersonalScreens.charge(host, "30");// 300 coins
        fay.get("v5/onetoone/invite", "touserid", me.id);
        host.click(host.waitFor(NotifyActivity.class).findViewById(R.id.contentView));
        Activity again = host.waitFor(OtoUserInfoActivity.class);
        host.until(() -> AppHost.shown(again, "Flo") != null, "the inviter's detail");
        host.click(again.findViewById(R.id.iv_voice_call));
        Activity call = host.waitFor(OtoCallActivity.class);
        // The push to Flo must carry onlyvoice 1, marking the call as voice only.
        host.until(() -> Store.pushes(fay.user).stream().anyMatch(p -> p.has("onlyvoice") && "1".equals(p.get("onlyvoice").getAsString())),
                "a voice call pushed to Flo's phone");
        RoomPhone answering = new RoomPhone(fay.user, fay.user.get("haoma"));
        try {
            answering.send("onetoone_agree", "status", "1");
            // 60 is 300 / 5 at the voice price.
            host.until(() -> (AppHost.shown(call, "pays for 60 more minutes") != null), "the call started, its first minute paid at 5");
            host.click(call.findViewById(R.id.iv_close));
        } finally {
            answering.close();
        }
        host.until(() -> AppHost.shown(host.waitFor(OtoJudgeActivity.class), "Spent: 5") != null, "what the call cost");
        // 300 − 5 = 295 for one voice minute.
        assertEquals(295, me.number("balance"));
    }
}
