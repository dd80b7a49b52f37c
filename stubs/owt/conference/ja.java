// Stand-in for the conference (media server) client library, which joins nothing here: the publish
// options (owt.conference.ja).
package owt.conference;

public class ja {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public ja a() {
            return new ja();
        }
    }
}
