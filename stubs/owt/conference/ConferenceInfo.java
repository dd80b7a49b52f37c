// Stand-in for the OWT conference SDK's owt.conference.ConferenceInfo: not the real SDK.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceInfo {
    public String id() {
        return "";
    }

    public List<RemoteStream> getRemoteStreams() {
        return new ArrayList<>();
    }
}
