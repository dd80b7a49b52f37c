/*
 * Turns bracketed emoji names inside text into inline image spans on the given spannable. Each
 * name is looked up first in emojiMap and then among the app's drawable resources.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里认识的 [名字] 换成 size 像素见方的表情图，不认识的原样保留。
 */
public class EmojiParser {
    /**
     * Matches one bracket pair with no brackets nested inside; e.g. in "a[[smile]" it skips the
     * first "[" and matches "[smile]".
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static Spannable parse(Context context, Spannable spannable, String text, int size, Map<String, String> emojiMap) {
        if (text == null) {
            return spannable;
        }
        Matcher matcher = EMOJI.matcher(text);
        while (matcher.find()) {
            String img = emojiMap.get(matcher.group());
            // A name missing from the map, or a map entry with no matching drawable, gives 0, and
            // that bracket text stays as plain text.
            int resId = img == null ? 0 : context.getResources().getIdentifier(img, "drawable", context.getPackageName());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
