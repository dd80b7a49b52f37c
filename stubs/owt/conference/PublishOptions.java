// Stand-in for the conference (media server) client library, which joins nothing here: the publish
// options (owt.conference.PublishOptions).
package owt.conference;

public class PublishOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public PublishOptions build() {
            return new PublishOptions();
        }
    }
}
