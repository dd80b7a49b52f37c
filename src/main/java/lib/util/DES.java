package lib.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the HTTP payloads: DES/CBC/PKCS5Padding over UTF-8 text, keyed by the first 8
 * bytes of the key, the cipher text carried as Base64.
 */
public class DES {
    /**
     * Both ends must use this same IV, or the first block decrypts to different bytes.
     */
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    public static String encryptDES(String text, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(out);
    }

    public static String decryptDES(String text, String key) throws Exception {
        // The Base64 text is decoded before deciphering. Bad Base64 throws here before the cipher
        // runs.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The UTF-8 key is cut or zero-padded to exactly 8 bytes, the DES key length, so any key
        // bytes after the eighth have no effect.
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(IV));
        return cipher;
    }
}
