package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog.EmojiListener;

public class EmojiDialogListener extends EmojiListener {

    public EmojiDialogListener(AudioPushActivity p0) {
    }
}
