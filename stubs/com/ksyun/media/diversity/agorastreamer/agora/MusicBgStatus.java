// Stand-in for the KSY-Agora streamer's background music status (com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus): not the real library.
package com.ksyun.media.diversity.agorastreamer.agora;

public class MusicBgStatus {
    public int status;
}
