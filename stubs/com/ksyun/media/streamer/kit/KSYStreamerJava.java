// Stand-in for the KSY live streamer com.ksyun.media.streamer.kit.KSYStreamerJava (camera capture,
// encoder and RTMP push): not the real library. It keeps the settings and the camera/stream state;
// it captures, encodes and sends nothing. As the streamer does once its stream is up, startStream
// reports "open stream success" (info 0) to the info listener, on the main thread. A recording
// records nothing, but leaves its file, as a recorder does: stopRecord writes a small placeholder
// (an MP4 file-type header with no tracks) at the path startRecord was given.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;

public class KSYStreamerJava {
    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final AudioFilterMgt audioFilterMgt = new AudioFilterMgt();
    private final AudioFilterMgt bgmAudioFilterMgt = new AudioFilterMgt();
    private String url;
    private int cameraFacing;
    private boolean streaming;
    private OnInfoListener infoListener;
    private String recordPath;

    public KSYStreamerJava(Context context) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayPreview(View view) {
    }

    public void setPreviewResolution(int width, int height) {
    }

    public void setTargetResolution(int width, int height) {
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
    }

    public void setIFrameInterval(float seconds) {
    }

    public void setVideoKBitrate(int initKbps, int maxKbps, int minKbps) {
    }

    public void setAudioKBitrate(int kbps) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setEncodeMethod(int method) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setEnableRepeatLastFrame(boolean enable) {
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public boolean isFrontCamera() {
        return cameraFacing == 1;
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == 1 ? 0 : 1;
    }

    public boolean toggleTorch(boolean open) {
        return false;
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setAudioOnly(boolean audioOnly) {
    }

    public void startCameraPreview() {
    }

    public void stopCameraPreview() {
    }

    public boolean startStream() {
        streaming = url != null;
        OnInfoListener listener = infoListener;
        if (streaming && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInfo(0, 0, 0));
        }
        return streaming;
    }

    public boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public boolean startRecord(String path) {
        recordPath = path;
        return true;
    }

    public void stopRecord() {
        if (recordPath == null) {
            return;
        }
        byte[] header = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(recordPath)) {
            out.write(header);
        } catch (java.io.IOException ignored) {
            // the recorder's file is lost as a device's would be on a full disk: nothing is published
        }
        recordPath = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        streaming = false;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public AudioFilterMgt getAudioFilterMgt() {
        return audioFilterMgt;
    }

    public AudioFilterMgt getBGMAudioFilterMgt() {
        return bgmAudioFilterMgt;
    }
}
