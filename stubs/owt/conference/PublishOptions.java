// Stand-in for the OWT conference SDK's owt.conference.PublishOptions: not the real SDK.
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
