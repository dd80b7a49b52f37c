package lib.rtc;

/**
 * Settings of the real-time voice and video calls.
 */
public class RtcConfig {
    /**
     * Play call audio in the phone's voice-call mode (echo cancelling, earpiece routing) rather
     * than as media.
     */
    public static boolean useCommunicationMode = true;
}
