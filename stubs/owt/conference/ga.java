// Stand-in for the conference (media server) client library, which joins nothing here: a publication
// (owt.conference.ga) of the local stream: its id, mute and unmute, stop and its stats; nothing is sent.
package owt.conference;

import org.webrtc.RTCStatsReport;

import owt.base.MediaConstraints;
import owt.base.q;

public class ga {
    String id;

    public String id() {
        return id;
    }

    public void a(MediaConstraints.TrackKind kind, q<Void> callback) {
    }

    public void b(MediaConstraints.TrackKind kind, q<Void> callback) {
    }

    public void b() {
    }

    public void a(q<RTCStatsReport> callback) {
    }
}
