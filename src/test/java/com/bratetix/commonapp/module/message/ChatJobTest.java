/*
 * Runs chat scenarios between the app, driven through AppHost, and other users that are set up
 * with Phone and connected through ChatClient. Phone registers a user and calls server endpoints,
 * such as setting the nickname that openProfile later searches for from the home screen.
 * ChatClient connects as that user, keeps the incoming frames as JSON objects, and is queried with
 * received and made to answer with say. The tests send text, pictures, forwarded messages and
 * places from ChatActivity, then check the frames the other user gets, downloading uploaded files
 * to compare their bytes. Replies from the other side come only after nextSecond, so that the chat
 * takes them as newer.
 */
package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.befriend.adapter.PoiListAdapter;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity;
import com.bratetix.commonapp.module.search.activity.AmapSearchPoiActivity;
import com.bratetix.commonapp.module.user.activity.UserCheckVisitorActivity;
import com.bratetix.commonapp.module.message.plus.ZhuanFaChooseActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import server.Store;

/** One-to-one chat from the start, on the app's websocket transport, with a second user's phone; forwarding a message. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    /** Opens the user's profile from the home screen's search, by nickname. */
    static Activity openProfile(AppHost host, Activity home, String nickname) {
        // rightRL on the home screen opens the search screen, whose field is then read from
        // whatever screen is current.
        host.click(home.findViewById(R.id.rightRL));
        TextView search = host.screen().findViewById(R.id.et_search);
        host.type(search, nickname);
        // The search runs on the editor's search action, so the action is fired on the field
        // directly after typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The nickname must be shown in the results for tap to find the row; the row leads to the
        // profile page.
        host.tap(nickname);
        return host.waitFor(UserInfoActivity.class);
    }

    /** Waits for the next second: the server stamps messages in whole seconds, a chat shows those later than its last. */
    static void nextSecond(AppHost host) {
        // Integer division drops the milliseconds; from 12345678 ms now is 12345, and the wait
        // ends at 12346000 ms, when the quotient first exceeds it.
        long now = System.currentTimeMillis() / 1000;
        host.until(() -> System.currentTimeMillis() / 1000 > now, "the next second");
    }

    @Test
    public void aTextAndAPictureReachTheOtherUserAndTheirReplyShowsUnreadInTheConversations() throws Exception {
        AppHost host = AppHost.start();
        Phone ann = Phone.register("13800000101", "secret1");
        ann.get("v5/users/save", "nickname", "Ann");
        ChatClient annChat = ChatClient.connect(ann);
        File photo = Gallery.addPicture("beach");
        Activity home = host.registerAndLogin("13800000102", "secret2");
        Store.User me = Store.byLogin("13800000102");

        openProfile(host, home, "Ann");
        host.tap("Message");
        Activity chat = host.waitFor(ChatActivity.class);
        host.type(chat.findViewById(R.id.et_input), "Hello Ann");
        host.click(chat.findViewById(R.id.tv_send));
        host.until(() -> annChat.received("chat", "Hello Ann") != null, "Ann gets the text");
        // The frame's from field must carry the sender's server id.
        assertEquals(me.id, annChat.received("chat", "Hello Ann").get("from").getAsString());

        host.click(chat.findViewById(R.id.iv_pic));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        Activity picker = host.waitFor(MultiImagePickActivity.class);
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        host.until(() -> photos.getChildCount() > 0, "the gallery shows the photo");
        host.click(photos.getChildAt(0));
        host.click(picker.findViewById(R.id.tv_ok));
        host.until(() -> annChat.received("chat", "fileinfo") != null, "Ann gets the picture");
        JsonObject picture = annChat.received("chat", "fileinfo").getAsJsonObject("fileinfo");
        // The uploaded picture is fetched from the URL in the frame's fileinfo, and its bytes must
        // match the gallery file exactly.
        try (InputStream in = new URL(picture.get("filename").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // Only two chat frames may arrive, the text and the picture, so a repeated send would fail
        // here.
        assertEquals(2, annChat.frames.stream().filter(f -> "chat".equals(f.get("action").getAsString())).count());

        host.click(chat.findViewById(R.id.iv_back));
        nextSecond(host);// the reply comes in a later second than the picture
        annChat.say("chat", me.id, "Hi back");
        // The back clicks leave the chat, the profile and the search in turn; the more menu's
        // middle entry then opens the conversations.
        host.click(host.waitFor(UserInfoActivity.class).findViewById(R.id.iv_back));
        host.click(host.screen().findViewById(R.id.iv_back));
        host.click(host.screen().findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_mid));
        host.waitFor(MessageMainActivity.class);
        TextView reply = host.waitForText("Hi back");
        // The reply's TextView sits two levels inside its conversation row, and the row's unread
        // badge must count the single reply.
        TextView unread = ((android.view.View) reply.getParent().getParent()).findViewById(R.id.tv_unread);
        assertEquals("1", unread.getText().toString());

        host.tap("Hi back");
        host.waitFor(ChatActivity.class);
        assertNotNull(host.waitForText("Hi back"));
    }

    @Test
    public void twoPicturesSentOneAfterTheOtherReachTheOtherUserEachAsItself() throws Exception {
        AppHost host = AppHost.start();
        Phone eve = Phone.register("13965600001", "secret1");
        eve.get("v5/users/save", "nickname", "Eve i64g6");
        ChatClient eveChat = ChatClient.connect(eve);
        File dune = Gallery.addPicture("dune");
        File reef = Gallery.addPicture("reef");
        // One appended byte makes the two files differ, so two identical downloads would collapse
        // into one entry of the set below.
        Files.write(reef.toPath(), new byte[]{1}, StandardOpenOption.APPEND);// not the same bytes as dune
        Activity home = host.registerAndLogin("13965600002", "secret2");

        openProfile(host, home, "Eve i64g6");
        host.tap("Message");
        Activity chat = host.waitFor(ChatActivity.class);
        for (int i = 0; i < 2; i++) {// one picture, then the other while the first may still be on its way
            host.click(chat.findViewById(R.id.iv_pic));
            host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
            Activity picker = host.waitFor(MultiImagePickActivity.class);
            RecyclerView photos = picker.findViewById(R.id.rv_photos);
            // Both photos have to be listed, because child i picks the first picture on one round
            // and the second on the next.
            host.until(() -> photos.getChildCount() > 1, "the gallery shows both photos");
            host.click(photos.getChildAt(i));
            host.click(picker.findViewById(R.id.tv_ok));
            host.waitFor(ChatActivity.class);
        }
        // Frames without fileinfo, such as any text, are left out of the count.
        host.until(() -> eveChat.frames.stream().filter(f -> f.has("fileinfo")).count() == 2, "Eve gets two pictures");
        Set<String> got = new HashSet<>();
        for (JsonObject frame : eveChat.frames) {
            if (frame.has("fileinfo")) {
                try (InputStream in = new URL(frame.getAsJsonObject("fileinfo").get("filename").getAsString()).openStream()) {
                    got.add(Arrays.toString(in.readAllBytes()));
                }
            }
        }
        // Set equality holds only if both pictures arrived, each with its own bytes, in either
        // order; two copies of one picture leave a single entry.
        assertEquals(Set.of(Arrays.toString(Files.readAllBytes(dune.toPath())), Arrays.toString(Files.readAllBytes(reef.toPath()))), got);
    }

    @Test
    public void theVisitorsRowOfTheConversationsListsAUserWhoOpenedTheProfile() {
        AppHost host = AppHost.start();
        Phone bea = Phone.register("13800000103", "secret1");
        bea.get("v5/users/save", "nickname", "Bea");
        Activity home = host.registerAndLogin("13800000104", "secret4");
        // The detail request from the other user's phone asks for this user's profile, which the
        // visitors list should then show.
        bea.get("v5/users/detail/" + Store.byLogin("13800000104").id, "extraparam", "1");// Bea opens the profile on her phone

        host.click(home.findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_mid));
        host.waitFor(MessageMainActivity.class);
        // The visitors row is reached by its label on the conversations screen.
        host.tap("Who viewed me");
        Activity visitors = host.waitFor(UserCheckVisitorActivity.class);
        // the list loads once the phone's location service has answered: the host gives its fix
        host.until(() -> AppHost.shown(visitors, "Bea") != null, "Bea among the visitors");
    }

    @Test
    public void aMessageForwardedFromAChatReachesAOneToOneChatsUserAndStaysOutOfTheOpenChat() throws Exception {
        AppHost host = AppHost.start();
        Phone cleo = Phone.register("13800000111", "secret1");
        cleo.get("v5/users/save", "nickname", "Cleo");
        Phone dmitri = Phone.register("13800000112", "secret2");
        dmitri.get("v5/users/save", "nickname", "Dmitri");
        ChatClient dmitriChat = ChatClient.connect(dmitri);
        Phone me = Phone.register("13800000113", "secret3");
        me.get("v5/follow/" + dmitri.user.id);// friends with Dmitri, from another phone of the user
        dmitri.get("v5/follow/" + me.user.id);
        // logIn is used instead of registerAndLogin because this account already exists on the
        // server.
        Activity home = host.logIn(me.user.get("haoma"), "secret3");

        openProfile(host, home, "Dmitri");// a one-to-one chat with Dmitri first
        host.tap("Message");
        Activity dmitris = host.waitFor(ChatActivity.class);
        host.type(dmitris.findViewById(R.id.et_input), "Hi Dmitri");
        host.click(dmitris.findViewById(R.id.tv_send));
        host.until(() -> dmitriChat.received("chat", "Hi Dmitri") != null, "Dmitri gets the first text");
        host.click(dmitris.findViewById(R.id.iv_back));
        host.click(host.waitFor(UserInfoActivity.class).findViewById(R.id.iv_back));
        host.click(host.screen().findViewById(R.id.iv_back));

        openProfile(host, host.waitFor(HomeActivity.class), "Cleo");
        host.tap("Message");
        Activity chat = host.waitFor(ChatActivity.class);
        host.type(chat.findViewById(R.id.et_input), "See you at noon");
        host.click(chat.findViewById(R.id.tv_send));
        host.waitForText("See you at noon").performLongClick();
        host.click(AppHost.dialog().findViewById(R.id.tv_forward));
        Activity forward = host.waitFor(ZhuanFaChooseActivity.class);
        host.waitForText("Dmitri");
        // split with limit -1 keeps trailing empty strings, so the number of pieces minus one
        // counts occurrences; for example "A Dmitri" splits into two pieces, giving 1.
        assertEquals(1, AppHost.texts(forward.getWindow().getDecorView()).split("Dmitri", -1).length - 1);// listed once
        host.tap("Dmitri");
        host.click(forward.findViewById(R.id.tv_submit));
        host.until(() -> dmitriChat.received("chat", "See you at noon") != null, "Dmitri gets the forwarded text");
        assertEquals(me.user.id, dmitriChat.received("chat", "See you at noon").get("from").getAsString());
        // After forwarding, the app must be back on the same chat activity instance that it left.
        assertEquals(chat, host.waitFor(ChatActivity.class));
        // The forwarded text must appear once in the open chat, so forwarding added no second
        // bubble here.
        assertEquals(1, AppHost.texts(chat.getWindow().getDecorView()).split("See you at noon", -1).length - 1);
    }

    @Test
    public void aPlaceChosenOnTheMapAndOneFoundByNameAreSentAsLocationMessages() throws Exception {
        AppHost host = AppHost.start();
        Phone bo = Phone.register("13800000121", "secret1");
        bo.get("v5/users/save", "nickname", "Bo");
        ChatClient boChat = ChatClient.connect(bo);
        Activity home = host.registerAndLogin("13800000122", "secret2");
        openProfile(host, home, "Bo");
        host.tap("Message");
        Activity chat = host.waitFor(ChatActivity.class);
        host.click(chat.findViewById(R.id.iv_more));// the more panel holds the location
        host.click(chat.findViewById(R.id.iv_location));
        Activity map = host.waitFor(AmapGetLocationActivity.class);
        // the places near the device, nearest first; the one chosen has the map move there and list its own
        host.waitForTexts("Town Hall | Northtown Library | Riverside Park");
        assertFalse(AppHost.toast(), AppHost.toast().contains("Search failed"));
        // Choosing a place moves it to the top of the list and keeps the others after it.
        host.tap(map, "Riverside Park");
        host.waitForTexts("Riverside Park | Town Hall | Northtown Library");
        host.click(map.findViewById(R.id.btn_confirm));
        host.waitFor(ChatActivity.class);
        String park = "Riverside Park, 3 River Walk, Northtown";
        host.until(() -> boChat.received("chat", park) != null, "Bo gets the chosen place");
        JsonObject parkInfo = boChat.received("chat", park).getAsJsonObject("locationinfo");
        assertEquals(park, parkInfo.get("address").getAsString());// what Bo's bubble shows
        // Coordinates travel as strings, so the latitude is compared as text.
        assertEquals("39.9008", parkInfo.get("lat").getAsString());
        host.click(chat.findViewById(R.id.iv_more));// the panel closed, the chat shows the place sent
        host.waitForText(park);
        nextSecond(host);
        boChat.say("chat", Store.byLogin("13800000122").id, "locationinfo", parkInfo);// Bo sends the place back
        // Two occurrences means the sent bubble and the received bubble both show the address.
        host.until(() -> AppHost.texts(chat.getWindow().getDecorView()).split(park, -1).length - 1 == 2, "the received bubble shows it too");

        // a second place, found by its name; a name no place has lists none
        host.click(chat.findViewById(R.id.iv_more));
        host.click(chat.findViewById(R.id.iv_location));
        // Reopening the picker and leaving at once checks that a single back click returns to the
        // chat.
        host.click(host.waitFor(AmapGetLocationActivity.class).findViewById(R.id.iv_back));// one tap leaves: no keyword field shows
        host.waitFor(ChatActivity.class);
        host.click(chat.findViewById(R.id.iv_location));
        map = host.waitFor(AmapGetLocationActivity.class);
        host.tap(map, "Search for a place");
        Activity search = host.waitFor(AmapSearchPoiActivity.class);
        host.type(search.findViewById(R.id.et_search), "Park");
        host.waitForText("Riverside Park");
        host.type(search.findViewById(R.id.et_search), "Museum");
        // shown returns null when the text is not on that screen, so the wait ends once the
        // earlier result is gone.
        host.until(() -> AppHost.shown(search, "Riverside Park") == null, "no place listed for a name no place has");
        host.type(search.findViewById(R.id.et_search), "pier");// Northtown has none: the map names the city that has one
        // Tapping a result from another city returns to the map, which names that city in a toast.
        host.tap("Lakeside Pier");
        host.until(() -> AppHost.toast().contains("Lakeside"), "the map suggests Lakeside");
        host.tap(host.waitFor(AmapGetLocationActivity.class), "Search for a place");
        host.type(host.waitFor(AmapSearchPoiActivity.class).findViewById(R.id.et_search), "library");
        host.tap("Northtown Library");
        host.waitFor(AmapGetLocationActivity.class);
        // back from a search the map keeps its list hidden: the places it holds are those around the found one
        RecyclerView places = map.findViewById(R.id.rv_list_location_poi);
        // After the search the list stays hidden, so the check reads the adapter's first item
        // instead of waiting for visible text.
        host.until(() -> "Northtown Library".equals(((PoiListAdapter) places.getAdapter()).getItem(0).adress), "the found place chosen");
        host.click(map.findViewById(R.id.btn_confirm));
        host.waitFor(ChatActivity.class);
        String library = "Northtown Library, 12 Garden Road, Northtown";
        host.until(() -> boChat.received("chat", library) != null, "Bo gets the found place");
        // The found place is sent with its own latitude, not the one of the place chosen earlier.
        assertEquals("39.8996", boChat.received("chat", library).getAsJsonObject("locationinfo").get("lat").getAsString());
        host.click(chat.findViewById(R.id.iv_more));
        host.scrollTo(chat, library);// below the bubbles: the list was laid out under the open panel
        host.waitForText(library);
        assertFalse(AppHost.toast(), AppHost.toast().contains("Search failed"));

        // a place Bo shares with no other place near it opens on the map; the picker then lists the places near the device
        JsonObject pierInfo = parkInfo.deepCopy();
        pierInfo.addProperty("address", "Lakeside Pier, 8 Shore Lane, Lakeside");
        pierInfo.addProperty("lat", "39.95");
        pierInfo.addProperty("lng", "116.6");
        nextSecond(host);
        boChat.say("chat", Store.byLogin("13800000122").id, "locationinfo", pierInfo);
        // Tapping the received place bubble opens it on the map, which is then left with back.
        host.tap(chat, "Lakeside Pier");
        host.click(host.waitFor(AmapGetLocationActivity.class).findViewById(R.id.iv_back));
        host.click(chat.findViewById(R.id.iv_more));
        host.click(chat.findViewById(R.id.iv_location));
        host.waitFor(AmapGetLocationActivity.class);
        // Opened again from the more panel, the picker must list the places near the device in
        // their first order.
        host.waitForTexts("Town Hall | Northtown Library | Riverside Park");
    }

    @Test
    public void theMapSendsNoPlaceWhileTheDeviceHasNoFixAndTheMapWasNotMoved() {
        AppHost host = AppHost.start();
        // Robolectric's shadow of the LocationManager turns location off, so the device has no
        // fix.
        shadowOf((LocationManager) App.getApp().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);// location is off
        Phone.register("13965400001", "secret1").get("v5/users/save", "nickname", "Kit i64g4");
        Activity home = host.registerAndLogin("13965400002", "secret2");
        openProfile(host, home, "Kit i64g4");
        host.tap("Message");
        Activity chat = host.waitFor(ChatActivity.class);
        host.click(chat.findViewById(R.id.iv_more));
        host.click(chat.findViewById(R.id.iv_location));
        Activity map = host.waitFor(AmapGetLocationActivity.class);
        // Twenty steps leave time for any delayed send or close, and the map must still be the
        // current screen afterwards.
        host.click(map.findViewById(R.id.btn_confirm));// no place known yet: the map stays open
        for (int i = 0; i < 20; i++) {
            host.step();
        }
        assertEquals(map, host.screen());
    }
}
