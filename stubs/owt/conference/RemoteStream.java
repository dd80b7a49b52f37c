// Stand-in for the conference (media server) client library, which joins nothing here: a remote stream
// of the conference, as the conference observer takes it (owt.conference.RemoteStream): its id and origin.
package owt.conference;

public class RemoteStream {
    String id;
    String origin;

    public String id() {
        return id;
    }

    public String origin() {
        return origin;
    }
}
