/*
 * Holds the voice push activity only to reach its connection helper. Each pick is sent over
 * whichever channels exist at that moment.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

/**
 * A picked emoji is sent to the room, where it plays on the sender's seat.
 */
class EmojiDialogListener extends EmojiDialog.EmojiListener {
    final AudioPushActivity activity;

    EmojiDialogListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiClick(EmojiSvgaItem item) {
        super.onEmojiClick(item);
        if (RoomService.isServiceActive()) {
            // Only the emoji's tag is sent; with the service active and a helper set, it goes out
            // twice.
            RoomService.getInstance().sendEmoji(item.tag);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendEmoji(item.tag);
        }
    }
}
