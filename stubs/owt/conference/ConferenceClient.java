// Stand-in for the conference (media server) client library, which joins nothing here: the client
// (owt.conference.ConferenceClient). There is no media server: join, publish and subscribe answer with a failure.
package owt.conference;

import owt.base.OwtError;
import owt.base.q;
import owt.base.w;

public class ConferenceClient {
    public interface a_2 {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String streamid, String userId, String message);

        void onServerDisconnected();
    }

    public interface ConferenceClientObserver extends a_2 {
    }

    public ConferenceClient(ba configuration) {
    }

    public void a(a_2 observer) {
    }

    public void b(a_2 observer) {
    }

    public void b(String token, q<ca> callback) {
        callback.onFailure(new OwtError("no conference server"));
    }

    public void a(w stream, ja options, q<ga> callback) {
        callback.onFailure(new OwtError("no conference server"));
    }

    public void a(la stream, oa options, q<pa> callback) {
        callback.onFailure(new OwtError("no conference server"));
    }

    public void e() {
    }
}
