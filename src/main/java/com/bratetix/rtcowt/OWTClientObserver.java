package com.bratetix.rtcowt;

/**
 * Receives the conference events of OWTHelper. Subclasses override what they need.
 */
public abstract class OWTClientObserver {

    public static class JoinInfo {
    }

    public static class StreamInfo {
    }

    /**
     * Whether audio goes to the loudspeaker.
     */
    public boolean isSpeakerEnabled() {
        // The default is the loudspeaker. Subclasses return false to turn it off.
        return true;
    }

    /**
     * Whether the publication's stats are read for the speaking level passed to onAudioLevel.
     */
    public boolean needsVolumeLevel() {
        // True by default. Observers that ignore onAudioLevel can return false.
        return true;
    }

    public void onAudioLevel(double level) {
    }

    // OWTHelper's music handler reports here; observers take it in onMusicStatusChanged
    public void onMusicStatus(OwtMusicStatus status) {
        onMusicStatusChanged(status);
    }

    /**
     * A subclass that overrides onMusicStatus without calling super never reaches this method.
     */
    public void onMusicStatusChanged(OwtMusicStatus status) {
    }

    public void onDisconnected() {
    }

    public void onParticipantJoined(JoinInfo info) {
    }

    public void onStreamAdded(StreamInfo info) {
    }
}
