package com.bratetix.commonapp.widget.dialog.emoji;

public class EmojiSvgaItem implements java.io.Serializable {
}
