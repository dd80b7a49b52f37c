package com.bratetix.commonapp.router.impl;

import com.bratetix.commonapp.module.message.chat.ChatActivity;

/**
 * The private chat opened from a room (user card or manage menu) with "USERID" and "NICKNAME":
 * the one-to-one chat screen, over the room.
 */
public class RoomChatActivity extends ChatActivity {
}
