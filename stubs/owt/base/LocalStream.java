// Stand-in for the OWT conference SDK's owt.base.LocalStream: not the real SDK; captures nothing.
package owt.base;

public class LocalStream {
    public LocalStream(MediaConstraints.AudioTrackConstraints constraints) {
    }

    public void dispose() {
    }
}
