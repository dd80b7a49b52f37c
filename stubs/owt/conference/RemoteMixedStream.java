// Stand-in for the conference (media server) client library, which joins nothing here: a mixed remote
// stream (owt.conference.RemoteMixedStream) and its view, which OWTHelper matches against "common".
package owt.conference;

public class RemoteMixedStream extends RemoteStream {
    public String view;
}
