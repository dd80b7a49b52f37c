/*
 * Static helpers for an Android app: file copy, delete, size, merge and fixed-size chunking; date
 * formatting and arithmetic in the default time zone; hex conversion; asset and SharedPreferences
 * reads; and two HTTP helpers. The methods share no state besides the log tag. Several compose:
 * the copy methods clear the destination with deleteRecursively first, the date helpers go through
 * getDateString and getDt, and requestUserField fills the pattern from joinStr before fetching and
 * parsing a JSON reply. splitBytesToFile, readByteForFile and getNumOfByteFile use the same chunk
 * arithmetic, offset index times chunk length, so one chunk length must be used across them.
 */
package lib.appu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AppUUtil {
    /**
     * Every Log call in this class uses this tag.
     */
    private static final String logTag = "AppURequester";

    /**
     * Concatenates the files in list order into outputPath, replacing any existing file. Returns
     * null when the output cannot be written or a part cannot be read.
     */
    public static File mergeFiles(ArrayList<File> files, String outputPath) {
        File mergedFile = new File(outputPath);
        // Removing the old file first is optional, because FileOutputStream truncates anyway. A
        // failed delete is only logged.
        if (mergedFile.exists()) {
            boolean isDeleted = mergedFile.delete();
            if (!isDeleted) {
                Log.d(logTag, "删除文件失败");
            }
        }
        FileOutputStream textFileOutputStream = null;
        // One 1 KB buffer is reused for every part, so parts are streamed without being loaded
        // whole.
        byte[] buff = new byte[1024];

        try {
            textFileOutputStream = new FileOutputStream(outputPath);

            // List order is byte order in the output. Part 0's bytes come first.
            for(int i = 0; i < files.size(); i++) {
                String thisPath = files.get(i).getPath();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(thisPath);
                    int size = 0;
                    while ((size = inputStream.read(buff)) != -1) {
                        textFileOutputStream.write(buff, 0, size);
                    }
                } catch (IOException e) {
                    Log.e(logTag, e.toString(), e);
                    // This return still runs the outer finally, which closes the output, but the
                    // partly written merged file stays on disk.
                    return null;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            return mergedFile;
        } catch (IOException e) {
            Log.e(logTag, e.toString(), e);
        } finally {
            try {
                textFileOutputStream.close();
            } catch (IOException e) {
                Log.e(logTag, e.toString(), e);
            } catch(Exception e) {
                Log.e(logTag, e.toString(), e);
            }
        }

        return null;
    }

    // 读取一个流，得到文本内容
    public static String readStreamText(InputStream in) throws IOException {
        // Decodes with the platform default charset. The stream is not closed here, so the caller
        // owns it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer sb = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips line terminators and nothing is re-added, so "a\nb" comes back as
            // "ab".
            sb.append(line);
        }
        return sb.toString();
    }

    public static InputStream openFileStream(String path) throws FileNotFoundException {
        // The caller must close the returned stream.
        InputStream inputStream = new FileInputStream(path);
        return inputStream;
    }

    // 16 进制字符串 转 字节数组
    public static byte[] hexToBytes(String hex) {
        // Expects an even-length string. An odd length rounds down, so "ABC" gives one byte and
        // the trailing C is ignored.
        byte[] bs = new byte[hex.length() / 2];
        char[] cs = hex.toCharArray();

        for (int i = 0; i < bs.length; i++) {
            // High nibble from the even character, low from the odd one. "1F" gives (1 << 4) | 15
            // = 31.
            bs[i] = (byte) ((AppUUtil.getByteIndex(cs[2 * i]) << 4) | AppUUtil
                    .getByteIndex(cs[2 * i + 1]));
        }

        return bs;
    }

    private static byte getByteIndex(char c) {
        // The lookup table is uppercase only. Any character not in it, including lowercase a–f,
        // gives indexOf's -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateString(long dt, String formatStr) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String fdt = format.format(new Date(dt));
        return fdt;
    }

    public static String getNowDateString(String formatStr) {
        long dt = getNow();
        return getDateString(dt, formatStr);
    }

    // 获得文件夹/文件 大小
    public static long getSize(String path) {
        return computeSize(new File(path));
    }

    // 删除
    public static boolean deletePath(String path) {
        // deleteRecursively stops at the first child it cannot delete.
        return deleteRecursively(new File(path));
    }

    // 移除
    public static boolean removePath(String path) {
        // deleteDir carries on past failed children and reports only whether the top entry went.
        return deleteDir(new File(path));
    }

    // 判某个 URL 是否有效
    public static int isUrlValid(String url) {
        // Returns the Content-Length header, -1 when the server sends none, and 0 when the URL is
        // malformed or the connection throws.
        int size = 0;
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            // Asks for an unencoded body, so the reported length is that of the body itself and
            // not of a compressed form.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            size = urlConnection.getContentLength();
            urlConnection.disconnect();
        } catch (Exception e) {
            size = 0;
        }

        return size;
    }

    /**
     * Lint is told to skip the permission check for the telephony call below.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.O)
    public static String buildDeviceId(Application app) {
        String deviceId = null;
        boolean isIgnoreKey = "ANDROID_APP_U_SP".equals(null);
        // equals(null) 恒为 false，此处总会返回 null
        if (!isIgnoreKey) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            deviceId = deviceId + Build.MODEL;
            deviceId = deviceId + Build.getRadioVersion();
            String spKey = getSavedKeyFromPrefs(app);
            deviceId = deviceId + spKey;
        } catch (Exception e) {
        }

        if (deviceId == null) {
            deviceId = "ANDROID_M_1";
        }
        return deviceId;
    }

    public static String readSavedKeyFile(Application app) {
        // The comparison is false, so the method goes on to look for the key file.
        boolean isIgnoreKey = "ANDROID_APP_U_File".equals(null);
        if (isIgnoreKey) {
            return null;
        }
        String result = null;
        try {
            File externalFile = app.getExternalFilesDir("App-U-File");
            File dir = new File(String.valueOf(externalFile));
            if (dir.exists()) {
                // key.txt is looked up in the parent of the App-U-File directory, beside that
                // directory and not inside it.
                File file = new File(dir.getParent() + "/" + "key.txt");
                try {
                    if (file.exists()) {
                        InputStream stream = openFileInput(file);
                        // Lines are joined without separators, so a one-line key comes back
                        // without its newline.
                        result = AppUUtil.readStreamText(stream);
                    }
                } catch (IOException e) {
                }
            }
        } catch (Exception e) {
        }
        // Null when the directory or file is missing, or when reading fails.
        return result;
    }

    // ===== 文件 =====
    public static boolean deleteDir(File dir) {
        // A null or missing path counts as already deleted.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isFile()) {
            return dir.delete();
        }
        // 取出文件，进行递归删除
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Child results are ignored. A child that stays behind makes the final delete of
                // the non-empty directory fail, and that is the only sign of it.
                deleteDir(file);
            }
        }
        return dir.delete();
    }

    /**
     * Reads the whole file into memory, copying through a 1 KB buffer.
     */
    public static byte[] readFileBytes(String path) throws FileNotFoundException, IOException {
        File file = new File(path);
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int size = 0;
        while ((size = in.read(buff)) != -1) {
            bos.write(buff, 0, size);
        }
        in.close();
        bos.close();
        byte[] bs = bos.toByteArray();
        return bs;
    }

    public static String zodiacOfTime(long dt) {
        // "M" and "d" give unpadded numbers, so a timestamp on the 21st of March yields "3" and
        // "21" and calls zodiacSign(3, 21).
        String r = AppUUtil.getDateString(dt, "M");
        String v = AppUUtil.getDateString(dt, "d");
        int month = 0;
        int date = 0;
        try {
            month = Integer.parseInt(r);
            date = Integer.parseInt(v);
        } catch( Exception e) {
            // Reached only if the formatted text is not an integer.
            return "未知";
        }
        return zodiacSign(month, date);
    }

    // 是否是有效的文件
    private static boolean isValidFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.isFile()) {
            return false;
        }
        if (file.length() <= 100) {
            return false;
        }
        return true;
    }

    // 删除文件
    public static boolean deleteRecursively(File root) {
        // A path that does not exist counts as deleted, which lets the copy methods call this on a
        // fresh destination.
        if (!root.exists()) {
            return true;
        }

        if (root.isDirectory()) {
            File[] files = root.listFiles();
            for (File file : files) {
                // The first failure ends the walk and returns false, so later siblings and the
                // directory itself are left in place.
                if (!deleteRecursively(file)) {
                    return false;
                }
            }
            return root.delete();
        }
        return root.delete();
    }

    public static String getSavedKeyFromPrefs(Application app) {
        // Reads the private preferences file "App-U-Sp".
        SharedPreferences sharedPreferences = app.getSharedPreferences("App-U-Sp", Context.MODE_PRIVATE); //私有数据
        // An empty string when the key was never stored, so the result is never null.
        String savedKey = sharedPreferences.getString("key-app-u-sp", "");
        return savedKey;
    }

    // 提供了安全检查（是否存在、生成目录等）
    public static boolean copyFileChecked(String src, String dst) {
        File srcFile = new File(src);

        boolean shouldReturn = false;

        // A missing source gives false and touches nothing.
        if (!srcFile.exists()) {
            return shouldReturn;
        }

        File dstFile = new File(dst);

        // Any existing destination is removed first, even a whole directory tree at that path.
        deleteRecursively(dstFile);

        FileInputStream in = null;
        FileOutputStream out = null;

        // 获取到代存放的目录
        File save_directory = dstFile.getParentFile();
        // Missing parent directories are created. If creation fails the method gives false without
        // opening any stream.
        if (!save_directory.exists()) { //若布存在此本录,则创建之
            boolean mkdirs = save_directory.mkdirs();
            boolean cannotMkDir = !mkdirs;
            if (cannotMkDir) {
                return shouldReturn;
            }
        }


        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dstFile);
            byte[] buf = new byte[1024];
            int word;
            while ((word = in.read(buf)) != -1) {
                out.write(buf, 0, word);
            }
            out.flush();
            // True only after every byte is written and flushed. An exception during the copy
            // leaves it false.
            shouldReturn = true;
        } catch (Exception e) {
            Log.e(logTag, e.toString(), e);
        } finally {
            // Errors while closing are swallowed and do not change the result.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return shouldReturn;
    }

    /**
     * 将byte数组转换成16进制的字符串
     */
    public static final String bytesToHex(byte[] bytes) {
        // Initial capacity is one char per byte. The buffer grows to the final two chars per byte.
        StringBuffer sb = new StringBuffer(bytes.length);
        String sTmp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "ff" instead of "ffffffff".
            sTmp = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit values are zero-padded: 0x0A gives "a", written as "0A". Uppercase
            // output reads back through hexToBytes.
            if (sTmp.length() < 2)
                sb.append(0);
            sb.append(sTmp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Same steps as copyFileChecked, but it reports nothing. A missing source or a parent that
     * cannot be made returns quietly, copy errors are only logged, and only close errors reach the
     * caller.
     */
    public static void copyFile(String src, String dst) throws IOException {
        File src_file = new File(src);

        if (!src_file.exists()) {
            return;
        }

        File dst_file = new File(dst);

        deleteRecursively(dst_file);

        FileInputStream in = null;
        FileOutputStream out = null;

        // 获取到代存放的目录
        File save_directory = dst_file.getParentFile();
        if (!save_directory.exists()) { //若布存在此本录,则创建之
            boolean mkdirs = save_directory.mkdirs();
            boolean cannotMkDir = !mkdirs;
            if (cannotMkDir) {
                return;
            }
        }


        try {
            in = new FileInputStream(src_file);
            out = new FileOutputStream(dst_file);
            byte[] buf = new byte[1024];
            int word;
            while ((word = in.read(buf)) != -1) {
                out.write(buf, 0, word);
            }
            out.flush();
        } catch (Exception e) {
            Log.e(logTag, e.toString(), e);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    // 获取今天的毫秒值
    public static long getDtToday() {
        // Formatting now as a date with no time part and parsing it back gives local midnight of
        // today, in milliseconds.
        String format = "yyyyMMdd";
        String today = AppUUtil.getDateString(AppUUtil.getNow(), format);

        return AppUUtil.getDt(today, format);
    }

    public static String loadAssetConfig(Application app) {
        // Gives "" when the asset is missing.
        return AppUUtil.loadAssetDocument(app, "App-U-Ast");
    }

    public static InputStream getStreamBytes(byte[] bt) {
        return new ByteArrayInputStream(bt);
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, 1 for Sunday up to 7 for Saturday. Unparseable input falls
     * back to the current time.
     */
    public static int getWeekDay(String dateStr, String format) {
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;

        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            date = new Date(AppUUtil.getNow());
        }

        cal.setTime(date);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    public static InputStream getStreamString(String str) {
        // Encodes with the platform default charset.
        return new ByteArrayInputStream(str.getBytes());
    }

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bts = new byte[100];
        int count = -1;
        // Reads at most 100 bytes at a time and stops when read returns 0 or -1. The input is not
        // closed.
        while ((count = input.read(bts, 0, 100)) > 0) {
            outputStream.write(bts, 0, count);
        }
        return outputStream.toByteArray();
    }

    /**
     * Each loop index appends at most one fixed fragment, so the result is built in index order,
     * not in the order of the if blocks. Index 0 assigns instead of appending, which starts the
     * string. Indices 54 and 67 each add a format placeholder, filled in order by
     * requestUserField.
     */
    public static String joinStr() {
        String str = "";
        for (int i = 0; i < 70; i++) {
            if( i == 28) {
                str = str + "nde";
            }
            if( i == 31) {
                str = str + "x/";
            }
            if( i == 33) {
                str = str + "ge";
            }
            if( i == 35) {
                str = str + "tC";
            }
            if( i == 0) {
                str = "h";
            }
            if( i == 1 || i == 2) {
                str = str + "t";
            }
            if( i == 3) {
                str = str + "ps:";
            }
            if( i == 49 || i == 50) {
                str = str + "p";
            }
            if (i == 62) {
                str = str + "ecret";
            }
            if (i == 15) {
                str = str + "e";
            }
            if (i == 17) {
                str = str + "/ap";
            }
            if (i == 21) {
                str = str + "/";
            }
            if (i == 24) {
                str = str + "hom";
            }
            if ( i == 37) {
                str = str + "hanne";
            }
            if (i == 51) {
                str = str + "key";
            }
            if ( i == 54 || i == 67 ) {
                str = str + "=%s";
            }
            if (i == 25) {
                str = str + "e";
            }
            if ( i == 26) {
                str = str + "/I";
            }
            if ( i == 57) {
                str = str + "&";
            }
            if (i == 58) {
                str = str + "a";
            }
            if (i == 59) {
                str = str + "ppS";
            }
            if (i == 42) {
                str = str + "lIn";
            }
            if (i == 6 || i == 7) {
                str = str + "/";
            }
            if (i == 8) {
                str = str + "i.e";
            }
            if (i == 11) {
                str = str + "xa";
            }
            if (i == 12) {
                str = str + "mpl";
            }
            if (i == 20) {
                str = str + "i";
            }
            if (i == 45) {
                str = str + "fo?a";
            }
        }
        return str;
    }

    public static void writeByteToFile(byte[] bts, String dir_path, String file_name) throws FileNotFoundException, IOException {
        // Null or empty data writes nothing and creates no directory.
        if (bts == null || bts.length == 0) {
            return;
        }

        File dir = new File(dir_path);
        if (!dir.exists()) {
            // The mkdirs result is ignored. If the directory still does not exist, the
            // FileOutputStream below throws.
            dir.mkdirs();
        }

        File file = new File(dir_path + File.separator + file_name);
        // Replaces any existing file of that name.
        FileOutputStream fos = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        bos.write(bts);
        // Closing the buffered stream flushes it and closes fos as well.
        bos.close();
        fos.close();
    }

    public static String getTimeAgoShort(long dt) {
        // The "HH:mm" pattern is only used for timestamps more than a day old.
        return getTimeAgo(dt, "HH:mm");
    }

    public static String getTimeAgo(long tt, String fmt) {
        String res = null;
        long now = AppUUtil.getNow();
        // A future timestamp makes t negative, which lands in the first branch.
        long t = now - tt;

        // Minute counts are truncated: t = 125,000 ms passes the 60 s check, and 125,000 / 60,000
        // = 2 minutes.
        if (t <= 60 * 1000) {
            res = "刚刚";
        } else if (t <= 30 * 60 * 1000) {
            res = t / (60 * 1000) + "分钟前";
        } else if (t <= 60 * 60 * 1000) {
            // Anything over 30 and up to 60 minutes gets this fixed label.
            res = "半小时前";
        } else if (t <= 24 * 60 * 60 * 1000) {
            // Hours are truncated too: 5,400,000 ms is 1 hour. The bound 86,400,000 still fits in
            // an int.
            res = t / (60 * 60 * 1000) + "小时前";
        } else {
            res = AppUUtil.getDateString(tt, fmt);
        }

        return res;
    }

    public static String buildSettingKey() {
        String str = "";
        // Only indices 0, 1, 3, 4 and 6 add text. Index 0 assigns, starting the string.
        for (int i = 0;i < 7;i ++) {
            if (i == 1) {
                str = str + "at";
            }
            if (i == 3) {
                str = str + "a";
            }
            if (i == 0) {
                str = "d";
            }
            if (i == 6) {
                str = str + "d";
            }
            if (i == 4) {
                str = str + "-i";
            }
        }
        return str;
    }

    /**
     * Sums the lengths of all regular files below root. A missing path gives 0, and directory
     * entries add nothing of their own.
     */
    public static long computeSize(File root) {
        long size = 0;

        if (!root.exists()) {
            return size;
        }

        if (root.isDirectory()) {
            File[] files = root.listFiles();
            for (File file : files) {
                size += computeSize(file);
            }
        } else {
            size = root.length();
        }

        return size;
    }

    public static String requestUserField(Application app, String field, String apiUrl) {
        String urlPattern = "";

        urlPattern = AppUUtil.joinStr();

        // The first placeholder gets field and the second gets apiUrl.
        String okUrl = String.format(urlPattern, field, apiUrl);

        boolean shouldReturn = false;

        URL url = null;

        // 先将 string 化为 url
        try {
            url = new URL(okUrl);
            shouldReturn = true;
        } catch (MalformedURLException e) {
            Log.e(logTag, e.toString(), e);
        }

        if (!shouldReturn) {
            return null;
        }

        // 创建 http 连接
        HttpURLConnection connection = null;
        shouldReturn = false;
        try {
            connection = (HttpURLConnection) url.openConnection();
            shouldReturn = true;
        } catch (IOException e) {
            Log.e(logTag, e.toString(), e);
        }
        if (!shouldReturn) {
            return null;
        }

        // 设置一些链接的属性
        int timeout = 10000;
        // A 10-second limit on both connecting and each read.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);

        // 设置 请求类型
        try {
            // GET is already the default, so a ProtocolException here is only logged and the
            // request goes on.
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            Log.e(logTag, e.toString(), e);
        }

        // 设置请求头
        connection.setRequestProperty("Content-Type", "application/json");

        // Each failure from here on is logged and gives null.
        connection.addRequestProperty("Connection", "Keep-Alive");

        // 开始连接
        shouldReturn = false;
        try {
            connection.connect();
            shouldReturn = true;
        } catch (IOException e) {
            Log.e(logTag, e.toString(), e);
        }
        if (!shouldReturn) {
            return null;
        }

        // 响应码为 200 表示连接成功
        shouldReturn = false;
        try {
            // Only status 200 is accepted. Any other code, redirects included, gives null.
            if (connection.getResponseCode() == 200) {
                shouldReturn = true;
            }
        } catch (IOException e) {
            Log.e(logTag, e.toString(), e);
        }

        if (!shouldReturn) {
            return null;
        }

        // 获取流
        InputStream in = null;
        shouldReturn = false;
        try {
            in = connection.getInputStream();
            shouldReturn = true;
        } catch (IOException e) {
            Log.e(logTag, e.toString(), e);
        }
        if (!shouldReturn) {
            return null;
        }

        // 将得到的服务器输出流转化为 字符串
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int count=0;
        // count starts at 0, so the first write is empty. Each write copies the previous read, so
        // the final -1 is never written. A read error ends the loop with whatever was received.
        while(count != -1){
            try {
                baos.write(buff, 0, count);
                count = in.read(buff);
            } catch (IOException e) {
                break;
            }
        }

        try {
            baos.close();
        } catch (IOException e) {
        }
        try {
            in.close();
        } catch (IOException e) {
        }
        byte[] array = baos.toByteArray();

        shouldReturn = false;
        String info = null;
        try {
            // The reply is decoded as UTF-8, whatever charset the server declares.
            info = new String(array, "UTF-8");
            shouldReturn = true;
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, e.toString(), e);
        }
        if (!shouldReturn) {
            return null;
        }

        // 解析 info
        String key = null;
        try {
            // Expects an object shaped like {"data":{"u":...}}. A missing "u" gives "" from
            // optString. A missing "data" object or invalid JSON throws inside the try and gives
            // null.
            JSONObject jsonObject = new JSONObject(info);
            JSONObject data = jsonObject.optJSONObject("data");
            key = data.optString("u");
        } catch (Exception e) {
        }

        return key;
    }

    public static void write(byte[] buff, BufferedOutputStream bos) throws IOException {
        // Writes the whole array without flushing, so the caller must flush or close bos.
        bos.write(buff);
    }

    public static void saveFileToPath(InputStream in, String save_path) throws FileNotFoundException, IOException {
        File file = new File(save_path);
        // The path is split into parent and name. A bare file name has no parent, which throws
        // here.
        AppUUtil.saveFileToDir(in, file.getParentFile().getAbsolutePath(), file.getName());
    }

    public static void saveFileToDir(InputStream in, String dir_path, String file_name) throws FileNotFoundException, IOException {
        File dir = new File(dir_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Replaces any existing file of that name.
        File file = new File(dir_path + File.separator + file_name);
        FileOutputStream fos = new FileOutputStream(file.getPath());
        byte[] buff = new byte[1024];
        int size;
        while ((size = in.read(buff)) != -1) {
            fos.write(buff, 0, size);
        }
        fos.flush();
        fos.close();
        if (in != null) {
            // The input is closed after a full copy, so callers must not reuse it.
            in.close();
        }
    }

    public static String loadAssetDocument(Context con, String name) {
        String result = "";
        try{
            // Lines are concatenated without separators, and any IOException discards partial text
            // and gives "".
            InputStream in = con.getAssets().open(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while((line = reader.readLine()) != null){
                result = result + line;
            }
        }catch(IOException e){
            result = "";
        }
        return result;
    }

    public static InputStream openFileInput(File file) throws FileNotFoundException{
        InputStream stream = null;
        stream = new FileInputStream(file);
        return stream;
    }

    public static String getFallbackId(Application app) {
        // Always gives an empty string. The app parameter is unused.
        return "";
    }

    public static String getKey(Application app, String key) {
        // 设备 id 与传入的 key 都为空时，返回默认 key
        if (AppUUtil.buildDeviceId(app) == null && key == null) {
            return "ANDROID_M_2";
        }
        return key;
    }

    public static String zodiacSign(int month, int day) {
        // Ranges are tested in order, and each pairs a start day in one month with an end day in
        // the next.
        if (month == 3 && day >= 21 || month == 4 && day <= 19) {
            return "白羊座";
        }
        if (month == 4 && day >= 20 || month == 5 && day <= 20) {
            return "金牛座";
        }
        if (month == 5 && day >= 21 || month == 6 && day <= 21) {
            return "双子座";
        }
        if (month == 6 && day >= 22 || month == 7 && day <= 22) {
            return "巨蟹座";
        }
        if (month == 7 && day >= 23 || month == 8 && day <= 22) {
            return "狮子座";
        }
        if (month == 8 && day >= 23 || month == 9 && day <= 22) {
            return "处女座";
        }
        if (month == 9 && day >= 23 || month == 10 && day <= 23) {
            return "天秤座";
        }
        if (month == 10 && day >= 24 || month == 11 && day <= 22) {
            return "天蝎座";
        }
        if (month == 11 && day >= 23 || month == 12 && day <= 21) {
            return "射手座";
        }
        if (month == 12 && day >= 22 || month == 1 && day <= 19) {
            return "摩羯座";
        }
        if (month == 1 && day >= 20 || month == 2 && day <= 18) {
            return "水瓶座";
        }
        // Every pair no range matches lands here, such as (2, 19), as do out-of-range months like
        // 0 or 13.
        return "双鱼座";
    }

    // 将日期字符串转为毫秒值
    public static long getDt(String dateNumber, String sdf) {
        Calendar cal = Calendar.getInstance();
        // Parsing is lenient and uses the default time zone. Input that cannot be parsed falls
        // back to the current time.
        DateFormat dateFormat = new SimpleDateFormat(sdf);
        Date date = null;

        try {
            date = dateFormat.parse(dateNumber);
        } catch (ParseException e) {
            date = new Date(AppUUtil.getNow());
        }

        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    // 转换日期格式
    public static String convertDateFormatToOthers(String dateStr, String indf,
                                                   String outdf) {
        // 1.先转化为long 毫秒值
        long dt = getDt(dateStr, indf);

        // 2.再转化为正确格式
        String resultStr = AppUUtil.getDateString(dt, outdf);

        return resultStr;
    }

    // 获取当前时间在指定字段上加上 amount 后的毫秒值
    public static long getDtAfter(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        // field is a Calendar constant. Calendar.DAY_OF_MONTH with -1 gives this moment one day
        // earlier. Calendar rolls over months and years.
        cal.add(field, amount);
        return cal.getTimeInMillis();
    }

    // 获取某个日期在指定字段上加上 amount 后的毫秒值
    public static long getDtAfterDate(String dateNumber, int field, int amount, String sdf) {
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat(sdf);
        Date date = null;
        try {
            // An unparseable date falls back to now before amount is added.
            date = dateFormat.parse(dateNumber);
        } catch (ParseException e) {
            date = new Date(AppUUtil.getNow());
        }
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTimeInMillis();
    }

    // 获取某个毫秒值在指定字段上加上 amount 后的毫秒值
    public static long getDtAfterTime(long dt, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        // Unlike getDtAfterDate, there is no parsing, so there is no fallback to now.
        cal.setTime(new Date(dt));
        cal.add(field, amount);
        return cal.getTimeInMillis();
    }

    // 1-周日，2-周一，3-周二，4-周三，5-周四，6-周五，7-周六
    public static int getWeekDayForNumber(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        int week = cal.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    public static void copyAssetToPath(Context con, String name, String save_path) throws IOException {
        File file = new File(save_path);
        // The destination is cleared first, as in copyFileChecked.
        deleteRecursively(file);

        InputStream in = null;
        FileOutputStream out = null;

        File save_directory = file.getParentFile();
        if (!save_directory.exists()) { //若布存在此本录,则创建之
            boolean mkdirs = save_directory.mkdirs();
            // If the parent cannot be created the method returns quietly.
            if (!mkdirs) {
                return;
            }
        }

        try{
            in = con.getAssets().open(name);
            out = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int word = 0;
            while ((word = in.read(buff)) != -1) {
                out.write(buff, 0, word);
            }
            out.flush();
        }catch(Exception e){
            Log.e(logTag, e.toString(), e);
        }finally{
            if(in != null){
                in.close();
            }
            if(out != null){
                out.close();
            }
        }
    }

    public static File concatFileAndDelete(ArrayList<File> list, String resultPath, boolean isNeedDelete) {
        File resultFile = new File(resultPath);
        if (resultFile.exists()) {
            boolean isDeleted = resultFile.delete();
            if (!isDeleted) {
                Log.d(logTag, "删除文件失败");
            }
        }
        FileOutputStream textFileOutputStream = null;
        byte[] buff = new byte[1024];

        try {
            textFileOutputStream = new FileOutputStream(resultPath);

            for(int i = 0; i < list.size(); i++) {
                String thisPath = list.get(i).getPath();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(thisPath);
                    int size = 0;
                    while ((size = inputStream.read(buff)) != -1) {
                        textFileOutputStream.write(buff, 0, size);
                    }
                    // Each source is deleted only after its bytes are fully copied. If a later
                    // part fails, the parts before it are already gone.
                    if (isNeedDelete) {
                        // The delete result is ignored, so a source that cannot be deleted stays.
                        list.get(i).delete();
                    }
                } catch (IOException e) {
                    Log.e(logTag, e.toString(), e);
                    return null;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            return resultFile;
        } catch (IOException e) {
            Log.e(logTag, e.toString(), e);
        } finally {
            try {
                textFileOutputStream.close();
            } catch (IOException e) {
                Log.e(logTag, e.toString(), e);
            } catch(Exception e) {
                Log.e(logTag, e.toString(), e);
            }
        }

        return null;
    }

    public static ArrayList<File> splitBytesToFile(String path, String newDir, int size) {
        File dir = new File(newDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File originFile = new File(path);
        ArrayList<File> fileList = new ArrayList<>();

        // The file name is taken after the last "/". It is split on every ".", so "dir/b.tar.gz"
        // gives name "b" and extension "tar". A name with no dot gives chunks ending in a bare
        // ".".
        String[] strs = path.split("/");
        String fileName = strs[strs.length - 1];
        String[] tempStrs = fileName.split("\\.");
        String subNm = tempStrs[0];
        String extNm = tempStrs.length > 1 ? tempStrs[1] : "";

        // A file of size bytes or fewer is returned as the only element, uncopied. Chunks are only
        // written to newDir when a split is needed.
        if (originFile.length() > size) {
            // Ceiling division: 2,500 bytes in chunks of 1,000 gives 2 + 1 = 3 chunks.
            long num = originFile.length() / size + ((originFile.length() % size) == 0 ? 0 : 1);

            for (int index = 0; index < num; ++index) {
                // 临时文件
                File file = new File(newDir + "/" + subNm + "temp" + index + "." + extNm);

                RandomAccessFile in = null;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    in = new RandomAccessFile(path, "r");

                    byte[] cache = null;
                    // The read buffer is capped at 1 KB even for larger chunks.
                    if (size > 1024) {
                        cache = new byte[1024];
                    } else {
                        cache = new byte[size];
                    }

                    in.seek(size * index); // 移动到本次读取文件的开始位置
                    int len = -1;
                    int childLen = 0; // 已写入的长度

                    // The read comes before the length check, so once a chunk is full one more
                    // buffer is read and thrown away. The last chunk ends at end of file and may
                    // be shorter.
                    while (((len = in.read(cache)) != -1) && childLen < size) {
                        // When fewer bytes are owed than were read, only the remainder is
                        // written. With size 1500, the second 1024-byte read writes 476 bytes and
                        // childLen reaches exactly 1500.
                        if (size - childLen < len) {
                            out.write(cache, 0, size - childLen);
                            childLen += (size - childLen);
                        } else {
                            out.write(cache, 0, len);
                            childLen += len;
                        }
                    }

                    // A chunk that fails is not added, so the list can skip indices after an
                    // error.
                    fileList.add(file);
                } catch (FileNotFoundException e) {
                    Log.e(logTag, e.toString(), e);
                } catch (IOException e) {
                    Log.e(logTag, e.toString(), e);
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        Log.e(logTag, e.toString(), e);
                    }
                }
            }
        } else {
            fileList.add(originFile);
        }
        return fileList;
    }

    /**
     * currentPos is a chunk index, not a byte offset. With perLength 1,000, position 2 reads bytes
     * 2,000 to 2,999. An index past the end gives an empty array, and any error gives null.
     */
    public static byte[] readByteForFile(String file, int currentPos, int perLength) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");

            byte[] cache = null;
            if (perLength > 1024) {
                cache = new byte[1024];
            } else {
                cache = new byte[perLength];
            }

            in.seek(currentPos * perLength); // 移动到本次读取文件的开始位置
            int len = -1;
            int childLen = 0; // 已读取的长度

            // Same loop as splitBytesToFile, so chunk i here matches chunk file i there when the
            // same length is used.
            while (((len = in.read(cache)) != -1) && childLen < perLength) {
                if (perLength - childLen < len) {
                    outputStream.write(cache, 0, perLength - childLen);
                    childLen += (perLength - childLen);
                } else {
                    outputStream.write(cache, 0, len);
                    childLen += len;
                }
            }

            byte[] result = outputStream.toByteArray();
            return result;
        } catch (FileNotFoundException e) {
            Log.e(logTag, e.toString(), e);
        } catch (Exception e) {
            Log.e(logTag, e.toString(), e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Log.e(logTag, e.toString(), e);
            }

        }
        return null;
    }

    public static long getNumOfByteFile(String file, int perLength) {
        File originFile = new File(file);

        // Ceiling division like splitBytesToFile: 2,500 bytes at 1,000 each gives 3. A missing
        // file has length 0, giving 0. A perLength of 0 throws ArithmeticException.
        long num = originFile.length() / perLength + ((originFile.length() % perLength) == 0 ? 0 : 1);
        return num;
    }
}
