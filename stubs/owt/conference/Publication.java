// Stand-in for the conference (media server) client library, which joins nothing here: a publication
// of the local stream as the publish callback takes it (owt.conference.Publication): its id, mute and
// unmute, stop and its stats; nothing is sent.
package owt.conference;

import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

public class Publication {
    String id;

    public String id() {
        return id;
    }

    public void mute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }

    public void unmute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }

    public void stop() {
    }

    /**
     * The callback is never called, unlike the library.
     */
    public void getStats(ActionCallback<RTCStatsReport> callback) {
    }
}
