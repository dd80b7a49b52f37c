// Stand-in for the OWT conference SDK's owt.conference.Subscription: not the real SDK.
package owt.conference;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

public class Subscription {
    public void mute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }

    public void unmute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }
}
