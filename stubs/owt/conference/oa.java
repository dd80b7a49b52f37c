// Stand-in for the conference (media server) client library, which joins nothing here: the subscribe
// options (owt.conference.oa): audio and video flags and the audio options (oa.a_2).
package owt.conference;

public class oa {
    public static Builder a(boolean audio, boolean video) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(a_2 audioOptions) {
            return this;
        }

        public oa a() {
            return new oa();
        }
    }

    public static class a_2 {
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            public a_2 a() {
                return new a_2();
            }
        }
    }
}
