/*
 * Pulls the local audio level out of a WebRTC stats report and hands the raw value to the helper,
 * which decides whether to notify. It does work only when a client observer exists and reports
 * that it needs volume levels. A failed stats request produces no update.
 */
package com.bratetix.rtcowt;

import java.util.Iterator;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.OwtError;

class StatsCallback implements ActionCallback<RTCStatsReport> {

    final OWTHelper helper;

    StatsCallback(OWTHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(OwtError e) {

    }

    @Override
    public void onSuccess(RTCStatsReport rtcStatsReport) {
        if (helper.clientObserver != null && helper.clientObserver.needsVolumeLevel()) {
            if (rtcStatsReport != null) {
                Map<String, RTCStats> map = rtcStatsReport.getStatsMap();
                if (map != null) {
                    // Keys are scanned in the map's iteration order. The first key that starts
                    // with either prefix ends the scan, whether or not a level was found for it.
                    Iterator<String> keys = map.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        //source
                        if (key.startsWith("RTCAudioSource_")) {
                            RTCStats rtcs = map.get(key);
                            if (rtcs == null) {
                                break;
                            }
                            Map<String, Object> vmap = rtcs.getMembers();
                            if (vmap == null) {
                                break;
                            }
                            // The member value is passed unconverted and is null when the entry
                            // has no audioLevel; the helper interprets it.
                            Object vv = vmap.get("audioLevel");
                            helper.notifyVolumeLevelChangedIfNeeded(vv);
                            break;
                        }

                        // Sender track stats, used when such a key is reached before any audio
                        // source key.
                        if (key.startsWith("RTCMediaStreamTrack_sender")) {
                            RTCStats rtcs = map.get(key);
                            if (rtcs == null) {
                                break;
                            }
                            Map<String, Object> vmap = rtcs.getMembers();
                            if (vmap == null) {
                                break;
                            }
                            Object vv = vmap.get("audioLevel");
                            helper.notifyVolumeLevelChangedIfNeeded(vv);
                            break;
                        }
                    }
                }
            }
        }
    }

}
