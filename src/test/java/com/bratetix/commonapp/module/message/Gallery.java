/*
 * Serves a content provider under the MediaStore authority whose query lists the PNG files that
 * tests add through addPicture, newest first. addPicture writes an 8x8 PNG to a temp file, puts it
 * at the front of a static list and registers this class with Robolectric, so the app's gallery
 * queries read that list. Insert, update and delete change nothing.
 */
package com.bratetix.commonapp.module.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The phone's picture gallery (the media provider): the pictures a test puts on the phone. */
public class Gallery extends ContentProvider {
    /**
     * Static, so every provider instance Robolectric creates reads the same list; nothing here
     * clears it, so pictures from earlier calls in a run stay listed.
     */
    private static final List<File> PICTURES = new ArrayList<>();

    /** Puts a small picture on the phone and makes the gallery list it; returns its file. */
    public static File addPicture(String name) throws IOException {
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), png());
        // Index 0 keeps the most recently added picture at the top of every query.
        PICTURES.add(0, file);
        // Runs again on each call, binding MediaStore.AUTHORITY to this class so the app's queries
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return file;
    }

    private static byte[] png() throws IOException {
        // An 8x8 RGB image with default pixels, which ImageIO then encodes as PNG bytes.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns come only from the caller's projection; the selection, its arguments and the
        // sort order are ignored.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : PICTURES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // DATA gets the absolute path, DISPLAY_NAME the file name, and any other column
                // gets the last-modified time in seconds, e.g. 5,500 ms becomes 5.
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? file.getAbsolutePath()
                        : MediaStore.Images.Media.DISPLAY_NAME.equals(projection[i]) ? file.getName() : file.lastModified() / 1000;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports PNG, which matches what addPicture writes.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
