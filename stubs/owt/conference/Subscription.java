// Stand-in for the conference (media server) client library, which joins nothing here: a subscription
// to a remote stream as the subscribe callback takes it (owt.conference.Subscription): mute and unmute,
// under the minified names a and b (which of them is mute is not known); nothing is received.
package owt.conference;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

public class Subscription {
    public void a(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }

    public void b(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
    }
}
