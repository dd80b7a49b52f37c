package com.bratetix.commonapp;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's part (robolectric.properties names it): the phone's microphone recorder. It records nothing here, but
 * as a recorder does it leaves its file on stop: a small placeholder (an MP4 file-type header) at the output path.
 */
@Implements(MediaRecorder.class)
public class HostMediaRecorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
        // The shadow's own stop runs first, so its recorder state moves on even when no file is
        // written.
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        // A 24-byte ftyp box: the first four bytes give its size, 24, followed by the brands "M4A
        // " and "mp42".
        byte[] header = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 2, 0, 'M', '4', 'A', ' ', 'm', 'p', '4', '2'};
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(header);
        } catch (IOException e) {
            // stop() declares no IOException, so a failed write surfaces unchecked.
            throw new IllegalStateException("the recording could not be written", e);
        }
    }
}
