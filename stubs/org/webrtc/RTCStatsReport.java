// Stand-in for WebRTC's org.webrtc.RTCStatsReport: not the real library; the conference client that
// joins nothing here measures nothing, so a report holds no stats.
package org.webrtc;

import java.util.HashMap;
import java.util.Map;

public class RTCStatsReport {
    private final Map<String, RTCStats> stats = new HashMap<>();

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }
}
