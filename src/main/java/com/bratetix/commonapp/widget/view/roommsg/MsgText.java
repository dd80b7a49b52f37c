/*
 * Static helpers for chat lines. build returns either an HTML-built spannable or a plain
 * SpannableString with two colour spans, chosen by the view's useHtmlImages flag. parseRatio and
 * parseColor turn server strings into a number and a colour, and fall back to 0 on bad input.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;

/**
 * Builds a chat line: the sender's badges (prefix), the name in one colour and the text after it
 * in another; with HTML images on, the badges are pictures.
 */
final class MsgText {
    private MsgText() {
    }

    static Spannable build(RoomMsgRL view, String prefix, String name, String text, int nameColor, int textColor) {
        name = name == null ? "" : name;
        text = text == null ? "" : text;
        if (view.useHtmlImages) {
            HtmlText nameText = new HtmlText();
            nameText.text = name;
            nameText.setColor(nameColor);
            HtmlText body = new HtmlText();
            body.text = text;
            body.setColor(textColor);
            return new HtmlString().appendString(prefix + nameText.toString()).appendTxt(body).toSpannable();
        }
        // Example: prefix "ab", name "Tom" and text " hi" give "abTom hi". The name colour covers
        // 2 to 5 and the text colour runs from 5 to the end; the prefix gets no colour span.
        SpannableString line = new SpannableString(prefix + name + text);
        line.setSpan(new ForegroundColorSpan(nameColor), prefix.length(), prefix.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line.setSpan(new ForegroundColorSpan(textColor), prefix.length() + name.length(), line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return line;
    }

    static float parseRatio(String imgh) {
        try {
            return Float.parseFloat(imgh);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int parseColor(String color) {
        try {
            // A null, empty or unparseable colour gives 0, the same value as Color.TRANSPARENT;
            // '#' is added when missing.
            return color == null || color.isEmpty() ? 0 : android.graphics.Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
