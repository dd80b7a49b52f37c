// Stand-in for the conference (media server) client library, which joins nothing here: the track kinds
// and the audio constraints (owt.base.MediaConstraints) of a local stream.
package owt.base;

public class MediaConstraints {
    public enum TrackKind { AUDIO }

    public static class AudioTrackConstraints {
    }
}
