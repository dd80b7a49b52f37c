/*
 * Checks the level, promotion and live time pages against the test server. It covers the figures
 * of a fresh user, a level rise after gifts, a level page for a user whose exp fields are blank,
 * live time summed over two timed shows while a go-live screen left early adds nothing, and
 * promotion income from an invitee's paid top-up. openRoom and show drive the go-live flow from
 * the home screen. show uses a second registered Phone as a viewer to see, through
 * GoLiveJobTest.listed, when the room enters and leaves the listing.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.livetime.MyLiveTimeActivity;
import com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangActivity;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.anchor.GoLiveJobTest;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LiveServer;

/** The level, promotion and live time pages show this user's figures. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFiguresJobTest {

    @Test
    public void levelPromotionAndLiveTimeShowTheUsersFigures() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000007");
        host.tap("My level");
        host.waitFor(MyLevelActivity.class);
        // A new user is level 1 with 0 of 999 exp.
        host.waitForTexts("LV 1 | Level 1 | 0/999");
        host.backTo(PersonalActivity.class);

        host.tap("Promotion");
        host.waitFor(MyTuiGuangActivity.class);
        host.waitForTexts("Invite friends: each friend who registers with your code counts for you. | 0 | Income (Coins)");
        host.backTo(PersonalActivity.class);

        host.tap("Live time");
        host.waitFor(MyLiveTimeActivity.class);
        // Both today's and the all-time live time read zero seconds for a fresh user.
        host.waitForTexts("0\u79d2 | Live time history | 0\u79d2");
    }

    @Test
    public void giftsWorthMoreThanALevelsRangeMoveTheLevelPageToTheNextLevel() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13924000001", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Level talk", "room_type", "normal");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        PersonalScreens.personalPage(host, "13924000002");
        // Two charges, so the balance covers two cars of 500 each.
        PersonalScreens.charge(host, "98");
        PersonalScreens.charge(host, "30");

        // two cars of 500: 1000 exp, past level 1's 0..999
        host.tap("Home");
        host.tap(host.waitFor(HomeActivity.class), "Level talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        // The gift panel must list Car before it is opened and the car chosen.
        host.until(() -> AppHost.texts(room.findViewById(R.id.roomgiftRL)).contains("Car"), "the room's gift panel ready");
        host.click(room.findViewById(R.id.iv_bottom_gift));// the gift button opens the gift panel
        host.tap(room, "Car");
        // Sends one car at a time and waits until the anchor has received count SGG results. The
        // loop variable is copied into count because the lambda can only capture an effectively
        // final local.
        for (int sent = 1; sent <= 2; sent++) {
            int count = sent;
            host.click(room.findViewById(R.id.roomgiftRL).findViewById(R.id.tv_sendgift));
            host.until(() -> anchorRoom.frames.stream().filter(f -> "sendGiftResult".equals(f.get("action2").getAsString())
                    && f.get("r").getAsString().startsWith("SGG")).count() == count, "car " + count + " reaches the anchor");
        }
        anchorRoom.close();
        host.click(room.findViewById(R.id.iv_close));

        host.myPage(host.waitFor(HomeActivity.class));
        host.tap("My level");
        host.waitFor(MyLevelActivity.class);
        // 1000 exp passes level 1's 999, so the page shows level 2 with its counter back at 0 of
        // 8999.
        host.waitForTexts("LV 2 | Level 2 | 0/8999");
    }

    @Test
    public void theLevelPageOpensForAUserWhoseExpFiguresAreEmpty() {
        AppHost host = AppHost.start();
        Activity home = host.registerAndLogin("13924000007", "secret1");
        server.Store.User user = server.Store.byLogin("13924000007");
        // Blank strings in both exp fields must still give level 1 and 0/999, as for a user with
        // zero.
        user.set("exp", "");
        user.set("total_send_gift", "");
        host.myPage(home);
        host.tap("My level");
        host.waitFor(MyLevelActivity.class);
        host.waitForTexts("LV 1 | Level 1 | 0/999");
    }

    /** From the main screen: the go-live screen with the title, and the room it opens once its service runs. */
    public static FullScreenPushActivity openRoom(AppHost host, String title) {
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.iv_start_live));
        Activity start = host.waitFor(StartShowActivity.class);
        host.type(start.findViewById(R.id.et_title), title);
        host.click(start.findViewById(R.id.tv_startshow));
        FullScreenPushActivity push = host.waitFor(FullScreenPushActivity.class);
        // Returns only once the room service is active, so callers can act in the room straight
        // away.
        host.until(RoomService::isServiceActive, "the room service runs");
        return push;
    }

    /** From the main screen: the go-live screen, the room, on air for at least the seconds, and the show ended. */
    private static void show(AppHost host, Phone viewer, String room, String title, int seconds) {
        FullScreenPushActivity push = openRoom(host, title);
        // The ready button puts the room on air; the viewer's listing confirms it.
        host.click(push.findViewById(R.id.tv_ready));
        host.until(() -> GoLiveJobTest.listed(viewer, room) != null, "the show on air");
        // The clock starts only after the room is seen listed, so the wait gives at least the
        // given seconds on air; seconds * 1000L multiplies as a long.
        long onAir = System.currentTimeMillis();
        host.until(() -> System.currentTimeMillis() >= onAir + seconds * 1000L, seconds + " s on air");
        host.click(push.findViewById(R.id.iv_close));
        // Closing a live room asks for confirmation in a dialog.
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        host.waitFor(FinishShowActivity.class);
        // Waiting until the room drops out of the listing ensures a following show starts only
        // after this one has ended.
        host.until(() -> GoLiveJobTest.listed(viewer, room) == null, "the show ended");
        host.backTo(HomeActivity.class);
    }

    @Test
    public void twoShowsOfADayAddUpAndAGoLiveScreenLeftAddsNothing() {
        AppHost host = AppHost.start();
        Phone viewer = Phone.register("13924000003", "secret1");
        PersonalScreens.personalPage(host, "13924000004");
        String room = server.Store.byLogin("13924000004").get("haoma");
        host.tap("Home");

        // the room opened, and left before going live
        FullScreenPushActivity push = openRoom(host, "Not tonight");
        host.click(push.findViewById(R.id.iv_close));
        // Closing before going live may or may not raise the confirmation dialog, so it is
        // confirmed only when shown.
        if (AppHost.dialog() != null) {
            host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        }
        host.backTo(HomeActivity.class);
        host.myPage(host.screen());
        host.tap("Live time");
        host.waitFor(MyLiveTimeActivity.class);
        // Opening the room and leaving before going live leaves both figures at zero.
        host.waitForTexts("0\u79d2 | Live time history | 0\u79d2");
        host.backTo(PersonalActivity.class);
        host.tap("Home");

        // Taken before the first show, so elapsed bounds the time both shows can have counted.
        long first = System.currentTimeMillis();
        show(host, viewer, room, "Morning songs", 3);
        show(host, viewer, room, "Evening songs", 2);
        // Whole seconds of wall clock plus 2 of slack, one per show's rounding: if the shows took
        // 7.4 s in all, elapsed is 7 + 2 = 9.
        long elapsed = (System.currentTimeMillis() - first) / 1000 + 2;// each show counts whole seconds of the clock

        host.myPage(host.screen());
        host.tap("Live time");
        MyLiveTimeActivity page = host.waitFor(MyLiveTimeActivity.class);
        TextView today = page.findViewById(R.id.tv_today_time);
        TextView all = page.findViewById(R.id.tv_history_time);
        // each figure comes with its own answer; today's shows are all there is
        host.until(() -> today.getText().toString().matches("\\d+\u79d2") && !"0\u79d2".contentEquals(today.getText())
                && today.getText().toString().equals(all.getText().toString()), "today's time, and all time the same");
        // Strips the unit character to parse the number of seconds.
        long seconds = Long.parseLong(today.getText().toString().replace("\u79d2", ""));
        // At least 3 + 2 = 5 seconds, and at most elapsed.
        assertTrue("both shows, 3 s and 2 s on air at least: " + seconds, seconds >= 5);
        assertTrue("no more than the time the shows took: " + seconds + " of " + elapsed, seconds <= elapsed);
    }

    @Test
    public void anInviteesPaidTopUpIsPromotionIncome() throws Exception {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13924000005");
        host.tap("Promotion");
        MyTuiGuangActivity page = host.waitFor(MyTuiGuangActivity.class);
        // The user's invite code, as the page shows it, builds the expected link below.
        String code = ((TextView) page.findViewById(R.id.tv_code)).getText().toString();
        // the page shows its QR picture, and its share carries the user's own registration link
        String link = LiveServer.HTTP_URL + "/iumobile/h5/reg.php?u=" + code;
        ImageView qr = page.findViewById(R.id.iv_code);
        // Waits until the QR view's current drawable is a Glide-loaded bitmap.
        host.until(() -> qr.getDrawable() != null && qr.getDrawable().getCurrent() instanceof GlideBitmapDrawable, "the QR picture");
        // A share target is installed so the share chooser can hand the text off; the last intent
        // that left the app carries it.
        PersonalScreens.installWeChat();
        host.click(page.findViewById(R.id.iv_share));
        host.click(host.waitFor(ShareChooseActivity.class).findViewById(R.id.wxLL));
        String sent = host.leftApp.get(host.leftApp.size() - 1).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.endsWith("\n" + link));
        host.backTo(PersonalActivity.class);

        // a friend registers, names the code as who brought them, and tops up 10 (100 coins), paid
        Phone friend = Phone.register("13924000006", "secret1");
        // The friend saves the code in its tuijianren field.
        friend.get("v5/users/save", "tuijianren", code);
        RoomPhone.charge(friend, "10");

        host.tap("Promotion");
        host.waitFor(MyTuiGuangActivity.class);
        // After the friend's paid top-up of 10, the income figure reads 10 where it read 0 before.
        host.waitForTexts("Invite friends: each friend who registers with your code counts for you. | 10 | Income (Coins)");
        // tv_share_count opens the promotion detail, which must list the friend by nickname.
        host.click(host.screen().findViewById(R.id.tv_share_count));// the promotion detail, below the fold
        host.waitFor(com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangDetailActivity.class);
        host.waitForText(friend.user.get("nickname"));
    }
}
