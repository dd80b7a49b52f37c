// Stand-in for the KSY-Agora streamer's speaker volume entry (com.ksyun.media.diversity.agorastreamer.agora.SpeakUser): not the real library.
package com.ksyun.media.diversity.agorastreamer.agora;

public class SpeakUser {
    public String uid;
    public int volume;
}
