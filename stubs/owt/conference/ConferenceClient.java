// Stand-in for the OWT conference SDK's owt.conference.ConferenceClient: not the real SDK. There is no
// media server here: join, publish and subscribe answer with a failure.
package owt.conference;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;

public class ConferenceClient {
    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String message, String from, String to);

        void onServerDisconnected();
    }

    public ConferenceClient(ConferenceClientConfiguration configuration) {
    }

    public void addObserver(ConferenceClientObserver observer) {
    }

    public void removeObserver(ConferenceClientObserver observer) {
    }

    public void join(String token, ActionCallback<ConferenceInfo> callback) {
        callback.onFailure(new OwtError(0, "no conference server"));
    }

    public void publish(LocalStream stream, PublishOptions options, ActionCallback<Publication> callback) {
        callback.onFailure(new OwtError(0, "no conference server"));
    }

    public void subscribe(RemoteStream stream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        callback.onFailure(new OwtError(0, "no conference server"));
    }

    public void leave() {
    }
}
