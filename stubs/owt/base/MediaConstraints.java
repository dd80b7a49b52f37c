// Stand-in for the OWT conference SDK's owt.base.MediaConstraints: not the real SDK.
package owt.base;

public class MediaConstraints {
    public enum TrackKind { AUDIO, VIDEO, AUDIO_AND_VIDEO }

    public static class AudioTrackConstraints {
    }
}
