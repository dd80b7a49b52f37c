// Stand-in for the OWT conference SDK's owt.conference.RemoteStream: not the real SDK.
package owt.conference;

public class RemoteStream {
    public String id() {
        return "";
    }

    public String origin() {
        return "";
    }
}
