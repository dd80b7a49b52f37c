/*
 * Renders one piece of text as HTML: the text is escaped and, only when a colour is set, wrapped
 * in a font tag.
 */
package com.bratetix.htmlspanner.generater;

import android.text.TextUtils;

/**
 * 一段带颜色的文字，color 为 #RRGGBB，为空时用默认颜色
 */
public class HtmlText {
    public String text;
    public String color;

    public void setColor(int color) {
        // The mask drops the alpha byte, so 0xFF3366CC becomes "#3366CC".
        this.color = String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public String toString() {
        // Null text renders as an empty string.
        String txt = text == null ? "" : TextUtils.htmlEncode(text);
        if (TextUtils.isEmpty(color)) {
            return txt;
        }
        return "<font color=\"" + color + "\">" + txt + "</font>";
    }
}
