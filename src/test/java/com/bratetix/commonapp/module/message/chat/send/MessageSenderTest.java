/*
 * Checks MessageSender when neither an xmpp connection nor a web socket is available. Sending
 * "hello" to user 7 must store the message as not sent and record a conversation for user 7 with
 * that text and no unread messages. The sender's fields are filled by hand. The database work runs
 * on its own thread, whose results come back through one-element arrays for the asserts on the
 * test thread.
 */
package com.bratetix.commonapp.module.message.chat.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSenderTest {

    @Test
    public void textSentWithoutAConnectionIsKeptAsFailedAndTheConversationIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.init(app);
        MessageSender sender = new MessageSender(app);
        sender.userCache = UserCache.getInstance();
        // The local user id 100 and the remote id 7 are the two ends of the chat.
        sender.userCache.userid = "100";
        sender.checkResult = new CheckResult();
        sender.remoteId = "7";
        sender.remoteName = "Ann";
        sender.remoteAvatar = "a.png";
        sender.messageList = new ArrayList<>();
        // One-element arrays let the lambda hand its results back, because locals a lambda
        // captures must be effectively final.
        Conversation[] found = new Conversation[1];
        ChatTable[] stored = new ChatTable[1];
        // the database refuses the main thread, as in the app
        Thread thread = new Thread(() -> {
            sender.initChat();// no xmpp connection and no web socket
            sender.sendText("hello");
            // Reads the row back by the id the sender gave the list entry, so the stored row and
            // the on-screen message are the same one.
            stored[0] = sender.getMessageDao().queryById(sender.messageList.get(0).id);
            found[0] = sender.getConversationDao().queryByRemoteId("7");
        });
        thread.start();
        // join waits for the thread, so the arrays are filled and visible to the asserts below.
        thread.join();

        assertEquals("hello", stored[0].text);
        // nothing could carry it, so the row shows the resend button
        assertFalse(stored[0].success);
        assertEquals("hello", found[0].text);
        // Sending marks the conversation read: its unread count is 0.
        assertEquals(0, found[0].unreadcount);
        // The stored message points at the conversation row found for remote id 7.
        assertEquals(found[0].id, stored[0].conversation_id);
    }
}
