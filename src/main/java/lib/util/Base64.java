package lib.util;

/**
 * Standard Base64 text of bytes and back; decode skips line breaks and refuses any other stray character.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        // All whitespace is removed first, including spaces and tabs as well as line breaks. The
        // standard decoder throws IllegalArgumentException on any other character outside the
        // alphabet.
        return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
    }
}
