package lib.util.pinyin4j;

import android.icu.text.Transliterator;
import android.os.Build;

public class PinYinUtil {
    /**
     * Built on first use and reused. The method is synchronized because the instance is shared.
     */
    private static Transliterator transliterator;

    /**
     * The text with Chinese characters written in plain pinyin letters and the spaces removed:
     * "张三" gives "zhangsan"; other characters stay. Before Android 10 the text comes back as is.
     */
    public static synchronized String toPinYin(String text) {
        // android.icu.text.Transliterator arrived with Android 10 (API 29).
        if (text == null || Build.VERSION.SDK_INT < 29) {
            return text;
        }
        if (transliterator == null) {
            // Han-Latin gives pinyin with tone marks and Latin-ASCII strips them, so "张" gives
            // "zhang".
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
