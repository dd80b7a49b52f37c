/*
 * Static converters between files, streams, byte arrays and UTF-8 strings. The reading ones pull
 * the whole stream into memory through readAll, which uses the shared copy loop in FileUtil.
 */
package lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Moves data between files, streams, bytes and UTF-8 text.
 */
public class DataTransUtil {

    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream File2Input(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static InputStream File2Input(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static byte[] File2byte(String path) throws IOException {
        // try-with-resources closes the file even when reading fails.
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    public static InputStream String2Input(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads until end of stream; the caller still owns in and must close it.
     */
    public static String Input2String(InputStream in) throws IOException {
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    /**
     * Writes the rest of the stream to path (made or replaced); the stream stays open.
     */
    public static void Input2File(InputStream in, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so no folders are made for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            FileUtil.copy(in, out);
        }
    }

    /**
     * Buffers everything in memory, so the array is as large as the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copy(in, out);
        return out.toByteArray();
    }
}
