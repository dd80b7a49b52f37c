/*
 * Checks the JSON that an outgoing ChatMessage produces, how a ChatReceiveJson parsed by Gson
 * reports its kind and defaults, and XML escaping in a message extension. Outgoing messages are
 * read back by parsing toString(), so these tests rely on toString giving the wire form.
 */
package com.bratetix.smack.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.UserInfoXML;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class ChatMessageTest {

    @Test
    public void aMessageGoesToAUserOrToAGroup() {
        ChatMessage message = new ChatMessage();
        message.body = new ChatBody();
        message.body.content = "hi";
        // Targeting a user makes the action "chat"; calling setToGroupId later on the same message
        // switches it to "groupchat", so the last target set wins.
        message.setToUserId("12");
        JsonObject json = JsonParser.parseString(message.toString()).getAsJsonObject();
        assertEquals("chat", json.get("action").getAsString());
        assertEquals("12", json.get("to").getAsString());
        assertEquals("hi", json.getAsJsonObject("body").get("content").getAsString());

        message.setToGroupId(ChatMessage.genGroupId("5"));
        json = JsonParser.parseString(message.toString()).getAsJsonObject();
        assertEquals("groupchat", json.get("action").getAsString());
        // genGroupId and deGroupId round-trip "5", and an id not in group form passes through
        // unchanged, as "12" does.
        assertEquals("5", ChatMessage.deGroupId(json.get("to").getAsString()));
        assertEquals("12", ChatMessage.deGroupId("12"));
    }

    @Test
    public void aReceivedMessageTellsItsKindAndKeepsDefaults() {
        // An action of "groupchat" with sys "1" makes this a system-sent room message that is not
        // a ping.
        ChatReceiveJson received = new Gson().fromJson("{\"action\":\"groupchat\",\"from\":\"1\",\"to\":\"room_laba\",\"sys\":\"1\","
                + "\"fileinfo\":{\"filename\":\"a.jpg\",\"type\":1},\"inviteinfo\":{\"valied\":\"2\"}}", ChatReceiveJson.class);
        assertTrue(received.isRoomChat());
        assertTrue(received.isSysSend());
        assertFalse(received.isPing());
        // no view count sent: the picture may be viewed without limit, it is not "destroyed" (0)
        assertEquals(-1, received.fileinfo.getReviewcount());
        // an answered call ("2") is no longer a valid invitation
        assertFalse(InviteInfoXML.isValied(received.inviteinfo.getValied()));
        // "1" counts as a valid invitation.
        assertTrue(InviteInfoXML.isValied("1"));
    }

    @Test
    public void extensionXmlEscapesValuesAndLeavesOutMissingOnes() {
        UserInfoXML user = new UserInfoXML();
        user.setUserid("3");
        user.setName("A&B <x>");
        // "&", "<" and ">" are escaped, and fields that were never set do not appear at all, so
        // only userid and name are written.
        assertEquals("<userinfo xmlns='userinfoxml'><userid>3</userid><name>A&amp;B &lt;x&gt;</name></userinfo>", user.toXML().toString());
    }
}
