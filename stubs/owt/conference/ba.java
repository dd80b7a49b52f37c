// Stand-in for the conference (media server) client library, which joins nothing here: the client's
// configuration (owt.conference.ba), built with the SSL context.
package owt.conference;

import javax.net.ssl.SSLContext;

public class ba {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Builder a(SSLContext sslContext) {
            return this;
        }

        public ba a() {
            return new ba();
        }
    }
}
