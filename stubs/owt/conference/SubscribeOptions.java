// Stand-in for the conference (media server) client library, which joins nothing here: the subscribe
// options (owt.conference.SubscribeOptions): audio and video flags and the audio options
// (SubscribeOptions.AudioSubscriptionConstraints).
package owt.conference;

public class SubscribeOptions {
    public static Builder builder(boolean audio, boolean video) {
        return new Builder();
    }

    public static class Builder {
        public Builder setAudioOption(AudioSubscriptionConstraints audioOptions) {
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
