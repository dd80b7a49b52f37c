// Stand-in for the OWT conference SDK's owt.conference.RemoteMixedStream: not the real SDK.
package owt.conference;

public class RemoteMixedStream extends RemoteStream {
    public String view = "";
}
