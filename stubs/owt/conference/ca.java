// Stand-in for the conference (media server) client library, which joins nothing here: the joined
// conference (owt.conference.ca): its id and its remote streams.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

public class ca {
    String id;
    final List<la> remoteStreams = new ArrayList<>();

    public String id() {
        return id;
    }

    public List<la> b() {
        return remoteStreams;
    }
}
