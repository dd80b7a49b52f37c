// Stand-in for the OWT conference SDK's owt.conference.SubscribeOptions: not the real SDK.
package owt.conference;

public class SubscribeOptions {
    public static Builder builder(boolean subscribeAudio, boolean subscribeVideo) {
        return new Builder();
    }

    public static class Builder {
        public Builder setAudioOption(AudioSubscriptionConstraints option) {
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions();
        }
    }

    public static class AudioSubscriptionConstraints {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public AudioSubscriptionConstraints build() {
                return new AudioSubscriptionConstraints();
            }
        }
    }
}
