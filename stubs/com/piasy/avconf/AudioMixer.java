// Stand-in for the native audio mixer com.piasy.avconf.AudioMixer: not the real library; mixes nothing.
package com.piasy.avconf;

/**
 * Every body here is empty, so nothing is decoded or mixed, unlike the native mixer.
 */
public class AudioMixer {
    public interface MixerCallback {
        void onMixerSsrcFinished(int ssrc);

        void onMixerSsrcError(int ssrc, int error);
    }

    public static void globalInitializeFFmpeg() {
    }

    public AudioMixer(String musicPath, int sampleRate, int channels, int frameDurationUs,
            boolean enableMusicSyncFix, int waitingMixDelayFrames, MixerCallback callback) {
    }

    public void toggleMusicStreaming(boolean streaming) {
    }

    public void setMusicVolume(float volume) {
    }

    public void setMicVolume(float volume) {
    }

    public void startMixer() {
    }

    public void pauseMixer() {
    }

    public void resumeMixer() {
    }

    public void stopMixer() {
    }
}
