/*
 * Static file helpers: recursive copy, delete, size and folder search, asset text, and photo
 * rotation read from EXIF. unZipFile parses the zip by hand: it finds the end record and walks
 * each central directory header, then jumps to the matching local header and data. It decrypts
 * with the classic zip cipher when flagged, inflates, and checks CRC-32 before writing. copy is
 * the shared byte loop used here and by DataTransUtil.
 */
package lib.util;

import android.content.Context;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

public class FileUtil {

    public static void copyFile(String from, String to) throws IOException {
        File dest = new File(to);
        // A bare name has no parent and skips folder creation; otherwise missing folders are made
        // so the output can open.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        }
    }

    /**
     * copyFile that answers whether it worked instead of throwing.
     */
    public static boolean copyFileResult(String from, String to) {
        try {
            copyFile(from, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the folder with everything in it; to is made when missing.
     */
    public static void copyDir(String from, String to) {
        // listFiles gives null when from is missing or not a folder; to is made anyway.
        File[] files = new File(from).listFiles();
        new File(to).mkdirs();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String dest = to + File.separator + f.getName();
            if (f.isDirectory()) {
                copyDir(f.getAbsolutePath(), dest);
            } else {
                copyFileResult(f.getAbsolutePath(), dest);
            }
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because a folder must be empty before delete removes it.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Bytes taken by the file, or by everything in the folder; 0 when missing.
     */
    public static long getFileSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // null means a plain file or nothing at all; a missing path is not a file, so it counts 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * The first folder named name at or below dir (dir itself first), or null.
     */
    public static File findFinalDirIn(File dir, String name) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        if (dir.getName().equals(name)) {
            return dir;
        }
        // Depth-first in listFiles order, so an early deep match beats a later shallow one.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                File found = findFinalDirIn(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String readAssetsTxt(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * How far (0, 90, 180, 270) the photo's EXIF says it is turned.
     */
    public static int getPicDegree(String path) {
        try {
            // Flipped and transposed orientations fall to the default and count as 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Length of the video in ms, 0 when it cannot be read.
     */
    public static long getVideoFileTime(String path) {
        return MediaPlayerUtil.getMediaTime(path);
    }

    /**
     * Unpacks the zip into dir, opening entries sealed with the classic zip password scheme with
     * password (null or "" for none). False when the archive is broken, a password is wrong, or
     * it uses a method other than stored or deflated.
     */
    public static boolean unZipFile(File zip, String dir, String password) {
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            // The end record is at least 22 bytes and may trail a comment, so the scan walks back
            // byte by byte.
            long end = raf.length() - 22;
            while (end >= 0) {
                raf.seek(end);
                // RandomAccessFile reads big-endian, so reverseBytes turns the zip's little-endian
                // fields around.
                if (Integer.reverseBytes(raf.readInt()) == 0x06054b50) {
                    break;
                }
                end--;
            }
            if (end < 0) {
                return false;
            }
            // In the end record, offset 10 holds the total entry count and offset 16 the central
            // directory's file offset.
            raf.seek(end + 10);
            int count = Short.reverseBytes(raf.readShort()) & 0xffff;
            raf.seek(end + 16);
            long pos = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
            for (int i = 0; i < count; i++) {
                raf.seek(pos);
                byte[] h = new byte[46];
                raf.readFully(h);
                // Central header fields: flags 8, method 10, CRC 16, sizes 20 and 24, name length
                // 28, local offset 42.
                int flags = u16(h, 8), method = u16(h, 10), nameLen = u16(h, 28);
                long crc = u32(h, 16), csize = u32(h, 20), usize = u32(h, 24), local = u32(h, 42);
                byte[] name = new byte[nameLen];
                raf.readFully(name);
                // The next central header follows this one's name, extra field (length at 30) and
                // comment (length at 32).
                pos += 46 + nameLen + u16(h, 30) + u16(h, 32);
                String entry = new String(name, StandardCharsets.UTF_8);
                File out = new File(dir, entry);
                if (entry.endsWith("/")) {
                    out.mkdirs();
                    continue;
                }
                byte[] lh = new byte[30];
                raf.seek(local);
                raf.readFully(lh);
                // The local header's own name and extra lengths, at 26 and 28, are used because
                // they can differ from the central ones.
                raf.seek(local + 30 + u16(lh, 26) + u16(lh, 28));
                byte[] data = new byte[(int) csize];
                raf.readFully(data);
                int off = 0;
                // Flag bit 0 marks encryption; a 12-byte header is decrypted to advance the keys,
                // then skipped.
                if ((flags & 1) != 0) {
                    if (password == null || password.isEmpty()) {
                        return false;
                    }
                    decrypt(data, password);
                    off = 12;
                }
                byte[] plain;
                if (method == 0) {
                    plain = new byte[data.length - off];
                    System.arraycopy(data, off, plain, 0, plain.length);
                } else if (method == 8) {
                    // true selects raw deflate data with no zlib header, as zip entries store it.
                    Inflater inflater = new Inflater(true);
                    inflater.setInput(data, off, data.length - off);
                    plain = new byte[(int) usize];
                    int n = 0;
                    while (n < plain.length && !inflater.finished()) {
                        int r = inflater.inflate(plain, n, plain.length - n);
                        // A stall for more input or a dictionary ends the loop; whatever was
                        // filled is then judged by the CRC check.
                        if (r == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                            break;
                        }
                        n += r;
                    }
                    inflater.end();
                } else {
                    return false;
                }
                CRC32 check = new CRC32();
                check.update(plain);
                // The CRC-32 of the output must equal the one in the central header, or the whole
                // call answers false.
                if (check.getValue() != crc) {
                    return false;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    os.write(plain);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The classic PKWARE stream cipher (keys updated through CRC-32 by each plain byte).
     */
    private static void decrypt(byte[] data, String password) {
        // The scheme starts from three fixed keys and mixes in each password byte.
        int[] keys = {0x12345678, 0x23456789, 0x34567890};
        for (byte b : password.getBytes(StandardCharsets.UTF_8)) {
            updateKeys(keys, b);
        }
        for (int i = 0; i < data.length; i++) {
            // (t*(t^1))>>>8, cut to a byte by the cast, is the keystream byte XORed in.
            int t = (keys[2] | 2) & 0xffff;
            data[i] = (byte) (data[i] ^ ((t * (t ^ 1)) >>> 8));
            // The keys advance with the plain byte, which data[i] now holds.
            updateKeys(keys, data[i]);
        }
    }

    private static void updateKeys(int[] keys, byte b) {
        keys[0] = crc(keys[0], b);
        keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
        keys[2] = crc(keys[2], (byte) (keys[1] >>> 24));
    }

    private static int crc(int crc, byte b) {
        // One CRC-32 table step worked bit by bit; the mask drops b's sign extension.
        int c = (crc ^ b) & 0xff;
        for (int k = 0; k < 8; k++) {
            c = (c & 1) != 0 ? (c >>> 1) ^ 0xedb88320 : c >>> 1;
        }
        return (crc >>> 8) ^ c;
    }

    private static int u16(byte[] b, int i) {
        // Little-endian: bytes 0x34, 0x12 give 0x1234.
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    private static long u32(byte[] b, int i) {
        return (u16(b, i) | (long) u16(b, i + 2) << 16) & 0xffffffffL;
    }

    /**
     * Neither stream is closed here; package-private so DataTransUtil can share it.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
