/*
 * Runs two whole-app paths under AppHost. The first registers two more users with chat sockets,
 * then checks that the system notices list newest first by comparing where their texts fall on
 * screen. Next, Dan sends a groupchat to room_laba, which both sockets must receive and the home
 * screen must show; tapping it opens the laba list. The second path opens the local news from the
 * home bar and expects only the items for the device's city, with a tapped item loading its page
 * in WebActivity.
 */
package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaMsgListActivity;
import com.bratetix.commonapp.module.message.sys.SysListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system notices and the laba hall, from the start. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndLabaJobTest {

    @Test
    public void theNoticesShowNewestFirstAndALabaMessageReachesEveryUser() throws Exception {
        AppHost host = AppHost.start();
        ChatClient dan = ChatClient.connect(Phone.register("13800000301", "secret1"));
        // Eve never sends anything; her socket only shows that the laba reaches a user other than
        // its sender.
        ChatClient eve = ChatClient.connect(Phone.register("13800000302", "secret2"));
        Activity home = host.registerAndLogin("13800000303", "secret3");
        // the main screen's own look at the newest notice lands before the list is opened
        host.until(() -> home.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE, "the unread notice counted");

        // The plus menu's middle entry opens the message list.
        host.click(home.findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_mid));
        host.waitFor(MessageMainActivity.class);
        host.tap("System messages");
        host.waitFor(SysListActivity.class);
        host.waitForText("Welcome to the app");
        // Gathers every text in the window in layout order, so the string positions give the order
        // of the list.
        String notices = AppHost.texts(host.screen().getWindow().getDecorView());
        // The whole text dump is the failure message, so the actual order is visible when the
        // check fails.
        assertTrue(notices, notices.indexOf("New: groups") < notices.indexOf("Welcome to the app"));

        host.screen().onBackPressed();// the phone's back key
        // Leaves the message list as well, so the laba has to reach the home screen.
        host.waitFor(MessageMainActivity.class).onBackPressed();
        host.waitFor(HomeActivity.class);
        dan.say("groupchat", "room_laba", "Party in room 5 tonight");
        host.until(() -> eve.received("groupchat", "Party in room 5") != null, "the laba reaches another user");
        // Dan receives his own laba too, alongside Eve.
        host.until(() -> dan.received("groupchat", "Party in room 5") != null, "the laba reaches its sender");
        // Taps the laba as the home screen shows it, matched by the start of its text.
        host.tap("Party in room 5");
        host.waitFor(LaBaMsgListActivity.class);
        assertNotNull(host.waitForText("Party in room 5 tonight"));
    }

    @Test
    public void theMessagesTabListsTheLocalNewsOfTheCityTheDeviceIsInAndOpensOne() {
        AppHost host = AppHost.start();
        Activity home = host.registerAndLogin("13800000304", "secret4");
        // dLL on the home bar opens SysListMainActivity.
        host.click(home.findViewById(R.id.dLL));
        Activity news = host.waitFor(com.bratetix.commonapp.module.message.sys.SysListMainActivity.class);
        // The header must show the device's city before the list's contents are checked.
        host.until(() -> "Northtown".contentEquals(((android.widget.TextView) news.findViewById(R.id.tv_location)).getText()),
                "the city the device is in");
        host.waitForText("City festival");
        // shown returns null when no visible view holds the text, so the other city's item must be
        // absent.
        assertTrue(AppHost.shown(news, "Harbour market") == null);// another city's news
        host.tap("City festival");
        com.bratetix.tbs.WebView page = host.waitFor(com.bratetix.commonapp.widget.activity.web.WebActivity.class).findViewById(R.id.webView);
        // The text of the loaded page must contain this exact string for the tapped item.
        assertTrue(AppHost.page(page).contains("localnews.html 1"));
    }
}
