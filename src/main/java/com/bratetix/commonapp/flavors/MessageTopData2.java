/*
 * Builds the message screen's tab response from literal labels with code "200". It holds three
 * entries with the types "befriend", "conversation" and "friend".
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonapp.pojo.message.top.MessageTopListResponse;

import java.util.ArrayList;

public class MessageTopData2 {
    public static MessageTopListResponse buildMessageTopList() {
        MessageTopListResponse tops = new MessageTopListResponse();
        tops.setCode("200");
        ArrayList<MessageTopItem> items = new ArrayList<>();
        MessageTopItem conversation = new MessageTopItem();
        conversation.name = "消息";
        conversation.type = "conversation";

        MessageTopItem friend = new MessageTopItem();
        friend.name = "联系人";
        friend.type = "friend";

        MessageTopItem befriend = new MessageTopItem();
        befriend.name = "渔友";
        befriend.type = "befriend";
        befriend.defaulton = "1";

        // befriend carries defaulton "1" and is appended first, ahead of conversation and friend,
        // even though it is built last.
        items.add(befriend);
        items.add(conversation);
        items.add(friend);
        tops.data = items;
        return tops;
    }
}
