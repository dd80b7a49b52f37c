// Stand-in for the conference (media server) client library, which joins nothing here: the client
// (owt.conference.ConferenceClient). There is no media server: join, publish and subscribe answer with a failure.
package owt.conference;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;

public class ConferenceClient {
    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String streamid, String userId, String message);

        void onServerDisconnected();
    }

    public ConferenceClient(ConferenceClientConfiguration configuration) {
    }

    public void addObserver(ConferenceClientObserver observer) {
    }

    public void removeObserver(ConferenceClientObserver observer) {
    }

    public void join(String token, ActionCallback<ConferenceInfo> callback) {
        callback.onFailure(new OwtError("no conference server"));
    }

    public void publish(LocalStream stream, PublishOptions options, ActionCallback<Publication> callback) {
        callback.onFailure(new OwtError("no conference server"));
    }

    public void subscribe(RemoteStream stream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        callback.onFailure(new OwtError("no conference server"));
    }

    public void leave() {
    }
}
