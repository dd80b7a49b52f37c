/*
 * End-to-end jobs that drive the app through AppHost for the entries of the personal list. Phone
 * prepares each user's data by requesting API paths outside the app. Each test starts its own host
 * and registers users with mobile numbers no other test here uses. It then opens an entry from the
 * personal page and waits for the screen and texts that entry should show. orderButton and
 * switchTo let one test act on both sides of a skill order. submitForm sends an order page's form,
 * and row finds the list row a text sits in.
 */
package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.WatchJobTest;
import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.skilluser.SkillUserMainActivity;
import com.bratetix.commonapp.module.user.ProfileJobTest;
import com.bratetix.commonapp.module.user.skill.UserSkillDetailActivity;
import com.bratetix.commonapp.router.impl.MySkillListActivity;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.tbs.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Entries of the personal list the catalogue offers: skills and their orders, room charging and the game room. */
@RunWith(RobolectricTestRunner.class)
public class PersonalEntriesJobTest {

    @Test
    public void mySkillsShowTheStateOfASkillAppliedForAndAskForVerificationForTheOthers() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13920000021", "secret1");
        phone.get("v5/skill/apply", "skill_type", "1", "price", "15");// applied for from the user's own phone
        PersonalActivity personal = host.myPage(host.logIn(phone.user.get("haoma"), "secret1"));
        host.openEntry(personal, "My skills");
        host.waitFor(MySkillListActivity.class);
        // waitForTexts takes the expected texts joined by " | ". The applied-for skill shows as
        // under review and the other as not applied for yet.
        host.waitForTexts("Under review | Singing | Not applied for yet | Gaming partner");
        // Tapping the skill not applied for must ask for verification first.
        host.tap("Gaming partner");
        host.until(() -> AppHost.toast().equals("Get verified first"), "verification asked for before applying");
    }

    @Test
    public void aSkillOrderedOnItsOrderPageShowsInVoiceOrdersAsPlacedAndForItsOwnerAsReceived() throws Exception {
        AppHost host = AppHost.start();
        // Both users are registered with "secret1", the password switchTo logs in with.
        Phone singer = Phone.register("13920000028", "secret1");
        singer.get("v5/users/save", "nickname", "Marisol");
        // Skill type 1 at price 15; the order lines below show it as Singing at 15 Coins.
        singer.get("v5/skill/apply", "skill_type", "1", "price", "15");
        Phone fan = Phone.register("13920000029", "secret1");
        fan.get("v5/users/save", "nickname", "Dario");
        com.bratetix.commonapp.module.room.RoomPhone.charge(fan, "10");// a top-up of 100 coins the fan has paid
        Activity main = host.logIn(fan.user.get("haoma"), "secret1");
        host.click(main.findViewById(R.id.eLL));// the skill users' tab
        host.tap(host.waitFor(SkillUserMainActivity.class), "Marisol");
        host.click(host.waitFor(UserSkillDetailActivity.class).findViewById(R.id.tv_xiadan));
        WebView order = host.waitFor(H5SingleActivity.class).findViewById(R.id.webView);
        // The order page is a web form, sent by loading its action with its fields.
        submitForm(order);
        assertTrue(AppHost.page(order).contains("Order placed"));

        // From the order page back to the skill users' screen, then to the personal page, where
        // "Voice orders" lists the fan's placed order.
        host.openEntry(host.myPage(host.backTo(SkillUserMainActivity.class)), "Voice orders");
        WebView placed = host.waitFor(OrderListH5Activity.class).findViewById(R.id.webView);
        // The price of 15 set when applying is what one hour of the order costs.
        assertTrue(AppHost.page(placed).contains("Singing from Marisol: 1 x 1 hour, 15 Coins, waiting to be accepted"));

        // The fan logs out from the personal page and the singer logs in.
        host.openEntry(host.myPage(switchTo(host, host.backTo(PersonalActivity.class), singer)), "Voice orders");
        OrderListH5Activity orders = host.waitFor(OrderListH5Activity.class);
        host.tap(orders, "Orders received");
        WebView received = orders.findViewById(R.id.webView);
        assertTrue(AppHost.page(received).contains("Singing for Dario: 1 x 1 hour, 15 Coins, waiting to be accepted"));
        PersonalScreens.earnings(host, host.backTo(PersonalActivity.class), "0");// nothing earned before the order is finished
        host.backTo(PersonalActivity.class);
        host.tap("Home");
        // From the singer's home screen, the chat with Dario. It waits until the order bar offers
        // "Accept order".
        View accept = orderButton(host, "Dario", "Accept order");
        host.click(accept);
        // The order counts as accepted once its button is no longer shown.
        host.until(() -> !accept.isShown(), "the order accepted");

        // Back to the fan, who finishes the order from the chat with Marisol.
        switchTo(host, host.myPage(host.backTo(HomeActivity.class)), fan);
        host.click(orderButton(host, "Marisol", "Finish order"));
        WebView detail = host.waitFor(H5SingleActivity.class).findViewById(R.id.webView);// the order's page, opened on finishing
        host.until(() -> AppHost.page(detail).contains("Singing from Marisol: 1 x 1 hour, 15 Coins, finished"), "the order finished");
        // The singer logs back in so the earnings page can be read from the singer's personal
        // page.
        Activity singerAgain = switchTo(host, host.myPage(host.backTo(HomeActivity.class)), singer);
        PersonalScreens.earnings(host, host.myPage(singerAgain), "15");// the singer's 15 points of the order, once finished
    }

    /** From the main screen, the chat with the user of this nickname, opened from the profile found, once its order bar offers the step. */
    private static View orderButton(AppHost host, String nickname, String step) {
        // Searches for the nickname and opens the matching profile, from which "Message" opens the
        // chat.
        ProfileJobTest.searchAndOpen(host, nickname, nickname);
        host.tap("Message");
        TextView op = host.waitFor(ChatActivity.class).findViewById(R.id.tv_order_op);
        // The bar is polled until it is shown and holds this step. contentEquals compares the step
        // with the TextView's CharSequence without converting it first.
        host.until(() -> op.isShown() && step.contentEquals(op.getText()), "the order bar's " + step);
        // Returned so the caller can click it and then watch it hide.
        return op;
    }

    /** From the personal page, the user on the app logs out in the settings and the phone's user logs in; the main screen is returned. */
    private static Activity switchTo(AppHost host, Activity personal, Phone phone) {
        host.logOut(personal);
        // Every Phone here is registered with "secret1". The method waits for the home screen and
        // returns it.
        return host.logInOnScreen(phone.user.get("haoma"), "secret1", HomeActivity.class);
    }

    @Test
    public void roomChargingIsSavedAndShownAgainAfterTheUserIsReloaded() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13920000022", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Room charging");
        ShouFeiEditActivity edit = host.waitFor(ShouFeiEditActivity.class);
        ((RadioGroup) edit.findViewById(R.id.rg_type)).check(R.id.rb_minute);
        // Together with the per-minute choice, this is the charging setting that must survive a
        // reload.
        host.type(edit.findViewById(R.id.et_price), "20");
        host.click(edit.findViewById(R.id.tv_submit));
        // Submitting returns to the personal page.
        host.waitFor(PersonalActivity.class);

        // Ending and relaunching the app makes the edit page fill from the reloaded user rather
        // than from this run's screens.
        host.endApp();
        host.launch();
        host.openEntry(host.myPage(host.waitFor(com.bratetix.commonapp.module.home.HomeActivity.class)), "Room charging");
        ShouFeiEditActivity again = host.waitFor(ShouFeiEditActivity.class);
        // The per-minute choice and the price of 20 both come back.
        assertEquals(R.id.rb_minute, ((RadioGroup) again.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        assertEquals("20", ((EditText) again.findViewById(R.id.et_price)).getText().toString());
    }

    @Test
    public void theGameRoomEntryOpensTheRoomOnAirAndShowsBothSidesLines() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13920000023", "secret1");
        // The anchor goes on air with a normal room titled "Card night".
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Card night", "room_type", "normal");
        // The anchor's own room connection, keyed by the anchor's haoma, which the My room test
        // shows as the room number.
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone phone = Phone.register("13920000024", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Game room");
        GameRoomActivity room = host.waitFor(GameRoomActivity.class);
        // The game room shows the anchor's nickname and haoma.
        host.until(() -> AppHost.shown(room, anchor.user.get("nickname")) != null, "the anchor's name in the game room");
        assertTrue(AppHost.shown(room, anchor.user.get("haoma")) != null);
        // The viewer's own entry line shows as the nickname followed by " came in".
        host.until(() -> AppHost.shown(room, phone.user.get("nickname") + " came in") != null, "the viewer's entry line");
        // A line sent from the app shows in the room.
        WatchJobTest.say(host, room, "Deal me in");
        host.until(() -> AppHost.shown(room, "Deal me in") != null, "the viewer's line in the game room");
        // A line sent on the anchor's connection reaches the viewer's screen.
        anchorRoom.send("sendMessage", "msg", "Cards are out");
        host.until(() -> AppHost.shown(room, "Cards are out") != null, "the anchor's line in the game room");
        // Closes the anchor's connection at the end of the test.
        anchorRoom.close();
    }

    @Test
    public void myRoomShowsTheRoomNumberAndGoesLive() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13920000025", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "My room");
        host.waitFor(com.bratetix.commonapp.router.impl.PersonalMyRoomActivity.class);
        // The room number shown is the user's haoma.
        host.waitForText("Room number " + phone.user.get("haoma"));
        host.tap("Go live");
        host.waitFor(com.bratetix.commonapp.module.room.anchor.start.StartShowActivity.class);
    }

    @Test
    public void collectedVideosListTheVideosTheUserLikedAndOpenOne() {
        AppHost host = AppHost.start();
        Phone author = Phone.register("13920000026", "secret1");
        // Two free video posts in category 1, of which the user likes only one.
        author.post("v5/post", "content", "Harbour at dawn", "cateid", "1", "photo_type", "video_upload", "vod_id", "harbour.mp4", "notfree", "0");
        author.post("v5/post", "content", "Rainy street", "cateid", "1", "photo_type", "video_upload", "vod_id", "street.mp4", "notfree", "0");
        Phone phone = Phone.register("13920000027", "secret1");
        // The author's first page of up to 10 posts, searched for the harbour video's id.
        for (com.google.gson.JsonElement post : author.get("v5/post/mylist", "page", "0", "num", "10").getAsJsonArray("data")) {
            if (post.toString().contains("Harbour at dawn")) {
                phone.get("v5/post/star/" + post.getAsJsonObject().get("id").getAsString());// liked on the user's phone
            }
        }
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Collected videos");
        com.bratetix.commonapp.module.dynamic.activity.FavVideoListActivity list =
                host.waitFor(com.bratetix.commonapp.module.dynamic.activity.FavVideoListActivity.class);
        host.until(() -> AppHost.shown(list, "Harbour at dawn") != null, "the liked video");
        // The video that was not liked is absent from the list.
        assertTrue(AppHost.shown(list, "Rainy street") == null);
        host.tap(list, "Harbour at dawn");
        // Tapping a listed video opens the video room.
        host.waitFor(com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity.class);
    }

    /**
     * The host runs no web engine: the page's form is sent as the WebView sends a GET form, by loading its action
     * (resolved against the page) with its fields as the query.
     */
    private static void submitForm(WebView page) throws Exception {
        // The page's HTML, which holds the form.
        String form = AppHost.page(page);
        StringBuilder query = new StringBuilder();
        // Matches only inputs with double-quoted attributes, name before value and a name of word
        // characters.
        Matcher field = Pattern.compile("<input [^>]*name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (field.find()) {
            // Pairs are joined with "&", and none comes before the first pair. Values are
            // URL-encoded as UTF-8, so fields a="1 x" and b="2" give "a=1+x&b=2".
            query.append(query.length() == 0 ? "" : "&").append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), "UTF-8"));
        }
        // Only the first form's action is used.
        Matcher action = Pattern.compile("<form [^>]*action=\"([^\"]*)\"").matcher(form);
        // On failure the page text is the message, so the page is visible in the report.
        assertTrue(form, action.find());
        page.loadUrl(new URL(new URL(page.getUrl()), action.group(1)) + "?" + query);
    }

    @Test
    public void eachRowOfThePersonalListShowsOnlyItsOwnWordsAndTheBalanceRowTheBalance() {
        AppHost host = AppHost.start();
        // A new user, so the balance is 0 and the level is 1.
        PersonalActivity personal = com.bratetix.commonapp.module.personalfunc.PersonalScreens.personalPage(host, "13920000033");
        // The row's texts come joined by " | ". The earnings row holds only its label, with no
        // figure beside it.
        assertEquals("My balance | 0", AppHost.texts(row(AppHost.shown(personal, "My balance"))));
        assertEquals("My earnings", AppHost.texts(row(AppHost.shown(personal, "My earnings"))));
        assertEquals("My level | 1", AppHost.texts(row(AppHost.shown(personal, "My level"))));
    }

    /** The list row a text is shown in. */
    private static android.view.View row(android.view.View view) {
        // Climbs from the text's view until its parent is the RecyclerView, so the view must lie
        // inside a row of one.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }
}
