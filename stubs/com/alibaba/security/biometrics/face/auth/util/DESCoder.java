// Stand-in for the face-liveness SDK's DESCoder (DES, ECB with PKCS5 padding, for the liveness data files): not the real library.
// The key is the first 8 bytes of the secret, zero-padded when shorter.
package com.alibaba.security.biometrics.face.auth.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {
    private static final String ALGORITHM = "DES";

    public static byte[] initKey(String secret) throws Exception {
        byte[] seed = Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), DESKeySpec.DES_KEY_LEN);
        return toKey(seed).getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }

    private static SecretKey toKey(byte[] key) throws Exception {
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(key));
    }
}
