/*
 * Runs a whole group-chat path, with the app under AppHost and a second user, Bob, acting through
 * Phone and ChatClient. Bob's socket sends createGroup with the app user's id, and the test reads
 * the group id from his groupCreateSuccess frame. In the app the test opens the group from the
 * message list and sends text, which Bob must receive addressed to group_ plus that id. Bob then
 * renames the group, the new name must show in both the chat and its settings, and leaving from
 * settings must cut the server's member list to one and show the left-group notice.
 */
package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.module.message.activity.group.GroupSettingActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * A group chat from the start: the other user's phone makes a group with the app's user (the app
 * itself offers no way to make one), a group message reaches them, their new name for the group
 * shows, and the app's user leaves the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    @Test
    public void aGroupMessageReachesTheOtherMemberTheRenameShowsAndTheMemberExits() throws Exception {
        AppHost host = AppHost.start();
        Phone bob = Phone.register("13800000201", "secret1");
        // The nickname Bob is what the creation frame and the group's default name are matched on.
        bob.get("v5/users/save", "nickname", "Bob");
        ChatClient bobChat = ChatClient.connect(bob);
        Activity home = host.registerAndLogin("13800000202", "secret2");
        Store.User me = Store.byLogin("13800000202");

        JsonObject create = new JsonObject();
        create.addProperty("action", "createGroup");
        JsonArray ids = new JsonArray();
        ids.add(me.id);
        create.add("userids", ids);
        bobChat.send(create);
        // received matches against the whole frame text, so "Bob" finds the creation frame; until
        // polls because frames arrive on the socket's own thread.
        host.until(() -> bobChat.received("groupCreateSuccess", "Bob") != null, "the group is made");
        String groupId = bobChat.received("groupCreateSuccess", "Bob").get("groupid").getAsString();

        // The plus menu's middle entry opens the message list.
        host.click(home.findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_mid));
        host.waitFor(MessageMainActivity.class);
        // The group appears under its default name: the members' nicknames joined by a comma, with
        // Bob first.
        host.tap("Bob," + me.get("nickname"));
        Activity chat = host.waitFor(ChatActivity.class);
        host.waitForText("(2)");// the title: the group's name and its two members
        host.type(chat.findViewById(R.id.et_input), "Hello group");
        host.click(chat.findViewById(R.id.tv_send));
        host.until(() -> bobChat.received("groupchat", "Hello group") != null, "Bob gets the group message");
        // Group messages are addressed to group_ followed by the id from the creation frame, e.g.
        // group_42 for id 42.
        assertEquals("group_" + groupId, bobChat.received("groupchat", "Hello group").get("to").getAsString());

        JsonObject rename = new JsonObject();
        rename.addProperty("action", "changeInfo");
        rename.addProperty("groupid", groupId);
        rename.addProperty("name", "Weekend trip");
        bobChat.send(rename);
        // The rename is sent only from Bob's socket, so the open chat screen must pick it up from
        // the server.
        host.waitForText("Weekend trip");

        host.click(chat.findViewById(R.id.rightRL));
        Activity settings = host.waitFor(GroupSettingActivity.class);
        host.waitForText("Weekend trip");
        host.click(settings.findViewById(R.id.tv_exit));
        // Confirms leaving in the dialog that tv_exit opens.
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        // Checked on the server through Bob's own request: the group goes from two members to one.
        host.until(() -> bob.get("v5/group/members", "groupid", groupId).getAsJsonArray("data").size() == 1, "the member has left");
        host.waitFor(ChatActivity.class);
        assertNotNull(host.waitForText("You are no longer in this group"));
    }
}
