/*
 * Drives the app under Robolectric through whole viewer journeys in live rooms. Each test
 * registers anchors and viewers with Phone and starts their shows. It opens RoomPhone sessions for
 * the users that must send or watch room traffic, logs one viewer into the app through AppHost,
 * and then clicks, types and polls the screens with host.until while checking balances, tickets
 * and the entries the RoomPhone sessions record. The helpers say, sayAs, flown and swipeUp wrap
 * gestures the tests repeat: sayAs picks a paid message kind and then hands over to say, flown
 * holds frames still around a send so a flying line can be caught on screen, and swipeUp draws a
 * drag up the room's pager. Tests that shorten room timers write a deep copy of the "room_timers"
 * catalog entry and put the saved entry back in a finally block, so later steps and tests see the
 * usual timings.
 */
package com.bratetix.commonapp.module.room.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personalfunc.level.PersonalFiguresJobTest;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.anchor.GoLiveJobTest;
import com.bratetix.commonapp.module.room.pwdroom.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.JoinFGHalfActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import server.Catalog;
import server.Store;

/** Watching a live room from the hot list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

    /**
     * One viewer's whole visit: entry, chat, gifts with an affordable and an unaffordable price,
     * the gift count picker, the ranking, following the anchor from its card, reaching the room
     * again from the anchor's page, and the leave prompt that appears once the gift panel has been
     * opened.
     */
    @Test
    public void aViewerOpensTheRoomChatsGivesAGiftAndFollowsTheAnchor() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13710000001", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Morning talk", "room_type", "normal");
        // The anchor's own session in its own room, identified by its haoma; the test polls it to
        // see what reaches the anchor.
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone me = Phone.register("13710000002", "secret2");
        RoomPhone.charge(me, "10");// a top-up of 100 coins this user has paid
        Activity home = host.logIn(me.user.get("haoma"), "secret2");
        host.tap(home, "Morning talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        // A total of "2" counts the anchor's own session plus this viewer, so the wait ends only
        // once the app's entry has reached the room.
        host.until(() -> anchorRoom.last("welcome", f -> f.get("totalpeople").getAsString().equals("2")) != null, "the viewer in the room");
        host.until(() -> (AppHost.shown(room, anchor.user.get("nickname")) != null), "the anchor's name");
        host.until(() -> AppHost.shown(room, me.user.get("nickname") + " came in") != null, "the viewer's own entry line");
        assertTrue((AppHost.shown(room, anchor.user.get("haoma")) != null));
        // AppHost.placeholders collects from the whole decor view, and the "[]" comparison expects
        // it to find nothing once the room has filled in its texts.
        assertEquals("[]", AppHost.placeholders(room.getWindow().getDecorView()).toString());
        assertFalse(room.findViewById(R.id.pkValueView).isShown());// no PK bar outside a PK

        say(host, room, "Hello there");
        host.until(() -> (AppHost.shown(room, "Hello there") != null), "the chat line in the room");
        assertTrue(anchorRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Hello there")) != null);

        // The panel is the first child of the gift container; it is moved by its translation
        // rather than hidden, so its Y offset tells whether it is on screen.
        View panel = ((ViewGroup) room.findViewById(R.id.roomgiftRL)).getChildAt(0);
        assertTrue(panel.getTranslationY() > 0);// below, out of sight
        host.click(room.findViewById(R.id.iv_bottom_gift));
        // Polled rather than checked once, because the panel slides in and reaches 0 only when its
        // movement has finished.
        host.until(() -> panel.getTranslationY() == 0, "the gift panel on screen");
        host.tap(room, "Heart");
        host.click(room.findViewById(R.id.roomgiftRL).findViewById(R.id.tv_sendgift));
        // The anchor's session is polled for a sendGiftResult whose r field begins with "SGG",
        // which proves the gift went through the room and not only through the app.
        host.until(() -> anchorRoom.last("sendGiftResult", f -> f.get("r").getAsString().startsWith("SGG")) != null, "the gift reaches the anchor");
        // The Heart costs 50: the viewer goes from 100 to 50 coins and the anchor's ticket goes
        // from 0 to 50.
        assertEquals(50, me.user.number("balance"));
        assertEquals(50, anchor.user.number("ticket"));
        // AppHost.texts joins the panel's texts, so "| 50 | Charge" shows that the balance next to
        // the Charge button was refreshed after the gift.
        host.until(() -> (AppHost.shown(room, "Heart") != null) && AppHost.texts(room.findViewById(R.id.roomgiftRL)).contains("| 50 | Charge"),
                "the balance after the gift in the gift panel");
        host.until(() -> (AppHost.shown(room, me.user.get("nickname")) != null) && (AppHost.shown(room, "1个Heart") != null), "the gift shown in the room");

        host.tap(room, "Car");// 500, more than the 50 left
        host.click(room.findViewById(R.id.roomgiftRL).findViewById(R.id.tv_sendgift));
        host.until(() -> (AppHost.shown(room, "Your balance is not enough") != null), "the refusal in the room");
        // The refused Car leaves the balance at 50, so nothing was taken for a gift that was not
        // sent.
        assertEquals(50, me.user.number("balance"));
        View gifts = room.findViewById(R.id.roomgiftRL);
        // The same container is looked up once and reused by the steps below, which work only
        // inside the gift panel.
        host.until(() -> gifts.findViewById(R.id.tv_sendgift).isShown(), "the combo over, Send back");
        host.click(gifts.findViewById(R.id.countLL));// how many to give: the counts to choose from
        host.click(gifts.findViewById(R.id.tv_count_5));
        // Both conditions together: the Send button now reads a count of 5, and the list of counts
        // has closed after the choice.
        host.until(() -> AppHost.texts(gifts).contains("| 5 | Send") && !gifts.findViewById(R.id.tv_count_5).isShown(), "five chosen");

        // The ranking screen opens on top of the room; it should list this viewer as a giver
        // because of the Heart given above.
        host.click(room.findViewById(R.id.pointLL));// the room's ranking: its gift givers of this run
        host.waitFor(com.bratetix.commonapp.router.impl.RoomRankActivity.class);
        host.waitForTexts(me.user.get("nickname"));
        // The steps below use the room activity held in room, so the test returns to it rather
        // than opening a new one.
        host.backTo(FullScreenPullActivity.class);

        host.click(room.findViewById(R.id.anchorRL));// the anchor's card: its Follow
        View card = room.findViewById(R.id.userCardRL);
        TextView follow = card.findViewById(R.id.tv_follow);
        host.until(() -> AppHost.find(card, anchor.user.get("haoma")) != null, "the anchor on the card");
        host.click(follow);
        // Following is checked in the Store and in the room's top bar, whose follow button must
        // hide once the anchor is followed.
        host.until(() -> Store.follows(me.user, anchor.user) && !room.findViewById(R.id.tv_anchor_follow_status).isShown(), "the anchor followed, the top bar too");
        host.click(card.findViewById(R.id.iv_close));
        host.until(() -> !card.isShown(), "the card closed");
        host.click(room.findViewById(R.id.anchorRL));// the card again
        // The card is closed and opened again so the Following label comes from a fresh load and
        // is not just the state left behind by the click.
        host.until(() -> follow.isShown() && "Following".contentEquals(follow.getText()), "the card shows the anchor followed");
        assertFalse(room.findViewById(R.id.userCardRL).findViewById(R.id.tv_mute).isShown());// not on the mic: no Mute

        host.click(room.findViewById(R.id.userCardRL).findViewById(R.id.homeLL));// the card's Home: the anchor's page
        Activity page = host.waitFor(UserInfoActivity.class);
        host.click(page.findViewById(R.id.isshowView));// its live badge: the same room again
        // The new room must be a different FullScreenPullActivity instance from the first one,
        // which is still held in room.
        host.until(() -> host.screen() instanceof FullScreenPullActivity && host.screen() != room, "the room opened again");
        Activity again = host.screen();
        host.until(() -> AppHost.shown(again, "Welcome to the live rooms") != null, "the room's notice");
        say(host, again, "Hello again");
        host.until(() -> anchorRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Hello again")) != null, "the chat reaches the anchor");
        // The back key leaves this second room for the anchor's page it was opened from, and a
        // second back key leaves that page for the list.
        again.onBackPressed();// the back key: the anchor's page, then the list
        host.until(() -> host.screen() == page, "the anchor's page on leaving the room");
        page.onBackPressed();
        host.until(() -> host.screen() == home, "the list on leaving the anchor's page");

        // A third entry into the same room, so that the back key meets a room where the gift panel
        // has been opened and asks before leaving.
        host.tap(home, "Morning talk");// once the gift panel has been opened, the back key asks to leave
        FullScreenPullActivity last = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(last, "Welcome to the live rooms") != null, "the room's notice");
        View lastPanel = ((ViewGroup) last.findViewById(R.id.roomgiftRL)).getChildAt(0);
        host.click(last.findViewById(R.id.iv_bottom_gift));
        host.until(() -> lastPanel.getTranslationY() == 0, "the gift panel on screen");
        last.onBackPressed();
        host.until(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Leave this room?"), "the room asks to leave");
        // Cancel keeps the viewer in the room; the chat that follows proves the room still sends
        // after the prompt.
        host.click(AppHost.dialog().findViewById(R.id.tv_cancel));// staying: the chat button back on the screen
        say(host, last, "Still here");
        host.until(() -> anchorRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Still here")) != null, "the chat reaches the anchor");
        last.onBackPressed();
        host.until(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Leave this room?"), "the room asks again");
        // OK on the second prompt leaves the room and returns to the list activity held in home.
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        host.until(() -> host.screen() == home, "the list on leaving the room");
        anchorRoom.close();
    }

    /**
     * The room's ranking screen must still list a giver after AppHost.recreate rebuilds it, as the
     * system does for a screen it let go in the background.
     */
    @Test
    public void theRoomsRankingRebuiltByTheSystemStillListsTheRoomsGivers() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13965700001", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "i64g7 talk", "room_type", "normal");
        Phone giver = Phone.register("13965700002", "secret2");
        giver.get("v5/users/save", "nickname", "Giver i64g7");
        RoomPhone.charge(giver, "10");
        // The giver joins the anchor's room through its own session and gives there without the
        // app, so the ranking gets data before this viewer arrives.
        RoomPhone giverRoom = new RoomPhone(giver.user, anchor.user.get("haoma"));
        giverRoom.send("sendGift", "giftid", "2", "giftnum", "1", "touserid", anchor.user.id);
        // Gift id 2 takes 50 of the giver's 100 coins, so a balance of 50 shows the gift was
        // taken.
        host.until(() -> giver.user.number("balance") == 50, "the gift given");
        Phone me = Phone.register("13965700003", "secret3");
        host.tap(host.logIn(me.user.get("haoma"), "secret3"), "i64g7 talk");
        host.click(host.waitFor(FullScreenPullActivity.class).findViewById(R.id.pointLL));
        host.waitFor(com.bratetix.commonapp.router.impl.RoomRankActivity.class);
        host.waitForText("Giver i64g7");
        // The same text is awaited again after recreating, so the ranking is reloaded for the
        // rebuilt screen.
        host.recreate();// as after the system let it go behind
        host.waitForText("Giver i64g7");
        giverRoom.close();
        // The anchor ends its show because this test never opens a RoomPhone in the anchor's name
        // to close.
        anchor.get("iumobile/apis/index.php", "action", "endshow");
    }

    /**
     * Three rooms in one run: one paid by the minute that the viewer can afford for a while, one
     * whose price is above the balance, and one locked by a password read from the anchor's
     * session.
     */
    @Test
    public void aRoomPaidByTheMinuteChargesEachMinuteAndAPasswordRoomLetsInOnlyTheRightPassword() throws Exception {
        AppHost host = AppHost.start();
        Phone paid = Phone.register("13710000011", "secret1");
        paid.get("iumobile/apis/index.php", "action", "startshow", "title", "Paid talk", "room_type", "normal");
        // Type "1" with a money of "30" sets a price per minute; the pay step shown to the viewer
        // quotes that 30.
        paid.get("v5/liveroom/shoufeioption", "type", "1", "money", "30");// the anchor's price, in the settings
        RoomPhone paidRoom = new RoomPhone(paid.user, paid.user.get("haoma"));
        paidRoom.send("{\"action2\":\"begin_pay_mode\"}");// the anchor's more panel: a paid room (a frame with no keys)
        Phone dear = Phone.register("13710000012", "secret2");
        dear.get("iumobile/apis/index.php", "action", "startshow", "title", "Dear talk", "room_type", "normal");
        // The same per-minute type at 120, more than the 100 coins the viewer has.
        dear.get("v5/liveroom/shoufeioption", "type", "1", "money", "120");
        RoomPhone dearRoom = new RoomPhone(dear.user, dear.user.get("haoma"));
        dearRoom.send("{\"action2\":\"begin_pay_mode\"}");
        Phone locked = Phone.register("13710000013", "secret3");
        locked.get("iumobile/apis/index.php", "action", "startshow", "title", "Locked talk", "room_type", "normal");
        RoomPhone lockedRoom = new RoomPhone(locked.user, locked.user.get("haoma"));
        lockedRoom.send("change_room_title", "pwdstatus", "1");// the anchor's more panel: a password room
        host.until(() -> lockedRoom.last("change_room_title", f -> true) != null, "the room's password");
        // The anchor's session received the new password in the pwdnew field of the
        // change_room_title entry; the viewer types it in below.
        String password = lockedRoom.last("change_room_title", f -> true).get("pwdnew").getAsString();
        Phone me = Phone.register("13710000014", "secret4");
        RoomPhone.charge(me, "10");// 100 coins
        Activity home = host.logIn(me.user.get("haoma"), "secret4");

        JsonElement timers = Catalog.get("room_timers");
        // A deep copy is changed so the saved entry in timers stays as it was and can be put back
        // in the finally block.
        JsonObject shortMinutes = timers.getAsJsonObject().deepCopy();
        shortMinutes.addProperty("pay_minute_seconds", 3);// a paid minute lasts 3 s of the test's clock
        Catalog.put("room_timers", shortMinutes);
        try {
            host.tap(home, "Paid talk");
            host.until(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("paid room: 30 Coins a minute"), "the pay step");
            host.click(AppHost.dialog().findViewById(R.id.tv_ok));
            FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
            host.until(() -> AppHost.shown(room, paid.user.get("nickname")) != null, "the paid room");
            // At 30 coins a paid minute, 100 coins pay for three minutes and leave 10, less than a
            // fourth minute, so the kick-out tip follows.
            host.waitFor(com.bratetix.commonapp.module.room.extra.KickOutTipActivity.class);// charged each minute, till short
            host.waitForTexts("Your balance is not enough for this room");
            assertEquals(10, me.user.number("balance"));
        } finally {
            // Restored even when a wait above fails, so other rooms and tests are not left with
            // 3-second minutes.
            Catalog.put("room_timers", timers);
        }
        // backTo returns the list activity, which may be a different instance after the rooms
        // shown above, so home is reassigned.
        home = host.backTo(HomeActivity.class);

        host.tap(home, "Dear talk");// 120, more than the balance
        host.until(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.tv_ok) != null, "the pay step");
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        // 120 is more than the 10 coins left, so the pay step is refused with a toast and the
        // balance stays at 10.
        host.until(() -> AppHost.toast().equals("Not enough balance for this paid room"), "the refusal");
        assertEquals(10, me.user.number("balance"));
        host.waitFor(HomeActivity.class);

        host.tap(home, "Locked talk");
        PasswordEntryActivity entry = host.waitFor(PasswordEntryActivity.class);
        // The wrong password is chosen to differ from the real one, so the first pass is always
        // refused whatever password the room drew.
        String wrong = password.equals("111111") ? "222222" : "111111";
        // Two passes over the same entry screen: first the wrong password, then the right one.
        for (String typed : new String[]{wrong, password}) {
            for (char digit : typed.toCharArray()) {
                // Subtracting '0' turns each typed character into its digit, which indexes DIGITS;
                // a password with anything other than digits would not map onto a key.
                host.click(entry.findViewById(DIGITS[digit - '0']));
            }
            host.click(entry.findViewById(R.id.tv_ok));
            if (typed.equals(wrong)) {
                host.until(() -> AppHost.toast().equals("Wrong room password"), "the wrong password refused");
                assertEquals(PasswordEntryActivity.class, host.screen().getClass());
                // backRL is clicked once per digit of the wrong entry, so that the correct
                // password is typed into an empty field on the next pass.
                for (int i = 0; i < wrong.length(); i++) {
                    host.click(entry.findViewById(R.id.backRL));
                }
            }
        }
        FullScreenPullActivity lockedIn = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(lockedIn, locked.user.get("nickname")) != null, "the password room");
        paidRoom.close();
        dearRoom.close();
        lockedRoom.close();
    }

    /**
     * A room charged on entry with type "2" and money "120" shows no pay step; a viewer holding
     * 100 coins is sent to the kick-out tip, and its Top up button leads to the balance screen.
     */
    @Test
    public void aViewerWithTooLittleBalanceForARoomChargedOnEntrySeesTheKickOutTip() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13710000021", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Entry fee talk", "room_type", "normal");
        anchor.get("v5/liveroom/shoufeioption", "type", "2", "money", "120");// charged on entry, no pay step
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        anchorRoom.send("{\"action2\":\"begin_pay_mode\"}");
        Phone me = Phone.register("13710000022", "secret2");
        RoomPhone.charge(me, "10");// 100 coins, less than the price
        Activity home = host.logIn(me.user.get("haoma"), "secret2");
        host.tap(home, "Entry fee talk");
        Activity tip = host.waitFor(com.bratetix.commonapp.module.room.extra.KickOutTipActivity.class);
        host.waitForTexts("Your balance is not enough for this room");
        assertEquals("Top up", ((android.widget.TextView) tip.findViewById(R.id.tv_yes)).getText().toString());
        // Still 100 coins: nothing is taken when the entry price is above the balance.
        assertEquals(100, me.user.number("balance"));
        host.click(tip.findViewById(R.id.tv_yes));
        host.waitFor(com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity.class);
        anchorRoom.close();
    }

    /**
     * With two rooms on air, the busier one is opened from the list. A swipe up moves the viewer
     * to the quieter room, and leaving that room returns to the list. The busier room can then be
     * entered again, and the viewer can finally go live.
     */
    @Test
    public void withTwoRoomsOnAirARoomOpensInThePagerTakesTapsAndASwipeUpOpensTheRoomBelow() throws Exception {
        AppHost host = AppHost.start();
        Phone early = Phone.register("13710000031", "secret1");
        early.get("iumobile/apis/index.php", "action", "startshow", "title", "Early talk", "room_type", "normal");
        Phone late = Phone.register("13710000032", "secret2");
        late.get("iumobile/apis/index.php", "action", "startshow", "title", "Late talk", "room_type", "normal");
        RoomPhone lateRoom = new RoomPhone(late.user, late.user.get("haoma"));// one more in the room: above in the hot list
        Phone me = Phone.register("13710000033", "secret3");
        Activity home = host.logIn(me.user.get("haoma"), "secret3");
        host.tap(home, "Late talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        // Two people: the anchor's own session and this viewer.
        host.until(() -> lateRoom.last("welcome", f -> f.get("totalpeople").getAsString().equals("2")) != null, "the viewer in the room");
        // The follow button in the room's top bar, rather than the anchor's card used in the first
        // test.
        host.click(room.findViewById(R.id.tv_anchor_follow_status));
        host.until(() -> Store.follows(me.user, late.user), "the anchor followed");

        FullScreenPullActivity below = swipeUp(host, room, early, me);// the room below on air is a neighbour
        say(host, below, "Hello below");
        host.until(() -> AppHost.shown(below, "Hello below") != null, "the chat line in the room below");
        // The room reached by swiping must keep its connection; no lost-connection line may show
        // there.
        assertNull(AppHost.shown(below, "The room connection was lost"));
        host.click(below.findViewById(R.id.iv_close));
        // Closing the room below goes straight to the list and not back to the room above it.
        host.until(() -> host.screen() instanceof HomeActivity, "the list straight after the room below");

        host.tap(home, "Late talk");// the room left behind is live again
        FullScreenPullActivity again = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(again, me.user.get("nickname") + " came in") != null, "the entry line on coming back");
        say(host, again, "Back again");
        host.until(() -> lateRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Back again")) != null, "the chat reaches the anchor");
        // The room reached by the second swipe is left with a single back key, which must reach
        // the list.
        swipeUp(host, again, early, me).onBackPressed();// the back key, once
        host.until(() -> host.screen() instanceof HomeActivity, "the list straight after the back key");
        // tv_ready is clicked on the screen PersonalFiguresJobTest.openRoom returns for the title
        // "My turn"; the wait after it polls GoLiveJobTest.listed until the viewer's haoma shows
        // up.
        host.click(PersonalFiguresJobTest.openRoom(host, "My turn").findViewById(R.id.tv_ready));// then the viewer goes live
        host.until(() -> GoLiveJobTest.listed(late, me.user.get("haoma")) != null, "the viewer's show on air");
        lateRoom.close();
    }

    /**
     * The bottom arrow opens the PK layout with its "Take a seat" line, and a tap on the room's
     * touch view still brings the room's controls up without leaving the room.
     */
    @Test
    public void theBottomArrowOpensThePkLayoutInTheRoom() throws Exception {
        AppHost host = AppHost.start();
        Phone below = Phone.register("13964700001", "secret1");
        below.get("iumobile/apis/index.php", "action", "startshow", "title", "Arrow talk below", "room_type", "normal");
        Phone anchor = Phone.register("13964700002", "secret2");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Arrow talk", "room_type", "normal");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));// one more in the room: above in the hot list
        Phone me = Phone.register("13964700003", "secret3");
        host.tap(host.logIn(me.user.get("haoma"), "secret3"), "Arrow talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(room, me.user.get("nickname") + " came in") != null, "the viewer in the room");
        host.click(room.findViewById(R.id.iv_bottom_arrow));
        // Both the PK view and its seat text must show, so a PK view that is still empty does not
        // end the wait.
        host.until(() -> room.findViewById(R.id.lianmaiPkView).isShown() && AppHost.shown(room, "Take a seat") != null, "the PK layout");
        View touch = room.findViewById(R.id.touchView);// a tap on the room: the room's controls and a like
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart form a tap and not a drag, so the pager should
        // not move to another room.
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 0, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 0, 0));
        host.until(() -> room.findViewById(R.id.iv_close).isShown(), "the room's controls");
        // Checked after the controls appear: the tap must not have opened another screen.
        assertTrue(host.screen() == room);
        anchorRoom.close();
    }

    /**
     * Two anchors start a one-minute PK through their sessions, using timers shortened to seconds.
     * The viewer's room shows the PK bar with the inviter and the invited anchor on their sides.
     * The bar hides again once the PK is over.
     */
    @Test
    public void aViewerSeesTheAnchorsPkOnTheBarUntilItIsOver() throws Exception {
        AppHost host = AppHost.start();
        Phone rival = Phone.register("13964800001", "secret1");
        rival.get("iumobile/apis/index.php", "action", "startshow", "title", "Duel rival", "room_type", "normal");
        RoomPhone rivalRoom = new RoomPhone(rival.user, rival.user.get("haoma"));
        Phone anchor = Phone.register("13964800002", "secret2");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Duel talk", "room_type", "normal");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone me = Phone.register("13964800003", "secret3");
        host.tap(host.logIn(me.user.get("haoma"), "secret3"), "Duel talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(room, me.user.get("nickname") + " came in") != null, "the viewer in the room");
        JsonElement timers = Catalog.get("room_timers");
        // Deep-copied so the saved timers can be put back unchanged in the finally block.
        JsonObject shortMinutes = timers.getAsJsonObject().deepCopy();
        shortMinutes.addProperty("pk_minute_seconds", 4);// a PK minute lasts 4 s of the test's clock
        shortMinutes.addProperty("pk_result_seconds", 2);
        Catalog.put("room_timers", shortMinutes);
        try {
            // A PK of one minute, which with the timers above lasts 4 seconds before a 2-second
            // result phase.
            anchorRoom.send("pk_tozhubo", "jieshouren", rival.user.get("haoma"), "time", "1");
            host.until(() -> rivalRoom.last("pk_fromzhubo", f -> true) != null, "the invitation reaches the rival");
            // The rival accepts, naming the inviting anchor by its haoma; only after this is the
            // PK bar expected in the viewer's room.
            rivalRoom.send("pk_agree", "faqiren", anchor.user.get("haoma"));
            View bar = room.findViewById(R.id.pkValueView);
            host.until(bar::isShown, "the PK bar in the viewer's room");
            // tv_fqr holds the name of the anchor who sent the invitation and tv_jsr the name of
            // the rival who accepted it.
            assertEquals(anchor.user.get("nickname"), ((TextView) bar.findViewById(R.id.tv_fqr)).getText().toString());
            assertEquals(rival.user.get("nickname"), ((TextView) bar.findViewById(R.id.tv_jsr)).getText().toString());
            host.until(() -> anchorRoom.last("pk_over", f -> true) != null, "the PK over");
            // The pk_over entry reaches the anchor's session first; the bar may still hide a
            // little later, so it is polled separately.
            host.until(() -> !bar.isShown(), "the PK bar gone once the PK is over");
        } finally {
            Catalog.put("room_timers", timers);
        }
        anchorRoom.close();
        rivalRoom.close();
    }

    /**
     * The room's user list is opened through the fan group sheet and closed with the back key;
     * after that, a swipe up must still reach the room below.
     */
    @Test
    public void aSwipeUpStillOpensTheRoomBelowOnceTheUserListHasBeenOpenedAndClosed() throws Exception {
        AppHost host = AppHost.start();
        Phone below = Phone.register("13962050001", "secret1");
        below.get("iumobile/apis/index.php", "action", "startshow", "title", "Quiet talk", "room_type", "normal");
        Phone busy = Phone.register("13962050002", "secret2");
        busy.get("iumobile/apis/index.php", "action", "startshow", "title", "Busy talk", "room_type", "normal");
        RoomPhone busyRoom = new RoomPhone(busy.user, busy.user.get("haoma"));// one more in the room: above in the hot list
        Phone me = Phone.register("13962050003", "secret3");
        host.tap(host.logIn(me.user.get("haoma"), "secret3"), "Busy talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(room, me.user.get("nickname") + " came in") != null, "the viewer in the room");
        View list = room.findViewById(R.id.mixuserListView);
        host.click(room.findViewById(R.id.iv_fansgroup));// the fan group's sheet: its fan list is the room's user list
        host.click(host.waitFor(JoinFGHalfActivity.class).findViewById(R.id.iv_fanlist));
        // The sheet must have closed back to the room with the list open, so both conditions are
        // polled together.
        host.until(() -> host.screen() == room && list.isShown(), "the user list open");
        // Here the back key closes the list, and the viewer stays in the room.
        room.onBackPressed();
        host.until(() -> !list.isShown(), "the user list closed");
        swipeUp(host, room, below, me);
        busyRoom.close();
    }

    /**
     * The chat box's three paid kinds are sent and each is checked in the room, in the balance and
     * on the server side. The loudspeaker and go-to-room kinds also reach a second room. A
     * go-to-room line seen in that second room leads back to the room it came from.
     */
    @Test
    public void theChatBoxsBulletLoudspeakerAndGoToRoomAreChargedAndShownAndAGoToRoomLineTappedElsewhereLeadsToItsRoom() throws Exception {
        AppHost host = AppHost.start();
        Phone me = Phone.register("13710000043", "secret3");
        RoomPhone.charge(me, "30");// 300 coins
        Phone friend = Phone.register("13710000044", "secret4");
        RoomPhone.charge(friend, "20");
        Phone anchor = Phone.register("13710000041", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Bullet talk", "room_type", "normal");
        Phone other = Phone.register("13710000042", "secret2");
        other.get("iumobile/apis/index.php", "action", "startshow", "title", "Other talk", "room_type", "normal");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        RoomPhone otherRoom = new RoomPhone(other.user, other.user.get("haoma"));
        // A second viewer's session in the anchor's room, used to send paid lines that this viewer
        // did not pay for.
        RoomPhone friendInRoom = new RoomPhone(friend.user, anchor.user.get("haoma"));
        Activity home = host.logIn(me.user.get("haoma"), "secret3");
        host.tap(home, "Bullet talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(room, me.user.get("nickname") + " came in") != null, "the viewer in the room");

        flown(host, room, R.id.roomFlyMsgFL, "Flying hello", () -> sayAs(host, room, R.id.tv_danmu, "Flying hello"));// a bullet: flymsg_price
        // The sendGiftResult entry carries "SFM", the anchor's haoma and the text, which proves
        // the bullet went through the room as a paid item.
        assertTrue(anchorRoom.last("sendGiftResult", f -> f.get("r").getAsString().startsWith("SFM" + anchor.user.get("haoma") + ",|Flying hello")) != null);
        // A bullet costs 10: 300 coins become 290.
        assertEquals(290, me.user.number("balance"));
        flown(host, room, R.id.firstPaoDao, "Hear ye", () -> sayAs(host, room, R.id.tv_laba, "Hear ye"));// a loudspeaker: announce_price, to every room
        // A loudspeaker costs 100: 290 coins become 190.
        assertEquals(190, me.user.number("balance"));
        // The loudspeaker reaches the other anchor's room as an announce entry beginning with
        // "SAN", the first anchor's haoma and the text.
        assertTrue(otherRoom.last("announce", f -> f.get("msg").getAsString().startsWith("SAN" + anchor.user.get("haoma") + ",|Hear ye")) != null);
        flown(host, room, R.id.firstPaoDao, "Hear me too", () -> friendInRoom.send("sendGift", "giftid", "65", "giftnum", "1",
                "giftwords", "Hear me too", "touserid", anchor.user.id));// another viewer's loudspeaker: in the strip after the first
        flown(host, room, R.id.roomFlyMsgFL, "Come over", () -> sayAs(host, room, R.id.tv_skip, "Come over"));// go to room: announce_price
        // A go-to-room line also costs 100: 190 coins become 90.
        assertEquals(90, me.user.number("balance"));
        assertEquals("Go to room100Coins", ((TextView) room.findViewById(R.id.et_content)).getHint().toString());// its price, as the other kinds
        // The viewer spent 300 − 90 = 210, so the other 100 of the anchor's 310 comes from the
        // friend's loudspeaker, gift id 65.
        assertEquals(310, anchor.user.number("ticket"));
        assertTrue(otherRoom.last("announce", f -> f.get("msg").getAsString().startsWith("SAN" + anchor.user.get("haoma") + ",|Come over")) != null);

        host.click(room.findViewById(R.id.iv_close));
        host.until(() -> host.screen() instanceof HomeActivity, "the list");
        host.tap(home, "Other talk");
        FullScreenPullActivity elsewhere = host.waitFor(FullScreenPullActivity.class);
        host.until(() -> AppHost.shown(elsewhere, me.user.get("nickname") + " came in") != null, "the viewer in the other room");
        // Gift id 90 with words is the friend's go-to-room line; it is sent from the first room
        // and must fly in the room the viewer is now watching.
        flown(host, elsewhere, R.id.roomFlyMsgFL, "Join us", () -> friendInRoom.send("sendGift", "giftid", "90", "giftnum", "1",
                "giftwords", "Join us", "touserid", anchor.user.id));// go to room, sent from the first room
        // Tapping the flying line must take the viewer out of this room and into the room the line
        // was sent from.
        host.tap(elsewhere, "Join us");
        host.until(() -> host.screen() != elsewhere && AppHost.shown(host.screen(), anchor.user.get("nickname")) != null
                && AppHost.shown(host.screen(), me.user.get("nickname") + " came in") != null, "the viewer in the sender's room");
        say(host, host.screen(), "Here I am");
        // The chat reaching the first anchor's session shows that the room reached through the
        // line is the sender's room.
        host.until(() -> anchorRoom.last("getMessage", f -> f.get("msg").getAsString().equals("Here I am")) != null, "the chat reaches its anchor");
        anchorRoom.close();
        otherRoom.close();
        friendInRoom.close();
    }

    /** A chat line sent in the room: the chat button opens the input, the text typed and sent. */
    public static void say(AppHost host, Activity room, String text) {
        // The chat button has to open the input before the text field can be typed into.
        host.click(room.findViewById(R.id.iv_bottom_edit));
        host.type(room.findViewById(R.id.et_content), text);
        host.click(room.findViewById(R.id.tv_send));
    }

    /** A line of one of the chat box's paid kinds (the view of its kind in the input's list), sent as a chat line is. */
    private static void sayAs(AppHost host, Activity room, int kind, String text) {
        // The input is opened and its kind list chosen first. say then clicks the chat button
        // again before typing, so the chosen kind must still be in effect when the text is sent.
        host.click(room.findViewById(R.id.iv_bottom_edit));
        host.click(room.findViewById(R.id.tv_msgtype));
        host.click(room.findViewById(kind));
        say(host, room, text);
    }

    /**
     * A fly message sent, then shown in the room's area where a thumb finds it. Robolectric's frames move its clock on
     * by themselves, so a message's whole flight would pass within one step: meanwhile they keep to the steps' clock.
     */
    private static void flown(AppHost host, Activity room, int area, String text, Runnable send) {
        // With frames paused, the line moves only as host.until's steps advance the clock, so it
        // can be caught while still inside the area.
        ShadowChoreographer.setPaused(true);
        try {
            send.run();
            host.until(() -> {
                TextView found = AppHost.find(room.findViewById(area), text);
                // The view has to be found, shown, and have some part inside the visible window.
                // getGlobalVisibleRect returns false once the line has flown out of view.
                return found != null && found.isShown() && found.getGlobalVisibleRect(new android.graphics.Rect());
            }, "\"" + text + "\" flying in the room");
        } finally {
            // Unpaused even when the wait fails, so later steps and tests get frames again.
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A thumb drawn up the room's pager; the room below it, once it shows its anchor and the viewer's entry line. */
    private static FullScreenPullActivity swipeUp(AppHost host, FullScreenPullActivity room, Phone anchor, Phone viewer) {
        View pager = room.findViewById(R.id.viewPager);
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        // Eleven events 20 ms apart: a DOWN at i = 0, nine MOVEs and an UP at i = 10. Together
        // they take 200 ms.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger moves from 0.9 of the pager's height up to 0.9 − 0.08 × 10 = 0.1 of it,
            // at the horizontal middle. That is a long, quick upward drag.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, pager.getHeight() * (0.9f - 0.08f * i), 0));
        }
        // The new room counts only when it is another screen that shows the given anchor's name
        // and the viewer's own entry line, so a half-loaded room does not end the wait.
        host.until(() -> host.screen() != room && AppHost.shown(host.screen(), anchor.user.get("nickname")) != null
                && AppHost.shown(host.screen(), viewer.user.get("nickname") + " came in") != null, "the viewer in the room below");
        return (FullScreenPullActivity) host.screen();
    }

    /**
     * Ordered so that each index equals the digit of its key, so DIGITS[7] is tv_7, which lets a
     * typed digit pick its key by subtraction.
     */
    private static final int[] DIGITS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,
            R.id.tv_7, R.id.tv_8, R.id.tv_9};
}
