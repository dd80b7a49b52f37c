// Stand-in for the OWT conference SDK's owt.conference.ConferenceClientConfiguration: not the real SDK.
package owt.conference;

import javax.net.ssl.SSLContext;

public class ConferenceClientConfiguration {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setSSLContext(SSLContext sslContext) {
            return this;
        }

        public ConferenceClientConfiguration build() {
            return new ConferenceClientConfiguration();
        }
    }
}
