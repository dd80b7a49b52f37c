// Stand-in for the KSY-Agora streamer's channel callbacks (com.ksyun.media.diversity.agorastreamer.agora.AgoraListener): not the real library.
package com.ksyun.media.diversity.agorastreamer.agora;

import java.util.ArrayList;

public interface AgoraListener {
    void onUserJoin(String uid);

    void onUserLeave(String uid);

    void onSelfLeave();

    void onUserEnableVideo(String uid, boolean enabled);

    void onAudioMixingStatus(MusicBgStatus status);

    void onSpeakuserChange(ArrayList<SpeakUser> speakUsers);
}
