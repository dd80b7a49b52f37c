/*
 * Holds one lazily created KSYStreamerJava and the state of a link-mic session: channel, mute,
 * mix, layout, volume and music. Most setters only record a value; the mute, mirror, preview,
 * resume and render calls also pass theirs to the streamer. One engine is shared per process.
 * getInstance builds it on first use, and create releases the current engine and puts a new one in
 * its place. getAudioStreamer hands back that same streamer switched to audio-only. release frees
 * the streamer and empties the shared slot, so the next getInstance builds a new engine.
 */
package com.bratetix.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

/**
 * The app's link-mic engine: one streamer that pushes to the CDN (a voice room sets it
 * audio-only), plus the RTC channel that mixes the remote users into the pushed picture. It keeps
 * the channel, mute, mix and layout state that the room screens set and read.
 * Rects are fractions of the output picture: left, top, width, height and the layer order.
 */
public class AgoraEngine {

    /**
     * Read and replaced under the class lock in getInstance and create; release clears it only
     * when it still points at the engine being released.
     */
    private static AgoraEngine instance;

    private final Context context;
    private KSYStreamerJava streamer;
    private KSYStreamerJava audioStreamer;
    private AgoraListener listener;
    private String appId;
    private String channel;
    private int uid;
    private boolean prepared;
    private boolean inChannel;
    public boolean muted;
    /**
     * 1 while the local audio is muted, 0 otherwise.
     */
    public int muteState;
    private boolean remoteMuted;
    private boolean localAudioEnabled = true;
    private boolean videoShown = true;
    private boolean mirror;
    private boolean singleMode = true;
    private boolean localMixEnabled;
    private boolean remoteMixEnabled;
    private int layoutMode;
    private int videoProfile;
    private String backgroundImage;
    private String remoteRoomNumber;
    private String leftRoomNumber;
    private String rightRoomNumber;
    final float[] localRect = {0, 0, 1, 1, 0};
    final float[] remoteRect = {0, 0, 0, 0, 0};
    private float playbackVolume = 1.0F;
    private float musicVolume = 1.0F;
    private String musicPath;
    private boolean musicPaused;

    private AgoraEngine(Context context) {
        // Keeps the application context when there is one, so the shared engine does not hold on
        // to an activity; it falls back to the given context when getApplicationContext returns
        // null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later callers get the existing engine whatever
     * context they pass.
     */
    public static synchronized AgoraEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AgoraEngine(context);
        }
        return instance;
    }

    /**
     * A fresh engine that replaces the shared one.
     */
    public static synchronized AgoraEngine create(Context context) {
        // The old engine's release runs first and empties the slot, because instance equals that
        // engine; the new engine then fills it.
        if (instance != null) {
            instance.release();
        }
        instance = new AgoraEngine(context);
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAgoraListener(AgoraListener listener) {
        this.listener = listener;
    }

    public void addListener(AgoraListener listener) {
        setAgoraListener(listener);
    }


    /**
     * The streamer is created before prepared is set, so isStreamerReady is true from init until
     * release.
     */
    public void init() {
        getStreamer();
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStreamerReady() {
        return prepared && streamer != null;
    }

    /**
     * Created on first call; after release sets the field to null, the next call builds a new
     * streamer.
     */
    public KSYStreamerJava getStreamer() {
        if (streamer == null) {
            streamer = new KSYStreamerJava(context);
        }
        return streamer;
    }

    public KSYStreamerJava getPusher() {
        return getStreamer();
    }

    public KSYStreamerJava getAudioStreamer() {
        if (audioStreamer == null) {
            // audioStreamer and streamer are then the same object, so setAudioOnly(true) below
            // also makes the main streamer audio-only; it is applied only when the field is null,
            // that is, on first use or after release.
            audioStreamer = getStreamer();// the voice rooms push with the one streamer (AudioPushActivity starts getStreamer())
            audioStreamer.setAudioOnly(true);
        }
        return audioStreamer;
    }

    /**
     * Only records the channel and uid and sets inChannel, which isStreaming reports; no streamer
     * call is made here.
     */
    public void joinChannel(String channel, int uid) {
        this.channel = channel;
        this.uid = uid;
        inChannel = true;
    }

    public void joinChannel(String channel, int uid, boolean audioOnly) {
        joinChannel(channel, uid);
        // audioOnly true leaves videoShown false, and updateRender turns that into repeating the
        // last frame.
        videoShown = !audioOnly;
    }

    /**
     * The context argument is not used.
     */
    public void joinChannel(Context context, String channel, int uid) {
        joinChannel(channel, uid);
    }

    /**
     * Joins with the local camera preview running, so the picture shows before the first remote
     * user arrives.
     */
    public void joinChannelWithPreview(Context context, String channel, int uid) {
        // The preview is started, creating the streamer if needed, before the channel is recorded.
        getStreamer().startCameraPreview();
        joinChannel(channel, uid);
    }

    /**
     * The uid is kept; only the channel name and the in-channel flag are cleared.
     */
    public void leaveChannel() {
        inChannel = false;
        channel = null;
    }


    /**
     * Streaming: the engine is in a channel.
     */
    public boolean isStreaming() {
        return inChannel;
    }

    public void resume() {
        getStreamer().onResume();
    }

    /**
     * Keeps the streamer, mirror, volumes, music and video flag, and clears only the session
     * state: channel, mutes, mix flags and layout.
     */
    public void reset() {
        leaveChannel();
        muted = false;
        muteState = 0;
        remoteMuted = false;
        localMixEnabled = false;
        remoteMixEnabled = false;
        resetLayout();
    }

    public void release() {
        // Leaves the channel first, then stops and frees each streamer and nulls its field, so
        // later getters create new ones.
        leaveChannel();
        if (streamer != null) {
            streamer.stopStream();
            streamer.release();
            streamer = null;
        }
        if (audioStreamer != null) {
            audioStreamer.stopStream();
            audioStreamer.release();
            audioStreamer = null;
        }
        musicPath = null;
        prepared = false;
        // Dropping the listener means a reused engine has no listener until setAgoraListener is
        // called again.
        listener = null;
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The flags are updated even when no streamer exists yet; the streamer calls are skipped while
     * the fields are null.
     */
    public void muteLocalAudio(boolean mute) {
        muted = mute;
        muteState = mute ? 1 : 0;
        if (streamer != null) {
            streamer.setMuteAudio(mute);
        }
        if (audioStreamer != null) {
            audioStreamer.setMuteAudio(mute);
        }
    }

    public void muteAudio(boolean mute) {
        muteLocalAudio(mute);
    }

    public void setMuted(boolean mute) {
        muteLocalAudio(mute);
    }

    public void setAudioMuted(boolean mute) {
        muteLocalAudio(mute);
    }

    public void switchMute() {
        // Toggles from the recorded flag, e.g. muted false becomes muteLocalAudio(true) and
        // muteState 1.
        muteLocalAudio(!muted);
    }

    public void enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
    }

    public void muteRemoteAudio(boolean mute) {
        remoteMuted = mute;
    }


    public void showVideo(boolean show) {
        videoShown = show;
    }

    public void stopVideo() {
        showVideo(false);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        // Creates the streamer if none exists, so the mirror setting always reaches a streamer.
        getStreamer().setFrontCameraMirror(mirror);
    }

    public void setVideoProfile(int profile) {
        videoProfile = profile;
    }

    public void setRenderMode(int mode) {
        layoutMode = mode;
    }

    public void setLayoutMode(int mode) {
        setRenderMode(mode);
    }

    public void setLayerOrder(int order) {
        // Writes only the order slot of the local rect; position and size stay as they were.
        localRect[4] = order;
    }

    /**
     * Single mode shows one remote user; team PK shows a left and a right one.
     */
    public void setSingleMode(boolean single) {
        singleMode = single;
    }

    public void setBackgroundImage(String path) {
        backgroundImage = path;
    }

    public void setLocalMixEnabled(boolean enabled) {
        localMixEnabled = enabled;
    }

    public void setRemoteMixEnabled(boolean enabled) {
        remoteMixEnabled = enabled;
    }

    /**
     * Sets the local and remote mix flags together to the same value.
     */
    public void setMixEnabled(boolean enabled) {
        setLocalMixEnabled(enabled);
        setRemoteMixEnabled(enabled);
    }

    public void setRemoteRoomNumber(String roomNumber) {
        remoteRoomNumber = roomNumber;
    }

    public void setLeftRoomNumber(String roomNumber) {
        leftRoomNumber = roomNumber;
    }

    public void setRightRoomNumber(String roomNumber) {
        rightRoomNumber = roomNumber;
    }

    public void setLocalVideoRect(float left, float top, float width, float height, int order) {
        set(localRect, left, top, width, height, order);
    }

    public void setRemoteVideoRect(float left, float top, float width, float height, int order) {
        set(remoteRect, left, top, width, height, order);
    }

    public void setLocalRect(float left, float top, float width, float height, int order) {
        setLocalVideoRect(left, top, width, height, order);
    }

    public void setRemoteRect(float left, float top, float width, float height, int order) {
        setRemoteVideoRect(left, top, width, height, order);
    }

    public void setLocalViewRect(float left, float top, float width, float height, int order) {
        setLocalVideoRect(left, top, width, height, order);
    }

    public void setRemoteViewRect(float left, float top, float width, float height, int order) {
        setRemoteVideoRect(left, top, width, height, order);
    }

    /**
     * Array layout is [left, top, width, height, order], with the order stored as a float; e.g.
     * setRemoteVideoRect(0.5f, 0, 0.5f, 0.5f, 1) leaves remoteRect {0.5, 0, 0.5, 0.5, 1}.
     */
    private static void set(float[] rect, float left, float top, float width, float height, int order) {
        rect[0] = left;
        rect[1] = top;
        rect[2] = width;
        rect[3] = height;
        rect[4] = order;
    }



    /**
     * Back to the single-anchor picture: local full screen, remote hidden.
     */
    public void resetLayout() {
        set(localRect, 0, 0, 1, 1, 0);
        set(remoteRect, 0, 0, 0, 0, 0);
    }

    public void updateRender() {
        if (streamer != null) {
            // With video hidden the streamer repeats its last frame instead of sending new ones;
            // without a streamer nothing happens.
            streamer.setEnableRepeatLastFrame(!videoShown);
        }
    }

    public void applyLayout() {
        updateRender();
    }

    public SurfaceView createLeftSurfaceView(Context context) {
        // A new, unattached view each call; the engine keeps no reference to it.
        return new SurfaceView(context);
    }

    public SurfaceView createRightSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public void setPlaybackVolume(float volume) {
        playbackVolume = volume;
    }

    public void setVolumeGain(float volume) {
        setPlaybackVolume(volume);
    }


    public void playMusic(String path) {
        musicPath = path;
        musicPaused = false;
    }

    public void pauseMusic() {
        // Pausing counts only when a track is set; with no musicPath the flag becomes false.
        musicPaused = musicPath != null;
    }

    public void resumeMusic() {
        musicPaused = false;
    }


    public void setMusicVolume(float volume) {
        musicVolume = volume;
    }

    public float getMusicVolume() {
        return musicVolume;
    }
}
