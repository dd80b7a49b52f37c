package lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.net.URLEncoder;
import java.text.DecimalFormat;

public class StringUtil {

    /**
     * True for null, "" and text made only of white space.
     */
    public static boolean isEmptyOrNull(String text) {
        // trim drops every character up to ' ', so text made only of control characters also
        // counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * The last part of a path or url: "http://h/a/b.mp3" gives "b.mp3".
     */
    public static String splitFileName(String path) {
        if (path == null) {
            return null;
        }
        // Without a slash lastIndexOf gives -1, so the whole text comes back. A trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * UTF-8 url encoding; null stays null.
     */
    public static String encodeURL(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Form encoding turns a space into "+", not "%20". UTF-8 is always supported, so the
            // fallback to the raw text is not expected to run.
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * The number in a DecimalFormat pattern: (3, "00") gives "03", (2.56, "0.0") gives "2.6".
     */
    public static String formatDecimal(double value, String pattern) {
        // Uses the default locale's symbols, so the separator may be a comma. Rounds half to even:
        // 2.25 with "0.0" gives "2.2".
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * Keeps the digits of the text only: "+86 138-0000" gives "861380000".
     */
    public static String stringFilterNumber(String text) {
        if (text == null) {
            // Null gives "", not null.
            return "";
        }
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * True for an http or https address.
     */
    public static boolean isURL(String text) {
        // The scheme is matched in any case. Any white space makes the text not a url.
        return text != null && text.matches("(?i)^https?://\\S+$");
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the clip's label, not its content.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
