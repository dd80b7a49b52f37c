/*
 * Feeds JSON socket frames straight into an AppService built by Robolectric and checks what it
 * stores and what it posts on the event bus. The test registers itself as a subscriber, so each
 * NewXmppMessageEvent and LabaListData that is posted lands in posted in arrival order, and the
 * assertions then index that list.
 */
package com.bratetix.commonapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.smack.event.XmppConnectData;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppServiceSocketTest {
    /**
     * Filled by both subscriber methods. One test writes to it from a worker thread and reads it
     * only after join.
     */
    private final List<Object> posted = new ArrayList<>();
    private AppService service;

    @Subscribe
    public void onNew(NewXmppMessageEvent e) {
        posted.add(e);
    }

    @Subscribe
    public void onLaba(LabaListData e) {
        posted.add(e);
    }

    @Before
    public void setUp() {
        // AppConfig is set up with the app before the service is built.
        AppConfig.init(App.getApp());
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(AppService.class).get();
        // The signed-in user's id: the chat frame below is addressed to "100", and the same id
        // selects that user's database.
        service.connectData = new XmppConnectData();
        service.connectData.userid = "100";
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anIncomingChatFrameIsStoredAsAnUnreadConversation() throws Exception {
        // One-slot arrays carry the rows out of the lambda, which may only capture effectively
        // final locals; join makes the worker's writes visible to this thread.
        ChatTable[] stored = new ChatTable[1];
        Conversation[] found = new Conversation[1];
        // the database refuses the main thread, as in the app
        Thread thread = new Thread(() -> {
            service.handleSocketMessage("{\"action\":\"chat\",\"from\":\"8\",\"to\":\"100\",\"ts\":\"50\","
                    + "\"body\":{\"content\":\"hi\"},\"userinfo\":{\"userid\":\"8\",\"name\":\"Ann\",\"avatar\":\"1\"}}");
            XmppDataBase db = XmppManager.getInstance(App.getApp()).getDatabase("100");
            found[0] = db.conversationDao().queryByRemoteId("8");
            stored[0] = db.chatDao().queryChats("8", 0, 1).get(0);
        });
        thread.start();
        thread.join();
        assertEquals("hi", stored[0].text);
        assertFalse(stored[0].issend);
        // The frame's ts of "50" is stored as 50000, so seconds become milliseconds.
        assertEquals(50000, stored[0].time);
        // The message is filed under the conversation created for sender "8", and that
        // conversation counts it as one unread message.
        assertEquals(found[0].id, stored[0].conversation_id);
        assertEquals("Ann", found[0].remotename);
        assertEquals(1, found[0].unreadcount);
        assertEquals("8", ((NewXmppMessageEvent) posted.get(0)).remoteid);
    }

    @Test
    public void aRoomBroadcastGoesToTheLabaHallNewestFirst() {
        service.handleSocketMessage("{\"action\":\"groupchat\",\"from\":\"7\",\"to\":\"room_1\",\"ts\":\"1\",\"body\":{\"content\":\"a\"}}");
        service.handleSocketMessage("{\"action\":\"groupchat\",\"from\":\"8\",\"to\":\"room_1\",\"ts\":\"2\",\"body\":{\"content\":\"b\"}}");
        // Each broadcast posts its own LabaListData. The second one, at index 1, holds both
        // messages, with the later "b" first and the earlier sender "7" last.
        LabaListData data = (LabaListData) posted.get(1);
        assertEquals(2, data.list.size());
        assertEquals("b", data.list.get(0).content);
        assertEquals("7", data.list.get(1).user.id);
    }
}
