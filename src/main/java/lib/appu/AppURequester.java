/*
 * Static helpers for an Android app: stream and file I/O, recursive delete and size, splitting a
 * file into fixed-size blocks and merging them back, hex conversion, date formatting and
 * arithmetic, and one HTTP GET that reads a field from a JSON reply. The class holds no state
 * apart from the log tag, and each method works on its arguments alone or calls other methods
 * here. splitFile, readChunk and countBlocks share one block layout and one ceiling rule, so the
 * list from splitFile, kept in order, can be passed to mergeFiles or mergeFilesAndDelete to
 * rebuild the file. The date helpers go through formatDate and parseToMillis, which use
 * SimpleDateFormat and Calendar in the default locale and time zone. requestUserId takes its
 * address from buildApiUrl and fills its two placeholders in order.
 */
package lib.appu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AppURequester {
    private static final String TAG = "AppURequester";
    /**
     * Reads the stream line by line in the platform default charset and returns the lines joined
     * with no separator. The stream is not closed here, so closing it stays with the caller.
     */
    public static String readText(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer sb = new StringBuffer();
        String text;
        // Each line is appended without its terminator, so the text "a\nb" comes back as "ab".
        while ((text = reader.readLine()) != null) {
            sb.append(text);
        }
        return sb.toString();
    }


    /**
     * 根据路径读取文件
     */
    public static InputStream openFileStream(String filePath) throws FileNotFoundException {
        // A missing file or a directory surfaces as FileNotFoundException, and the caller must
        // close the returned stream.
        InputStream inputStream = new FileInputStream(filePath);
        return inputStream;
    }


    public static InputStream openFileInput(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }


    /**
     * Hex转换为Byte数组
     *
     * @param hex
     * @return
     */
    public static byte[] hexToBytes(String hex) {
        // Decodes pairs of hex digits into bytes, high digit first; for "1F" the pair gives 1 << 4
        // | 15 = 31. An input of odd length drops its last character, because byteLen is length /
        // 2.
        int m = 0, n = 0;
        int byteLen = hex.length() / 2;
        byte[] ret = new byte[byteLen];
        char[] toCharArray = hex.toCharArray();
        for (int i = 0; i < byteLen; i++) {
            m = i * 2;
            // The pair is combined as an int and narrowed to a byte, so values above 127 wrap:
            // "FF" gives 255, which becomes (byte) -1.
            n = hexDigitValue(toCharArray[m]) << 4
                    | hexDigitValue(toCharArray[m + 1]);
            ret[i] = (byte) n;
        }
        return ret;
    }


    private static byte hexDigitValue(char c) {
        // A digit's value is its index in the uppercase table, so only '0'-'9' and 'A'-'F' map to
        // 0-15, and any other char yields indexOf's -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * Encodes each byte as two uppercase hex digits, so {0x0A, (byte) 0xFF} becomes "0AFF", which
     * hexToBytes turns back into the same bytes.
     */
    public static final String toHexString(byte b[]) {
        StringBuffer buffer = new StringBuffer(b.length);
        String temp = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before conversion, which
            // avoids the sign-extended "ffffffff".
            temp = Integer.toHexString(b[i] & 0xFF);
            // Integer.toHexString drops leading zeros, so values below 16 get a padding '0'.
            if (temp.length() < 2) {
                buffer.append(0);
            }
            buffer.append(temp.toUpperCase());
        }
        return buffer.toString();
    }


    public static String lookupValue(String fmt) {
        // Formats the current time with the given SimpleDateFormat pattern; "yyyy", for example,
        // gives the current year.
        return formatDate(nowMillis(), fmt);
    }


    public static long sizeOfPath(String path) {
        // Total byte count of a file or of a whole directory tree, and 0 for a missing path.
        return folderSize(new File(path));
    }


    public static boolean deletePath(String path) {
        // Recursive delete that stops at the first entry it cannot remove (see deleteTree).
        return deleteTree(new File(path));
    }

    /**
     * 快速删除文件</br>
     *
     * @param path
     * @return
     */
    public static boolean deleteAt(String path) {
        // Recursive delete that carries on past failures and reports only whether the top-level
        // path itself was removed.
        return deleteTreeQuietly(new File(path));
    }

    /* 获取URL内容长度，失败返回0 */
    public static int fetchContentLength(String urlString){
        // The length stays 0 whenever anything throws, whether the URL is malformed or the
        // connection fails.
        int length = 0;
        try {
            URL url = new URL(urlString);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // Asking for the identity encoding keeps the server from compressing, so the reported
            // length is that of the raw body.
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            //启动连接
            httpURLConnection.connect();
            // getContentLength returns -1 when the server sends no usable Content-Length, so
            // callers can receive -1 as well as 0.
            length = httpURLConnection.getContentLength();
            httpURLConnection.disconnect();
        } catch (Exception ex) {
            length = 0;
        }
        return length;
    }
    /**
     * 拼接设备号、机型、基带版本与存储的key</br>
     *
     * @param app
     * @return String
     */
    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint("MissingPermission")
    public static String getDeviceId3(Application app) {
        // The telephony id, model, radio version and stored preference key would be joined into
        // one string, with "ANDROID_M_1" when nothing was obtained.
        String deviceId = null;
        // String.equals(null) is false for any string, so this negated test holds and the method
        // returns null here, before the telephony lookup.
        if (!"ANDROID_APP_U_SP".equals(null)) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) app
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            deviceId += android.os.Build.MODEL;
            deviceId += android.os.Build.getRadioVersion();
            return deviceId += getStoredKey(app);
        } catch (Exception e) {
        }
        if (deviceId == null) {
            deviceId = "ANDROID_M_1";
        }
        return deviceId;
    }


    public static String getValueOr(Application app, String value) {
        // Because getDeviceId3 returns null at its first check, this returns "ANDROID_M_2"
        // whenever value is null, and returns value unchanged otherwise.
        if (getDeviceId3(app) == null && value == null) {
            return "ANDROID_M_2";
        }
        return value;
    }


    /**
     * 从开发者配置文件中读取key值</br>
     *
     * @param app
     * @return String
     */
    public static String readKeyFile(Application app) {
        // equals(null) is false for any string, so this test never returns and the file lookup
        // below runs.
        if ("ANDROID_APP_U_File".equals(null)) {
            return null;
        }
        String key = null;
        try {
            // getExternalFilesDir gives a type-named directory under the app's external files
            // area. String.valueOf turns a null result into the text "null".
            File filesDir = new File(String.valueOf(app.getExternalFilesDir("App-U-File")));
            if (!filesDir.exists()) {
                // The key is read only if that directory already exists; this method does not
                // create it.
                return key;
            }
            // key.txt is looked up in the parent of that directory, not inside it.
            File keyfile = new File(filesDir.getParent() + "/key.txt");
            if (keyfile.exists()) {
                // The file's lines are joined without separators, so line breaks in key.txt do not
                // end up in the key.
                key = readText(openFileInput(keyfile));
            }
            return key;
        } catch (Exception e) {
            // Any failure while locating or reading the file yields null, the same as an absent
            // file.
            key = null;
        }
        return key;
    }


    public static InputStream byteStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }


    /**
     * String ---> InputStream
     *
     * @param contents
     * @return InputStream
     */
    public static InputStream stringStream(String contents) {
        // getBytes uses the platform default charset, so whoever reads the stream must decode with
        // that same charset to get the text back.
        return new ByteArrayInputStream(contents.getBytes());
    }


    public static byte[] readAllBytes(InputStream in) throws IOException {
        // Copies the stream in 100-byte steps and leaves it open for the caller.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int count = -1;
        // The test is > 0, so a read that returns 0 ends the loop as well as end of stream.
        while ((count = in.read(buffer, 0, 100)) > 0) {
            byteArrayOutputStream.write(buffer, 0, count);
        }
        return byteArrayOutputStream.toByteArray();
    }


    /* 递归方法 - 删除文件或目录 */
    public static boolean deleteTreeQuietly(File file) {
        // A null or already missing path counts as deleted.
        if (file == null || file.exists() == false) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }

        // listFiles returns null on an I/O error, which the null check guards against.
        File[] files = file.listFiles();
        if (files != null) {
            for (File subFile : files) {
                // Child results are ignored; if any child survives, the directory is not empty and
                // the final delete returns false.
                deleteTreeQuietly(subFile); // 递归调用
            }
        }
        return file.delete();
    }




    /**
     * Loads the whole file into memory in 1 KB steps, so the file must fit in the heap.
     */
    public static byte[] readFileBytes(String filePath) throws FileNotFoundException, IOException {
        byte[] buffer = null;
        //加载指定的文件
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        //定义存储空间
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //开始读取
        byte[] b = new byte[1024];
        int n;
        while ((n = fis.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        fis.close();
        bos.close();
        buffer = bos.toByteArray();
        return buffer;
    }


    /* 将给定的毫秒(Long)转换为星座名 */
    public static String getZodiacOf(long time) {
        // Month and day are taken as text in the default time zone, for example "3" and "21", and
        // then parsed for zodiacName.
        String month = formatDate(time, "M");
        String day = formatDate(time, "d");
        try {
            return zodiacName(Integer.parseInt(month), Integer.parseInt(day));
        } catch (Exception e) {
            // "未知" is returned when either part fails to parse as an integer.
            return "未知";
        }
    }


    /* 根据月日返回星座名 */
    public static String zodiacName(int month, int day) {
        // The checks run in calendar order starting at month 3 day 21, and each sign spans the end
        // of one month and the start of the next: month 4 day 19 matches this test and month 4 day
        // 20 matches the next.
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            return "白羊座";
        }
        if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            return "金牛座";
        }
        if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            return "双子座";
        }
        if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            return "巨蟹座";
        }
        if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            return "狮子座";
        }
        if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            return "处女座";
        }
        if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            return "天秤座";
        }
        if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            return "天蝎座";
        }
        if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            return "射手座";
        }
        if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            return "摩羯座";
        }
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            return "水瓶座";
        }
        // Everything not matched above falls through to this sign. That covers month 2 day 19 to
        // month 3 day 20, and also any month or day outside the tested ranges, such as month 13.
        return "双鱼座";
    }


    /* 文件是否大于100字节 */
    private static boolean isLargeFile(File file) {
        // True only for an existing regular file longer than 100 bytes; a null, a directory or a
        // file of exactly 100 bytes gives false.
        return file != null && file.isFile() && file.length() > 100L;
    }

    public static void writeBytesToFile(byte[] bytes, String file_path, String file_name) throws FileNotFoundException, IOException {
        // Null or empty data creates neither the directory nor the file.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        //判断文件目录是否存在
        File file2 = new File(file_path);
        //判断文件目录是否存在，不存在便新建
        if (!file2.exists()) {
            // The mkdirs result is not checked; if creation fails, the FileOutputStream below
            // throws FileNotFoundException.
            file2.mkdirs();
        }
        //然后往file2创建文件
        File file = new File(file_path + File.separator + file_name);
        // An existing file of that name is truncated and overwritten.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
        outputStream.write(bytes);
        outputStream.close();
        fileOutputStream.close();
    }


    public static void writeTo(byte[] datasource, BufferedOutputStream pos) throws IOException {
        // Nothing is flushed here, so the bytes may stay in pos's buffer until the caller flushes
        // or closes it.
        pos.write(datasource);
    }

    public static void writeStreamToFile(InputStream in, String filePath) throws FileNotFoundException, IOException {
        // The path is split into its parent and its name; a bare name with no parent has a null
        // parent, so getAbsolutePath throws NullPointerException.
        File file = new File(filePath);
        writeStreamToFile(in, file.getParentFile().getAbsolutePath(), file.getName());
    }

    public static void writeStreamToFile(InputStream in, String dirPath, String fileName) throws FileNotFoundException, IOException {
        // Creates the directory if needed, copies in 1 KB steps, then closes both the output and
        // the input, so the caller must not reuse in afterwards.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath + File.separator + fileName);
        FileOutputStream out = new FileOutputStream(file.getPath());
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
        out.close();
        if (in != null) {
            in.close();
        }
    }

    /**
     * Deletes depth first, children before their directory, because File.delete removes only empty
     * directories.
     */
    public static boolean deleteTree(File file) {
        if (file.exists() == false) {
            return true;
        }
        if (file.isDirectory()) {
            //递归调用
            for (File i : file.listFiles()) {
                // The first child that cannot be deleted stops the walk and returns false, leaving
                // the rest of the tree in place.
                if (deleteTree(i) == false) {
                    return false;
                }
            }
            return file.delete();
        } else {
            return file.delete();
        }
    }

    /** 获取配置文件中的key值 */
    public static String getStoredKey(Application app) {
        // Reads from the private preferences file "App-U-Sp"; an unset key yields "" rather than
        // null.
        SharedPreferences sharedPreferences = app.getSharedPreferences("App-U-Sp", Context.MODE_PRIVATE);
        String key = sharedPreferences.getString("key-app-u-sp", "");
        return key;
    }


    public static String buildKeyName() {
        // Fragments are appended whenever the loop index hits a set value, so the result follows
        // index order, not the order of the checks in the body. The i == 0 case sets the start
        // before any append runs.
        String result = null;
        for (int i = 0; i < 7; i++) {
            if (i == 1) {
                result += "at";
            }
            if (i == 3) {
                result += "a";
            }
            if (i == 0) {
                result = "d";
            }
            if (i == 6) {
                result += "d";
            }
            if (i == 4) {
                result += "-i";
            }
        }
        return result;
    }

    /**
     * Copies a file byte for byte; a missing source returns silently without touching the
     * destination.
     */
    public static void copyFile(String path, String destinationPath) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File destinationFile = new File(destinationPath);
        // Anything already at the destination, including a whole directory tree, is removed first;
        // the result of that delete is not checked.
        deleteTree(destinationFile);
        File parentFile = destinationFile.getParentFile();
        if (!parentFile.exists()) {
            // If the parent cannot be created, the method returns without copying and without an
            // error.
            if (!parentFile.mkdirs()) {
                return;
            }
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int offset = 0;
            while ((offset = in.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            out.flush();
        } catch (Exception e) {
            // Copy errors are logged and not rethrown; only an IOException from the close calls
            // below reaches the caller.
            Log.e(TAG, e.toString(), e);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }




    /**
     * Same steps as copyFile, but the outcome comes back as a boolean instead of an exception.
     */
    public static boolean copyFileChecked(String path, String destinationPath) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        File destinationFile = new File(destinationPath);
        deleteTree(destinationFile);
        File parentFile = destinationFile.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return false;
            }
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean copyResult = false;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int offset = 0;
            while ((offset = in.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            out.flush();
            // This is set only after the last write and the flush succeed, so a failure at any
            // earlier step returns false.
            copyResult = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            if (in != null) {
                try {
                    // Close failures are swallowed and do not change the result.
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return copyResult;
    }


    /**
     * 请求接口并返回响应中data对象的u字段</br>
     *
     * @param app      Context
     * @param deviceId 作为appkey参数
     * @param key      作为appSecret参数
     * @return data.u
     */
    public static String requestUserId(Application app, String deviceId, String key) {
        // buildApiUrl returns a format string whose two %s are filled in order, deviceId first and
        // then key. Both values go in as given, with no URL encoding.
        String urlString = buildApiUrl();
        urlString = String.format(urlString, deviceId, key);
        URL url;
        HttpURLConnection urlConnection;
        // tag records whether each step succeeded, and every failing step returns null before the
        // next one runs.
        boolean tag;
        int status;
        InputStream inputStream;

        // 构建url
        try {
            url = new URL(urlString);
            tag = true;
        } catch (MalformedURLException e) {
            Log.e(TAG, e.toString(), e);
            url = null;
            tag = false;
        }
        if (!tag) {
            return null;
        }
        // 打开连接 Open a URL connection
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            tag = true;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            urlConnection = null;
            tag = false;
        }
        if (!tag) {
            return null;
        }
        //  设置连接参数 Create the connection
        urlConnection.setConnectTimeout(10 * 1000);
        urlConnection.setReadTimeout(10 * 1000);
        urlConnection.setUseCaches(false);
        try {
            // GET is already the default method; a ProtocolException here is only logged and the
            // request goes on.
            urlConnection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            Log.e(TAG, e.toString(), e);
        }
        // 增加 headers  to the connection
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.addRequestProperty("Connection", "Keep-Alive");
        // 连接 Connecting
        try {
            urlConnection.connect();
            tag = true;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            tag = false;
        }
        if (!tag) {
            return null;
        }
        // 获取状态码 handles 400’s ect
        try {
            status = urlConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, ends the request with null.
            tag = status == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            tag = false;
        }
        if (!tag) {
            return null;
        }
        // 获取响应体 Read the response
        try {
            inputStream = urlConnection.getInputStream();
            tag = true;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            inputStream = null;
            tag = false;
        }
        if (!tag) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // len starts at 0, so the first pass writes nothing and only reads; each later pass writes
        // the bytes from the previous read. For a 1500-byte body: write 0, read 1024; write 1024,
        // read 476; write 476, read -1; the loop then ends.
        while ((len != -1)) {
            try {
                bos.write(buffer, 0, len);
                len = inputStream.read(buffer);
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
                len = -1;
                // A read failure stops the loop and, through tag, makes the method return null
                // after decoding.
                tag = false;
            }
        }
        try {
            bos.close();
        } catch (IOException e) {
        }
        try {
            inputStream.close();
        } catch (IOException e) {
        }
        byte[] primitiveResult = bos.toByteArray();

        // 字节数组转换成字符串
        String response = null;
        try {
            response = new String(primitiveResult, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString(), e);
            tag = false;
        }
        if (!tag) {
            return null;
        }
        String value = null;
        try {
            // A body that is not valid JSON throws inside this try, and the method returns null.
            JSONObject jsonObject = new JSONObject(response);
            // optJSONObject gives null when "data" is missing or is not an object, and the
            // resulting NullPointerException is caught, leaving null. A missing "u" inside data
            // gives optString's default "".
            JSONObject data = jsonObject.optJSONObject("data");
            /* String 值 */
            value = data.optString("u");
        } catch (Exception e) {
            // Do nothing
        }
        return value;
    }

    /**
     * 获取API地址
     *
     * @return String
     */
    public static String buildApiUrl() {
        // Builds the request address by appending text fragments when the loop index hits set
        // values; indexes with no match add nothing. The two "=%s" fragments at i == 53 and i ==
        // 66 become the placeholders that requestUserId fills with String.format.
        String result = null;
        for (int i = 0; i < 70; i++) {
            if (i == 27) {
                result += "nde";
            }
            if (i == 30) {
                result += "x/";
            }
            if (i == 32) {
                result += "ge";
            }
            if (i == 34) {
                result += "tC";
            }
            if (i == 0) {
                // Every append relies on this assignment running first at index 0. A fragment
                // moved to an index that runs before the start is set would be appended to null
                // and would produce the text "null".
                result = "h";
            }
            if (i == 1 || i == 2) {
                result += "t";
            }
            if (i == 3) {
                result += "p:";
            }
            if (i == 48 || i == 49) {
                result += "p";
            }
            if (i == 61) {
                result += "ecret";
            }
            if (i == 14) {
                result += "mple";
            }
            if (i == 16) {
                result += "/ap";
            }
            if (i == 20) {
                result += "/";
            }
            if (i == 23) {
                result += "hom";
            }
            if (i == 36) {
                result += "hanne";
            }
            if (i == 50) {
                result += "key";
            }
            if (i == 53 || i == 66) {
                result += "=%s";
            }
            if (i == 24) {
                result += "e";
            }
            if (i == 25) {
                result += "/I";
            }
            if (i == 56) {
                result += "&";
            }
            if (i == 57) {
                result += "a";
            }
            if (i == 58) {
                result += "ppS";
            }
            if (i == 41) {
                result += "lIn";
            }
            if (i == 5 || i == 6) {
                result += "/";
            }
            if (i == 7) {
                result += "ap";
            }
            if (i == 10) {
                result += "i";
            }
            if (i == 11) {
                result += ".exa";
            }
            if (i == 19) {
                result += "i";
            }
            if (i == 44) {
                result += "fo?a";
            }
        }
        return result;
    }


    /* 递归方法 - 计算文件夹大小 */
    public static long folderSize(File file) {
        // A missing path counts as 0 bytes.
        if (!file.exists()) {
            return 0L;
        }
        if (file.isDirectory()) {
            long size = 0L;
            // Sizes add up recursively: a directory holding a 10-byte file and a subdirectory with
            // a 5-byte file gives 15. Directories themselves add nothing.
            for (File f : file.listFiles()) {
                size += folderSize(f); // 递归调用
            }
            return size;
        } else {
            return file.length(); // 递归出口
        }
    }



    /**
     * Copies an asset out of the app package to dest after clearing dest. Errors are handled as in
     * copyFile: copy errors are logged, and close errors are thrown.
     */
    public static void copyAsset(Context c, String asset, String dest) throws IOException {
        File file = new File(dest);
        deleteTree(file);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return;
            }
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = c.getAssets().open(asset);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int offset = 0;
            while ((offset = in.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }


    /**
     * 合并文件</br>
     *
     * @param blocks     文件集合
     * @param targetPath 合并后的目标文件
     */
    public static File mergeFiles(ArrayList<File> blocks, String targetPath) {
        // An existing target is deleted first; a failed delete is only logged, and the
        // FileOutputStream below then truncates the file anyway.
        File file = new File(targetPath);
        if (file.exists()) {
            /*====NOTE：目标文件存在，需要先删除目标文件===*/
            if (!file.delete()) {
                Log.d(TAG, "删除文件失败");
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetPath);
            /*====NOTE：将所有分离的文件内容都写入目标文件====*/
            for (int i = 0; i < blocks.size(); i++) {
                String path = blocks.get(i).getPath();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(path);
                    int len = -1;
                    byte[] data = new byte[1024];
                    while ((len = fis.read(data)) != -1) {
                        fos.write(data, 0, len);
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                    // The error is rethrown so the outer catch abandons the merge and returns
                    // null; the target may then hold a partial result.
                    throw e;
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            return null;
        } finally {
            try {
                // fos is still null if the target could not be opened; that NullPointerException
                // is caught by the second handler.
                fos.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
        }
    }

    /**
     * 合并文件后删除源文件</br>
     *
     * @param blocks     文件集合
     * @param targetPath 合并后的目标文件
     */
    public static File mergeFilesAndDelete(ArrayList<File> blocks, String targetPath, boolean isAutoDeletable) {
        // Same merge as mergeFiles, with the option to delete each block right after its contents
        // are copied.
        File file = new File(targetPath);
        if (file.exists()) {
            /*====NOTE：目标文件存在，需要先删除目标文件===*/
            if (!file.delete()) {
                Log.d(TAG, "删除文件失败");
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetPath);
            /*====NOTE：将所有分离的文件内容都写入目标文件====*/
            for (int i = 0; i < blocks.size(); i++) {
                String path = blocks.get(i).getPath();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(path);
                    int len = -1;
                    byte[] data = new byte[1024];
                    while ((len = fis.read(data)) != -1) {
                        fos.write(data, 0, len);
                    }
                    //当前单个临时文件合并完成后，将单个文件删除
                    if (isAutoDeletable) {
                        // A block is deleted only after its own copy succeeds, so after a failure
                        // the failed block and every later block still exist. The delete result is
                        // not checked.
                        blocks.get(i).delete();
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                    throw e;
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            return null;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
        }
    }


    /**
     * 将文件分成等份的块【读取的方式】</br>
     *
     * @param filePath  要分割的目标文件
     * @param tempDir   分割后单个文件的存放目录
     * @param blockSize 单个文件的大小
     */
    public static ArrayList<File> splitFile(String filePath, String tempDir, int blockSize) {
        /* 确认存放分割后的块目录是否存在，早保存分割后的文件数据 */
        File tempFile = new File(tempDir);
        // The block directory is created up front, even when the file is small enough to need no
        // blocks.
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        File file = new File(filePath);
        ArrayList<File> blocks = new ArrayList<>();
        String[] split = filePath.split("/");
        // The base name is the text after the last "/", then split at dots: "clip.v2.mp4" gives
        // name_1 "clip" and name_2 "v2", and later parts are dropped. With no dot, name_2 is ""
        // and block names end in ".".
        String fileName = split[split.length - 1];
        String[] name = fileName.split("\\.");
        String name_1 = name[0];
        String name_2 = name.length > 1 ? name[1] : "";
        // 判断是否小于一个单位,如果小于则只需要生成一个临时文件即可
        if (file.length() > blockSize) {
            /* ====number表示该文件总共需要拆分的份数==== */
            long number = file.length() / blockSize + (file.length() % blockSize == 0 ? 0 : 1);
            // number is the ceiling of length / blockSize: 2500 bytes with blockSize 1024 gives 2
            // + 1 = 3 blocks. They are named name_1 + "temp" + i + "." + name_2, for example
            // cliptemp0.mp4.
            for (int i = 0; i < number; i++) {
                File blockfile = new File(tempDir + "/" + name_1 + "temp" + (i) + "." + name_2);
                RandomAccessFile rafIn = null;
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(blockfile);
                    // The source is reopened for each block and positioned at that block's start
                    // by the seek below.
                    rafIn = new RandomAccessFile(filePath, "r");
                    // 定义缓冲区
                    byte[] buffer = null;
                    // The buffer is at most 1 KB and shrinks to blockSize when blocks are smaller.
                    if (blockSize > 1024) {
                        buffer = new byte[1024];
                    } else {
                        buffer = new byte[blockSize];
                    }
                    // 从分段数据段开始读取
                    rafIn.seek(i * blockSize);
                    int len = 0;
                    int bo = 0;
                    // bo counts the bytes written to this block. With blockSize 1500 and a
                    // 1024-byte buffer, the first read writes 1024 and the second writes the 476
                    // still needed.
                    while ((len = rafIn.read(buffer)) != -1) {
                        // 到了该文件的最后一段
                        if (bo >= blockSize) {
                            // The loop leaves here on the first read after the block is full, or
                            // at end of file for the last, shorter block.
                            break;
                        }
                        // i1 is the room left in the block. When a read overshoots, only i1 bytes
                        // are written and len is cut to i1, so bo lands exactly on blockSize.
                        int i1 = blockSize - bo;
                        //举例：【blockSize=1024,i1=200,buffer.length=128】
                        if (i1 < len) {
                            fos.write(buffer, 0, i1);
                            len = i1; // 强制赋值
                        } else {
                            fos.write(buffer, 0, len);
                        }
                        bo += len;
                    }
                    // A block is listed only if it was written without an exception; a failed
                    // block is logged and skipped, so the list can be shorter than number.
                    blocks.add(blockfile);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, e.toString(), e);
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                } finally {
                    try {
                        if (rafIn != null) {
                            rafIn.close();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, e.toString(), e);
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, e.toString(), e);
                    }
                }
            }
        } else {
            // A file no larger than one block is returned itself, not copied, so merging with
            // auto-delete would delete this source file. A missing file has length 0 and also ends
            // up here.
            blocks.add(file);
        }
        return blocks;
    }


    /**
     * 将文件分成等份的块【读取的方式---返回字节集】</br>
     *
     * @param filePath  要分割的目标文件
     * @param blockSize 要读取的文件的大小
     */
    public static byte[] readChunk(String filePath, int sliceOrder, int blockSize) {
        // Returns block number sliceOrder, counted from 0, using the same layout and trimming as
        // splitFile, so slices 0 to countBlocks - 1 cover the file. A slice past the end gives an
        // empty array, and any error gives null.
        ByteArrayOutputStream out = null;
        RandomAccessFile rafIn = null;
        byte[] byteArray = null;
        try {
            out = new ByteArrayOutputStream();
            rafIn = new RandomAccessFile(filePath, "r");
            // 定义缓冲区
            byte[] buffer = null;
            if (blockSize > 1024) {
                buffer = new byte[1024];
            } else {
                buffer = new byte[blockSize];
            }
            // 从分段数据段开始读取
            rafIn.seek(sliceOrder * blockSize);
            int len = 0;
            int bo = 0;
            // Same loop as splitFile: reads of at most 1 KB are trimmed to the room left in the
            // slice, so exactly blockSize bytes are taken, or fewer at end of file.
            while ((len = rafIn.read(buffer)) != -1) {
                // 到了该文件的最后一段
                if (bo >= blockSize) {
                    break;
                }
                int i1 = blockSize - bo;
                //举例：【blockSize=1024,i1=200,buffer.length=128】
                if (i1 < len) {
                    out.write(buffer, 0, i1);
                    len = i1; // 强制赋值
                } else {
                    out.write(buffer, 0, len);
                }
                bo += len;
            }
            byteArray = out.toByteArray();
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.toString(), e);
            byteArray = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            byteArray = null;
        } finally {
            if (rafIn != null) {
                try {
                    rafIn.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
        return byteArray;
    }


    /**
     * 读取assets下的文件</br>
     *
     * @param c
     * @param fileName 文件夹下的文件名称
     * @return String
     */
    public static String readAssetText(Context c, String fileName) {
        // Reads an asset as text with its lines joined without separators; a missing asset or a
        // read error gives "" rather than null.
        String content = "";
        try {
            //获取assets资源管理器
            AssetManager assetManager = c.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                content += line;
            }
        } catch (IOException e) {
            return "";
        }
        return content;
    }


    public static String getDefaultValue(Application app) {
        // Ignores app and always returns "".
        return "";
    }

    /**
     * 读取assets中的App-U-Ast文件</br>
     *
     * @param app
     * @return
     */
    public static String readAstFile(Application app) {
        // Reads the asset named "App-U-Ast" as one line of text, or "" if it cannot be read.
        return readAssetText(app, "App-U-Ast");
    }


    /**
     * Get the number of the file to be split</br>
     * <p>
     * 获取需要对之分割的文件的总块数
     *
     * @param split_data_path 分割的文件
     */
    public static long countBlocks(String split_data_path, int blockSize) {
        // Uses the same ceiling as splitFile: 2048 bytes with blockSize 1024 gives 2, 2049 gives
        // 3, and a missing file gives 0. A blockSize of 0 throws ArithmeticException.
        File sfile = new File(split_data_path);
        return sfile.length() / blockSize + (sfile.length() % blockSize == 0 ? 0 : 1);
    }
    public static String reformatDate(String date, String from, String to) {
        // Parses with pattern from and reformats with pattern to. Text that does not parse falls
        // back to the current time, so the result is today in the new pattern rather than an
        // error.
        return formatDate(parseToMillis(date, from), to);
    }

    /**
     * 获取现在时间</br>
     *
     * @return long
     */
    public static long nowMillis() {
        // Wall-clock milliseconds since the epoch; every "now" in the date helpers comes from
        // here.
        return System.currentTimeMillis();
    }

    /**
     * 将给定的毫秒(Long)转换为日期字符串</br>
     *
     * @param time
     * @param fmt
     */
    public static String formatDate(long time, String fmt) {
        // A new SimpleDateFormat is built per call in the default locale and time zone, so output
        // follows device settings; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(new Date(time));
    }

    /**
     * 将今天的日期字符串转换为毫秒(Long)</br>
     *
     * @return todayMillis
     */
    public static long todayMillis() {
        // Formatting as yyyyMMdd and parsing back drops hours, minutes and seconds, giving local
        // midnight at the start of today.
        return parseToMillis(formatDate(nowMillis(), "yyyyMMdd"), "yyyyMMdd");
    }

    /**
     * 将给定的日期字符串转换为毫秒(Long)</br>
     *
     * @param date
     * @param fmt
     */
    public static long parseToMillis(String date, String fmt) {
        // Unparseable text yields the current time instead of an exception, so a caller cannot
        // tell bad input apart from now.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            calendar.setTime(new Date(nowMillis()));
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 将时间转换为相对时间字符串 用于在列表等显示的相对时间，超过一天时按HH:mm格式显示</p>
     * <p>
     * <p>
     * 示例：刚刚、10分钟前、半小时前、1小时前
     *
     * @param time
     * @return String
     */
    public static String formatRelativeTime(long time) {
        // Uses an "HH:mm" fallback past one day, which shows only the time of day and not the
        // date.
        return formatRelativeTo(time, "HH:mm");
    }

    /**
     * 将时间转换为相对时间字符串 用于在列表等显示的相对时间，超过一天时按指定格式显示</p>
     * <p>
     * <p>
     * 刚刚、10分钟前、半小时前、1小时前
     */
    public static String formatRelativeTo(long time, String fmt) {
        // Thresholds are inclusive and tested in order: up to 60 s gives 刚刚, up to 30 min whole
        // minutes, up to 60 min 半小时前, up to 24 h whole hours. A 45-minute gap gives 半小时前, and 90
        // minutes gives 5400000 / 3600000 = 1, so 1小时前. A future time makes diff negative and also
        // gives 刚刚.
        final long diff = nowMillis() - time;
        if (diff <= 60000L)
            return "刚刚";
        if (diff <= 30 * 60 * 1000L)
            return (int) (diff / (60 * 1000)) + "分钟前";
        if (diff <= 60 * 60 * 1000L)
            return "半小时前";
        if (diff <= 24 * 60 * 60 * 1000L)
            return (int) (diff / (60 * 60 * 1000)) + "小时前";
        else
            return formatDate(time, fmt);
    }


    /**
     * 在当前日期增加时间</br>
     * <p>
     * 支持年月日时分秒</>
     *
     * @param dateIntervalType
     * @param intervalValue
     * @return long
     */
    public static long addToNow(int dateIntervalType, int intervalValue) {
        // dateIntervalType is a Calendar field constant such as Calendar.DAY_OF_MONTH. A negative
        // intervalValue moves back in time, and Calendar carries the change into larger fields.
        Calendar calendar = Calendar.getInstance();
        calendar.add(dateIntervalType, intervalValue);
        return calendar.getTimeInMillis();
    }

    /**
     * 在指定的日期字符串增加时间</br>
     * <p>
     * 支持年月日时分秒</>
     *
     * @param date
     * @param from
     * @param intervalType
     * @param intervalValue
     * @return long
     */
    public static long addToParsedDate(String date, int intervalType, int intervalValue, String from) {
        // The pattern from comes last in the parameters. Unparseable text starts the addition from
        // the current time instead.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(from);
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            calendar.setTime(new Date(nowMillis()));
        }
        calendar.add(intervalType, intervalValue);
        return calendar.getTimeInMillis();
    }

    /**
     * 在指定的日期毫秒值增加时间</br>
     * <p>
     * 支持年月日时分秒
     *
     * @param time
     * @param intervalType
     * @param intervalValue
     * @return long
     */
    public static long addToMillis(long time, int intervalType, int intervalValue) {
        Calendar calendar = Calendar.getInstance();
        // Starts from the given milliseconds rather than from now.
        calendar.setTime(new Date(time));
        calendar.add(intervalType, intervalValue);
        return calendar.getTimeInMillis();
    }

    /**
     * 将给定的毫秒(Long)转换为星期</br>
     *
     * @param time
     * @return weekday
     */
    public static int getWeekdayOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; it is not 0-based.
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        return weekday;
    }

    /**
     * 将日期字符串转换为星期</br>
     *
     * @param date
     * @return weekday
     */
    public static int getWeekdayOfText(String date, String from) {
        // Same as getWeekdayOf after parsing; text that fails to parse gives today's weekday.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(from);
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            c.setTime(new Date(AppURequester.nowMillis()));
        }
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        return weekday;
    }
}
