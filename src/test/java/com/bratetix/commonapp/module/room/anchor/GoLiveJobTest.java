/*
 * Drives the app as an anchor through three whole shows. It checks a video show from the start
 * screen to the finish page, an anchor's product shelf as seen in a viewer's room, and a paid,
 * locked show that charges its viewers. Other users act through Phone calls to the server's API
 * and through RoomPhone websocket clients in the room. The app's screens are driven through
 * AppHost. Helpers find a room in the hot list, follow a page link through the JavaScript bridge,
 * and end a show back to the main screen.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.pwdroom.RoomPwdShareActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Going live from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    /** The room in the hot list the phone's user sees (other tests of the run may have rooms on air), or null. */
    public static JsonObject listed(Phone phone, String room) {
        // Only the first page of up to 100 hot rooms is searched. A room is matched by the haoma
        // of its anchor against the room number.
        for (JsonElement item : phone.get("v5/live/list/hot", "page", "0", "num", "100").getAsJsonArray("data")) {
            if (room.equals(item.getAsJsonObject().getAsJsonObject("anchor").get("haoma").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The viewer is charged before the show starts, so a gift can be paid for later.
     */
    @Test
    public void aVideoShowGoesLiveIsListedForOthersAndEndsOnTheFinishPage() throws Exception {
        AppHost host = AppHost.start();
        Phone viewer = Phone.register("13910000001", "secret1");
        RoomPhone.charge(viewer, "10");// a top-up of 100 coins the viewer has paid
        Activity home = host.registerAndLogin("13910000002", "secret2");
        String room = server.Store.byLogin("13910000002").get("haoma");
        host.click(home.findViewById(R.id.iv_start_live));
        Activity start = host.waitFor(StartShowActivity.class);
        // An empty title blocks the start with a toast, and the start screen stays the current
        // one.
        host.type(start.findViewById(R.id.et_title), "");// a show needs a title
        host.click(start.findViewById(R.id.tv_startshow));
        assertEquals("Enter a title for the show", AppHost.toast());
        assertEquals(StartShowActivity.class, host.screen().getClass());
        host.type(start.findViewById(R.id.et_title), "Evening songs");
        host.click(start.findViewById(R.id.tv_startshow));
        FullScreenPushActivity push = host.waitFor(FullScreenPushActivity.class);
        // The room service must be running before the ready tap, so the show can go on air.
        host.until(RoomService::isServiceActive, "the room service runs");
        host.click(push.findViewById(R.id.tv_ready));

        // The list is fetched as the viewer sees it, and polled until the room shows up.
        host.until(() -> listed(viewer, room) != null, "the show listed");
        // No template placeholder is left unfilled anywhere in the push screen.
        assertEquals("[]", AppHost.placeholders(push.getWindow().getDecorView()).toString());
        assertFalse(push.findViewById(R.id.pkValueView).isShown());// no PK bar outside a PK
        JsonObject item = listed(viewer, room);
        assertEquals("Evening songs", item.get("showtitle").getAsString());

        // Joining sends the "into" frame, and the server answers with a "welcome" frame.
        RoomPhone phone = new RoomPhone(viewer.user, room);
        host.until(() -> phone.last("welcome", f -> true) != null, "the viewer is in");
        // the anchor's message list shows each viewer's entry line, then the chat line, as they come
        Phone other = Phone.register("13910000003", "secret3");
        host.until(() -> AppHost.shown(push, viewer.user.get("nickname") + " came in") != null, "the viewer's entry line");
        phone.send("sendMessage", "to", "ALL", "msg", "Good evening");
        host.until(() -> AppHost.shown(push, "Good evening") != null, "the viewer's chat line");
        // A "10" top-up gives 100 coins. Horse 1 is bought, then the user's first horse is
        // activated by its id, so the entry line says "rode in on Bike".
        RoomPhone.charge(other, "10");// 100 coins, for a bike (100) the second viewer buys and puts on
        other.get("v5/horse/buy/1");
        other.get("v5/users/horse/active/" + other.get("v5/users/horse").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        RoomPhone otherPhone = new RoomPhone(other.user, room);
        host.until(() -> AppHost.shown(push, other.user.get("nickname") + " rode in on Bike") != null, "the second viewer's entry line, riding");
        otherPhone.send("sendMessage", "to", "ALL", "msg", "Hello from me too");
        host.until(() -> AppHost.shown(push, "Hello from me too") != null, "the second viewer's chat line");
        // The second viewer leaves before the gift, yet the finish page still counts both viewers.
        otherPhone.close();
        // One of gift 2 goes to the anchor's user id from the list item, and the anchor's point
        // counter then reads 50.
        phone.send("sendGift", "giftid", "2", "giftnum", "1", "touserid", item.getAsJsonObject("anchor").get("id").getAsString());
        host.until(() -> "50".contentEquals(((TextView) push.findViewById(R.id.tv_point)).getText()), "the gift's points on the anchor's screen");

        host.click(push.findViewById(R.id.iv_close));
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        Activity finish = host.waitFor(FinishShowActivity.class);
        host.until(() -> "50".equals(((TextView) finish.findViewById(R.id.tv_point)).getText().toString()), "the points of the show");
        assertEquals("2", ((TextView) finish.findViewById(R.id.tv_viewercount)).getText().toString());
        // Once ended, the room is gone from the hot list.
        assertNull(listed(viewer, room));
        // Viewers learn of the end through a sendGiftResult frame whose r is "END".
        host.until(() -> phone.last("sendGiftResult", f -> "END".equals(f.get("r").getAsString())) != null, "the viewer hears the end");
        phone.close();
    }

    /**
     * The anchor is made a passed merchant on the server record, and its three products are added
     * through the API before logging in.
     */
    @Test
    public void anAnchorsShelfOfTheirOwnProductsShowsInAViewersMallPanel() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13910000021", "secret1");
        anchor.user.set("player", "4");// a merchant whose application passed (as MarketJobTest has it): nobody reviews them here
        anchor.user.set("playerpass", "1");
        for (String[] product : new String[][]{{"Glass vase", "45"}, {"Clay pot", "30"}, {"Tea cup", "8"}}) {// as "My products" publishes them
            anchor.get("v5/mall/addproduct", "name", product[0], "price", product[1], "cateid", "1");
        }
        host.logIn(anchor.user.get("haoma"), "secret1");
        // The push screen is opened through a helper of another test class, with the given title.
        FullScreenPushActivity push = com.bratetix.commonapp.module.personalfunc.level.PersonalFiguresJobTest.openRoom(host, "Pottery hour");
        host.click(push.findViewById(R.id.tv_ready));
        host.click(push.findViewById(R.id.iv_bottom_mall));
        View shelf = push.findViewById(R.id.roomProductListView);
        // After each choice the app returns to the push screen, which has to be awaited before the
        // next "add" tap.
        for (String product : new String[]{"Glass vase", "Clay pot", "Tea cup"}) {// each chosen on the library page "Add products" opens
            host.click(shelf.findViewById(R.id.ll_add_product));
            choose(host.waitFor(YXTH5Activity.class).findViewById(R.id.webView), product);
            host.waitFor(FullScreenPushActivity.class);
        }
        host.until(() -> AppHost.texts(shelf).contains("Products (3)"), "three products on the shelf");
        // Two getParent calls climb from the title text to its row, so the take-off button is the
        // cup's own.
        host.click(((View) AppHost.shown(push, "Tea cup").getParent().getParent()).findViewById(R.id.tv_xiajia));// on the cup's row
        host.until(() -> AppHost.texts(shelf).contains("Products (2)") && !AppHost.texts(shelf).contains("Tea cup"), "the cup taken off");
        // The show ends, then the anchor logs out from the personal page so a viewer can log in on
        // the same app.
        host.logOut(host.myPage(endShow(host, push)));

        // This time the anchor goes on air through the API. It also joins its own room by
        // websocket so that the welcome frames can be watched.
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Pottery hour", "room_type", "normal");// on air again, from the anchor's phone
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone viewer = Phone.register("13910000022", "secret1");
        host.tap(host.logInOnScreen(viewer.user.get("haoma"), "secret1", HomeActivity.class), "Pottery hour");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        // A welcome frame with totalpeople "2" means the viewer, besides the anchor's own socket,
        // is in.
        host.until(() -> anchorRoom.last("welcome", f -> f.get("totalpeople").getAsString().equals("2")) != null, "the viewer in the room");
        host.click(room.findViewById(R.id.iv_bottom_mall));
        View panel = room.findViewById(R.id.roomProductListView);
        // The removed cup must be absent. The two products remain in order, with their prices
        // after " | ".
        host.until(() -> AppHost.texts(panel).matches("Products \\(2\\).*Glass vase \\| 45.*Clay pot \\| 30.*"), "the two products with their prices");
        host.tap(room, "Glass vase");
        // Tapping a product opens a page showing its name and price.
        assertTrue(AppHost.page(host.waitFor(YXTH5Activity.class).findViewById(R.id.webView)).contains("Glass vase - 45"));
        anchorRoom.close();
    }

    /**
     * The page's link of this text followed as the WebView follows it (the host runs no web engine): its
     * "javascript:liveapp.openUrl('...')" calls the interface the screen gave the page under that name.
     */
    private static void choose(com.bratetix.tbs.WebView page, String text) {
        // The text is quoted, so characters in a product name match literally. The quoted openUrl
        // argument is captured up to the next apostrophe.
        String html = AppHost.page(page);
        Matcher link = Pattern.compile("<a href=\"javascript:liveapp\\.openUrl\\('([^']*)'\\)\">" + Pattern.quote(text) + "</a>").matcher(html);
        // The page's HTML is the failure message, to show what links it had.
        assertTrue(html, link.find());
        // The interface is taken from the Android WebView under the name the page calls,
        // "liveapp", and invoked as the page would.
        JsBridge bridge = (JsBridge) shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("liveapp");
        // The captured argument is still HTML-escaped, so &quot; is turned back into a double
        // quote before the call.
        bridge.openUrl(link.group(1).replace("&quot;", "\""));
    }

    /**
     * One viewer has 100 coins and one has none. The anchor sets a 30-coin entry fee before the
     * show.
     */
    @Test
    public void aShowMadePaidAndLockedOnTheStartScreenSharesItsPasswordAndChargesViewers() throws Exception {
        AppHost host = AppHost.start();
        Phone viewer = Phone.register("13910000011", "secret1");
        RoomPhone.charge(viewer, "10");// 100 coins
        Phone poor = Phone.register("13910000012", "secret1");// no coins
        Activity home = host.registerAndLogin("13910000013", "secret2");
        String room = server.Store.byLogin("13910000013").get("haoma");
        host.openEntry(host.myPage(home), "Room charging");
        Activity edit = host.waitFor(ShouFeiEditActivity.class);
        ((RadioGroup) edit.findViewById(R.id.rg_type)).check(R.id.rb_entry);
        host.type(edit.findViewById(R.id.et_price), "30");
        host.click(edit.findViewById(R.id.tv_submit));
        host.waitFor(com.bratetix.commonapp.module.personal.PersonalActivity.class);
        host.tap("Home");
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.iv_start_live));
        Activity start = host.waitFor(StartShowActivity.class);
        host.type(start.findViewById(R.id.et_title), "Paid songs");
        // Both the pay mode and the password toggles are set before starting.
        host.click(start.findViewById(R.id.tv_paymode));
        host.click(start.findViewById(R.id.tv_pwd));
        host.click(start.findViewById(R.id.tv_startshow));
        FullScreenPushActivity push = host.waitFor(FullScreenPushActivity.class);
        host.until(RoomService::isServiceActive, "the room service runs");
        host.click(push.findViewById(R.id.tv_ready));
        // The ready tap opens the password share screen. Its six cells each hold one digit.
        Activity share = host.waitFor(RoomPwdShareActivity.class);
        StringBuilder password = new StringBuilder();
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6}) {
            password.append(((TextView) share.findViewById(id)).getText());
        }
        assertTrue(password.toString().matches("\\d{6}"));
        host.click(share.findViewById(R.id.iv_close));
        // the room as a viewer's app gets it: paid, and locked with the shared password
        Supplier<JsonObject> info = () -> viewer.get("iumobile/apis/index.php", "action", "get_room_info", "roomnumber", room);
        // get_room_info reports isPayMode "2" for this show, and its pwd equals the shared digits.
        host.until(() -> "2".equals(info.get().get("isPayMode").getAsString()), "the show paid");
        assertEquals(password.toString(), info.get().get("pwd").getAsString());

        RoomPhone paying = new RoomPhone(viewer.user, room);
        host.waitFor(FullScreenPushActivity.class);
        host.until(() -> AppHost.shown(push, viewer.user.get("nickname") + " came in") != null, "the paying viewer's entry line");
        // The 30-coin entry fee has been taken from the viewer's 100 coins, leaving 70.
        assertEquals(70, viewer.user.number("balance"));
        RoomPhone turnedAway = new RoomPhone(poor.user, room);
        // A viewer without coins is sent a kickOut frame with the code sfm_user_no_money.
        host.until(() -> turnedAway.last("kickOut", f -> "sfm_user_no_money".equals(f.get("code").getAsString())) != null, "the viewer short of coins turned away");
        paying.close();
        turnedAway.close();

        // The anchor's earnings show the 30 coins paid on entry.
        PersonalScreens.earnings(host, host.myPage(endShow(host, push)), "30");// the anchor's earnings hold what the viewer paid
    }

    /** The anchor ends the show and goes back from its summary; the main screen is returned. */
    private static HomeActivity endShow(AppHost host, FullScreenPushActivity push) {
        // Closing asks for confirmation. The dialog's OK ends the show and opens the finish page,
        // whose back button returns home.
        host.click(push.findViewById(R.id.iv_close));
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        host.click(host.waitFor(FinishShowActivity.class).findViewById(R.id.tv_backhome));
        return host.waitFor(HomeActivity.class);
    }
}
