/*
 * Checks EmojiParser against the emoji table from PlistQqEmojiInfo: in "[smile] hi [nope][love]"
 * only the two names present in the table get an ImageSpan, and each picture is sized to the 30
 * passed in.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiParserTest {

    @Test
    public void onlyKnownEmojiNamesBecomePictures() {
        Application app = RuntimeEnvironment.getApplication();
        // The name-to-picture table is read through the app's own context, the same way the
        // parser's callers get it.
        HashMap<String, String> emojis = new PlistQqEmojiInfo().getEmojiHashCache(app);
        String text = "[smile] hi [nope][love]";
        SpannableString spannable = new SpannableString(text);
        EmojiParser.parse(app, spannable, text, 30, emojis);
        // The checks expect [smile] first, starting at 0, and [love] second; [nope], between them,
        // gets no span.
        ImageSpan[] spans = spannable.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, spannable.getSpanStart(spans[0]));
        assertEquals("[love]", text.substring(spannable.getSpanStart(spans[1]), spannable.getSpanEnd(spans[1])));
        // The size argument 30 becomes the width of the drawable's bounds.
        assertEquals(30, spans[0].getDrawable().getBounds().width());
    }
}
