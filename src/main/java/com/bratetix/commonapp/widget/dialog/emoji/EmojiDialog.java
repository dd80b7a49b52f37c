package com.bratetix.commonapp.widget.dialog.emoji;

public class EmojiDialog extends android.app.Dialog {
    public EmojiDialog(android.content.Context c) { super(c); }
}
