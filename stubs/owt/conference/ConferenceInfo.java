// Stand-in for the conference (media server) client library, which joins nothing here: the joined
// conference as the join callback takes it (owt.conference.ConferenceInfo): its id and its remote streams.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceInfo {
    String id;
    final List<RemoteStream> remoteStreams = new ArrayList<>();

    public String id() {
        return id;
    }

    public List<RemoteStream> getRemoteStreams() {
        return remoteStreams;
    }
}
