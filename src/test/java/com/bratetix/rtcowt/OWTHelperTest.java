package com.bratetix.rtcowt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.conference.Subscription;

/**
 * Voice room audio over the conference client: muting the room's sound and the speaking level
 * read from the publication's stats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OWTHelperTest {

    static class RecordingSubscription extends Subscription {
        final List<String> calls = new ArrayList<>();

        @Override
        public void mute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
            calls.add("mute " + kind);
        }

        @Override
        public void unmute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
            calls.add("unmute " + kind);
        }
    }

    static class LevelObserver extends OWTClientObserver {
        final List<Double> levels = new ArrayList<>();

        @Override
        public void onAudioLevel(double level) {
            levels.add(level);
        }
    }

    @Test
    public void mutingTheRoomMutesTheSubscribedAudioAndUnmutingUnmutesIt() {
        OWTHelper helper = new OWTHelper();
        RecordingSubscription subscription = new RecordingSubscription();
        helper.subscription = subscription;

        helper.setSubscriptionAudioMuted(true);
        helper.setSubscriptionAudioMuted(false);

        assertEquals(List.of("mute AUDIO", "unmute AUDIO"), subscription.calls);
    }

    private static RTCStatsReport report(String key, Object level) {
        Map<String, Object> members = new HashMap<>();
        members.put("audioLevel", level);
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        stats.put("RTCTransport_0", new RTCStats(Collections.emptyMap()));
        stats.put(key, new RTCStats(members));
        return new RTCStatsReport(stats);
    }

    @Test
    public void speakingLevelIsTheSourceAudioLevelScaledBy1000() {
        OWTHelper helper = new OWTHelper();
        LevelObserver observer = new LevelObserver();
        helper.clientObserver = observer;
        StatsCallback callback = new StatsCallback(helper);

        callback.onSuccess(report("RTCAudioSource_1", 0.25));
        callback.onSuccess(report("RTCMediaStreamTrack_sender_2", "0.5"));
        // not a number, and no audio entry at all: no level
        callback.onSuccess(report("RTCAudioSource_1", "loud"));
        callback.onSuccess(report("RTCCodec_1", 0.9));

        assertEquals(List.of(250.0, 500.0), observer.levels);
    }

    @Test
    public void withoutAnObserverStatsAreIgnored() {
        OWTHelper helper = new OWTHelper();
        new StatsCallback(helper).onSuccess(report("RTCAudioSource_1", 0.25));
        assertTrue(helper.clientObserver == null);
    }
}
