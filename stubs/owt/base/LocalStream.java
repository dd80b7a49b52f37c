// Stand-in for the conference (media server) client library, which joins nothing here: the local audio
// stream (owt.base.LocalStream) OWTHelper publishes; it captures nothing.
package owt.base;

public class LocalStream {
    public LocalStream(MediaConstraints.AudioTrackConstraints constraints) {
    }

    public void dispose() {
    }
}
