/*
 * Decrypts an encrypted liveness file into a new cache file and maps liveness action codes to
 * English names. decryptFileToCache chains readFileBytes, DESCoder key setup and decryption, and
 * FileUtils.saveBytes, so the result lands in FileUtils' verify folder under a random eight-digit
 * name.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.security.biometrics.face.auth.util.DESCoder;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 活体验证数据处理工具
 */
public class LivenessDataUtils {

    // 检测动作常量
    public static final int OPEN_MOUTH = 2;
    /**
     * The codes are not contiguous; getActionName names exactly these five values.
     */
    public static final int SHAKE_HEAD = 3;
    public static final int NONE = 6;
    public static final int RAISE_HEAD_DOWN = 10;
    public static final int KEEP_STILL = 11;

    /**
     * 解密文件内容并缓存到文件
     * @param secret 加密密钥
     * @param file 加密的文件路径
     * @param context 上下文
     * @return 解密后的文件缓存路径
     */
    public static String decryptFileToCache(String secret, String file, Context context) {
        // Read, key and decryption errors all return null, including the IOException that
        // readFileBytes may throw on close.
        try {
            byte[] bArray = readFileBytes(file);
            if (bArray != null) {
                byte[] key = DESCoder.initKey(secret);
                byte[] temp = DESCoder.decrypt(bArray, key);
                String saveFile = FileUtils.saveBytes(temp, context);
                return saveFile;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 读取文件内容
     * @param file 文件路径
     * @return 文件内容字节数组，打开文件失败时返回null
     * @throws IOException 关闭文件失败时抛出
     */
    public static byte[] readFileBytes(String file) throws IOException {
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            buffer = new byte[fis.available()];
            fis.read(buffer);
            return buffer;
        } catch (Exception e) {
            Log.e("LivenessDataUtils", e.getLocalizedMessage());
        } finally {
            // If opening failed, buffer is still null, so null is returned after logging; an
            // IOException from close propagates to the caller.
            if (fis != null) {
                fis.close();
            }
        }

        return buffer;
    }

    /**
     * 获取检测动作对应动作名
     * @param action 检测动作标识
     * @return 检测动作对应动作名
     */
    public static String getActionName(int action) {
        // Any code other than the five constants leaves actionStr null, so unknown actions yield
        // null.
        String actionStr = null;
        switch (action) {
            case OPEN_MOUTH: {
                actionStr = "OpenMouth";
                break;
            }
            case SHAKE_HEAD: {
                actionStr = "ShakeHead";
                break;
            }
            case RAISE_HEAD_DOWN: {
                actionStr = "RaiseHeadDown";
                break;
            }
            case KEEP_STILL: {
                actionStr = "KeepStill";
                break;
            }
            case NONE: {
                actionStr = "None";
                break;
            }
        }
        return actionStr;
    }

}
