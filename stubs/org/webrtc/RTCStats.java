// Stand-in for WebRTC's org.webrtc.RTCStats: not the real library; the conference client that joins
// nothing here measures nothing, so an entry holds no members.
package org.webrtc;

import java.util.HashMap;
import java.util.Map;

public class RTCStats {
    private final Map<String, Object> members = new HashMap<>();

    public Map<String, Object> getMembers() {
        return members;
    }
}
