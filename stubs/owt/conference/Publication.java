// Stand-in for the OWT conference SDK's owt.conference.Publication: not the real SDK.
package owt.conference;

import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

public class Publication {
    public String id() {
        return "";
    }

    public void mute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }

    public void unmute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }

    public void stop() {
    }

    public void getStats(ActionCallback<RTCStatsReport> callback) {
    }
}
