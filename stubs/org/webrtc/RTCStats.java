// Stand-in for WebRTC's org.webrtc.RTCStats: not the real library.
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final Map<String, Object> members;

    public RTCStats(Map<String, Object> members) {
        this.members = members;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
