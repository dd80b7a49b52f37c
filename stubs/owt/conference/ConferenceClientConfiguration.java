// Stand-in for the conference (media server) client library, which joins nothing here: the client's
// configuration (owt.conference.ConferenceClientConfiguration), built with the SSL context.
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
