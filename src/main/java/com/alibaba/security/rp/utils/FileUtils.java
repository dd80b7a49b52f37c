/*
 * Helpers for the verification flow's local files and images. They download remote files into a
 * cache folder keyed by the URL's MD5, write byte arrays and JPEG bitmaps under random numeric
 * names, read and decrypt files, build MD5 hex strings and convert Base64. They also shrink,
 * rotate and down-sample bitmaps. createGestureDir and createVerifyDir pick each cache folder,
 * preferring the external cache directory and falling back to internal files storage, and store
 * the choice in a static field. So getGestureDir returns null until downloadFile has run, and
 * getVerifyDir returns null until saveBytes or saveBitmap has run.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.alibaba.security.biometrics.face.auth.util.DESCoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    private static String LOG_TAG = "e";
    /**
     * Reassigned on every createVerifyDir call, so it can move between external and internal
     * storage if the mount state changes between calls.
     */
    private static String verifyDir; // 活体认证相关文件缓存路径
    private static String gestureDir; // 手势相关文件缓存路径

    /**
     * 获取活体认证相关文件缓存路径
     */
    public static String getVerifyDir() {
        return verifyDir;
    }

    /**
     * 获取手势相关文件缓存路径
     */
    public static String getGestureDir() {
        return gestureDir;
    }

    /**
     * 下载网络文件到手势相关缓存目录，文件已存在时直接返回其路径
     * @param fileurl 文件请求地址
     * @param context 上下文
     * @return 下载好的文件保存路径，失败时返回空字符串
     */
    public static String downloadFile(String fileurl, Context context) {
        InputStream is = null;
        FileOutputStream fos = null;
        // The cache name is the URL's 32-character MD5 hex plus everything from the URL's last
        // '.', so the same URL always maps to the same file. A URL without any '.' makes
        // lastIndexOf return -1, and substring then throws before any network work.
        String md5Name = md5(fileurl);
        String name = md5Name + fileurl.substring(fileurl.lastIndexOf("."));
        String dir = createGestureDir(context);
        File rootFile = new File(dir);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File file = new File(dir, name);
        // An existing file counts as a finished earlier download and is returned without a
        // request; its size and content are not checked.
        if (file.exists()) {
            Log.i(LOG_TAG, "file.path:" + file.getPath());
            return file.getPath();
        }
        try {
            int len = 0;
            File sdCache = null;
            sdCache = file;
            URL url = new URL(fileurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only connecting is limited to 5 seconds; no read timeout is set here.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Any status other than 200 skips the copy and falls through to return an empty
            // string; no output file was opened, so none is left behind.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                return sdCache.getPath();
            }
        } catch (Exception e) {
            // Opening the output stream created the file, so any failure while connecting or
            // copying deletes it. Otherwise the exists check above would return a half-written
            // file on the next call.
            file.delete();
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e2) {
                Log.e("RPSDKLOG", e2.getLocalizedMessage());
            }
            if (fos != null) try {
                fos.close();
            } catch (IOException e2) {
                Log.e("RPSDKLOG", e2.getLocalizedMessage());
            }
        }
        // Reached after a non-200 response or an exception; failure is signalled by an empty
        // string, not null.
        return "";
    }

    /**
     * 获取手势相关文件存储目录
     */
    private static String createGestureDir(Context context) {
        // External cache is used only when storage is MEDIA_MOUNTED and getExternalCacheDir is
        // non-null; otherwise the app's internal files directory is used. The folder is not
        // created here; callers run mkdirs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                context.getExternalCacheDir() != null) {
            gestureDir = context.getExternalCacheDir()
                    .getAbsolutePath() + File.separator + "gesture";
        } else {
            gestureDir = context.getFilesDir()
                    .getAbsolutePath() + File.separator + "gesture";
        }
        return gestureDir;
    }

    /**
     * 旋转图片角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // A zero angle returns the input untouched, even when it is null.
        if (rotate == 0) {
            return bitmap;
        }
        if (rotate != 0 && bitmap != null) {
            Matrix m = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            m.setRotate(rotate, w , h);
            // On OutOfMemoryError the original, unrotated bitmap is returned.
            try {
                Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // createBitmap may return the same instance, so only a distinct result recycles
                // the input. After that, the caller's original bitmap can no longer be drawn and
                // only the returned one is valid.
                if (bitmap != tempBitmap) {
                    bitmap.recycle();
                    bitmap = tempBitmap;
                }
            } catch (OutOfMemoryError ex) {

            }
        }
        return bitmap;
    }

    /**
     * 获取文件的md5值
     */
    public static String fileMd5(File file) {
        // Returns null when MD5 is unavailable, the file cannot be opened, reading fails or
        // closing fails. In the last case, the return in finally replaces the computed hash.
        MessageDigest digest = null;
        try {
            digest= MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Exception while getting digest", e);
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "Exception while getting FileInputStream", e);
            return null;
        }
        byte[] buffer= new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer,0, len);
            }
            byte[] bytes = digest.digest();
            // Signum 1 keeps the 16-byte digest non-negative, but toString(16) drops leading zero
            // digits. A digest starting with byte 0x0a gives "a..." of 31 characters; %32s
            // left-pads with a space, which replace turns into '0', restoring "0a...".
            BigInteger bigInt = new BigInteger(1, bytes);
            String output = bigInt.toString(16);
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to process file for MD5");
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception on closing MD5 input stream", e);
                return null;
            }
        }
    }

    /**
     * base64字符串解码
     */
    public static byte[] base64Decode(String base64Str) {
        if (base64Str == null) {
            return null;
        }

        // Base64.DEFAULT tolerates line breaks in the input; malformed input throws
        // IllegalArgumentException out of this method.
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        return bytes;
    }

    /**
     * MD5方法
     *
     * @param text 明文
     * @return MD5摘要的十六进制字符串
     */
    public static String md5(String text){
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.update(text.getBytes()); //update处理

            byte[] byteDigest = msgDigest.digest(); //调用该方法完成计算

            StringBuffer byteHexString = new StringBuffer("");
            for (int i = 0; i < byteDigest.length; i++) {
                // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get
                // a leading '0', so 10 becomes "0a", keeping two hex digits per byte and 32
                // characters in all.
                int tempInt = byteDigest[i];
                if (tempInt < 0) {
                    tempInt += 256;
                }
                if (tempInt < 16) {
                    byteHexString.append("0");
                }
                byteHexString.append(Integer.toHexString(tempInt)); //16进制
            }
            return byteHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 缓存字节数组到文件
     * @param bytes 需要缓存的字节数组
     * @param context 上下文
     * @return 文件存储路径
     */
    public static String saveBytes(byte[] bytes, Context context) {
        // 随机生成文件名
        double randomValue = Math.random();
        // Math.random is in [0,1), so r*9+1 lies in [1,10) and the product in [10,000,000,
        // 100,000,000), always eight digits; for example r=0.5 gives 55000000. No extension is
        // added and no uniqueness check is made, so a repeated number overwrites the earlier file.
        String picName = String.valueOf((int) ((randomValue * 9 + 1) * 10000000));
        String name = picName;
        String dir = createVerifyDir(context);
        File rootFile = new File(dir);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        File file = new File(dir, name);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            // Closing here and again in finally is harmless for FileOutputStream; the finally
            // close still covers a write or flush that throws.
            fileOutputStream.close();
            return file.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("RPSDKLOG", e.getLocalizedMessage());
                }
        }
    }

    /**
     * 缓存图片到文件
     * @param bitmap 图片
     * @param context 上下文
     * @return 文件路径
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        // 随机生成文件名
        double randomValue = Math.random();
        // Same eight-digit random naming as saveBytes, again with no .jpg extension.
        String picName = String.valueOf((int) ((randomValue * 9 + 1) * 10000000));
        String name = picName;
        String dir = createVerifyDir(context);
        File rootFile = new File(dir);
        if(!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
            return null;
        }
        // The boolean from compress is not checked, and the path is still returned when flush or
        // close only logged an error.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        try {
            out.close();
        }  catch (IOException e){
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        return file.getPath();
    }

    /**
     * 获取活体认证相关文件缓存路径
     * @param context 上下文
     * @return 文件存储目录
     */
    private static String createVerifyDir(Context context) {
        // Same storage choice as createGestureDir, but under a "verify" subfolder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                context.getExternalCacheDir() != null) {
            verifyDir = context.getExternalCacheDir()
                    .getAbsolutePath() + File.separator + "verify";
        } else {
            verifyDir = context.getFilesDir().getAbsolutePath() + File.separator + "verify";
        }
        return verifyDir;
    }

    /**
     * 压缩图片，使图片大小不超过50k
     * @param image 需要压缩的图片
     * @return 压缩后的图片的字节数组
     */
    public static byte[] compressBitmapToBytes(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is compared in whole kilobytes by integer division, so up to 52,223 bytes still
        // passes. Each retry clears the buffer and re-encodes the whole bitmap 10 points lower:
        // 90, 80, down to 0. At 0 the loop stops and that output is returned even if it is still
        // over 50 KB.
        while(baos.toByteArray().length / 1024 > 50 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] result = baos.toByteArray();
        return result;
    }

    /**
     * 指定压缩质量压缩图片，超过50k时从质量90开始逐步降低重新压缩
     * @param image 需要压缩的图片
     * @param initQuality 首次压缩使用的质量
     * @return 压缩后的图片的字节数组
     */
    public static byte[] compressBitmapToBytesWithQuality(Bitmap image, int initQuality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, initQuality, baos);
        // The first encode uses initQuality, but options restarts at 100, so the first retry is
        // always at 90. For example, initQuality 60 producing 70 KB is next re-encoded at 90, then
        // 80, and so on.
        int options = 100;

        while(baos.toByteArray().length / 1024 > 50 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] result = baos.toByteArray();
        return result;
    }

    /**
     * 按目标宽高计算采样率并解码图片文件
     * @param srcFilePath 需要转图片的图片路径
     * @param reqWidth 新图片目标宽度
     * @param reqHeight 新图片目标高度
     * @return 转换后的图片
     */
    public static Bitmap decodeSampledBitmap(String srcFilePath,
                                             int reqWidth, int reqHeight) {
        if (srcFilePath == null) {
            return null;
        }
        File file = new File(srcFilePath);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight and allocates no pixels, so the sample
            // size is known before the real decode.
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(srcFilePath, opts);
            // 计算采样率
            opts.inSampleSize = calculateInSampleSize(opts, reqWidth,
                    reqHeight);
            Log.i(LOG_TAG, "opts.inSampleSize:" + opts.inSampleSize);
            opts.inJustDecodeBounds = false;
            // 设置颜色模式16位，能明显减少内存的使用
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 获取新的bitmap
            bitmap = BitmapFactory.decodeStream(new FileInputStream(srcFilePath), null, opts);
        } catch (Exception e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        return bitmap;
    }

    /**
     * 计算采样率
     * @param options 要计算采样率的图片信息
     * @param reqWidth 新图片目标宽度
     * @param reqHeight 新图片目标高度
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images within both targets keep 1. For 4000x3000 with 800x600 requested, widthRatio is
        // 2000 and heightRatio 1500: at 1, 2000>800 and 1500>600 give 2; at 2, 1000>800 and
        // 750>600 give 4. At 4, 375>600 fails, so 4 is returned and decoding yields 1000x750. The
        // result is always a power of two.
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while (heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 删除文件；为目录时只删除其中的文件
     * @param file 需要删除的文件或目录
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Only regular files directly inside the directory are deleted; subdirectories and
                // the directory itself stay, and delete failures are ignored.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if(files[i].isFile()) {
                        Log.i(LOG_TAG, "delete");
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * 解密文件内容
     * @param file 需要解密的文件
     * @param secret 加密密钥
     * @return 解密后的文件内容
     */
    public static byte[] decryptFile(String file, String secret) {
        if (file == null || file.isEmpty()) {
            return null;
        }

        File srcFile = new File(file);
        FileInputStream fis = null;
        // The whole file is buffered in memory in 8000-byte chunks before decryption. A null or
        // empty path, an I/O error or a decryption failure all return null.
        try {
            fis = new FileInputStream(srcFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8000];
            int rc = 0;
            while ((rc = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, rc);
            }
            byte[] bArray = bos.toByteArray();
            bos.close();
            fis.close();
            return decryptBytes(secret, bArray);
        } catch (IOException e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 对字节数组内容解密
     * @param secret 加密密钥
     * @param bArray 待解密内容
     * @return 解密后的内容
     */
    public static byte[] decryptBytes(String secret, byte[] bArray) {
        byte[] temp = null;
        try {
            // temp stays null for null input, and any exception from key setup or decryption also
            // returns null.
            if (bArray != null) {
                byte[] key = DESCoder.initKey(secret);
                temp = DESCoder.decrypt(bArray, key);
            }
        } catch (Exception e) {
            return null;
        }
        return temp;
    }

    /**
     * 将字节数组转换成base64字符串
     * @param content 需要转换成base64字符串的字节数组
     * @return base64字符串
     */
    public static String base64Encode(byte[] content) {
        if (content == null) {
            return null;
        }
        // Base64.DEFAULT output is line-wrapped and ends with a newline; base64Decode accepts that
        // form.
        String base64Code = Base64.encodeToString(content, Base64.DEFAULT);
        return base64Code;
    }

}
