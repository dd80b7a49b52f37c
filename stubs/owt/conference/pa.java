// Stand-in for the conference (media server) client library, which joins nothing here: a subscription
// (owt.conference.pa) to a remote stream: mute and unmute; nothing is received.
package owt.conference;

import owt.base.MediaConstraints;
import owt.base.q;

public class pa {
    public void a(MediaConstraints.TrackKind kind, q<Void> callback) {
    }

    public void b(MediaConstraints.TrackKind kind, q<Void> callback) {
    }
}
