// Stand-in for the conference (media server) client library, which joins nothing here: the local audio
// stream (owt.base.w) OWTHelper publishes; it captures nothing.
package owt.base;

public class w {
    public w(MediaConstraints.a_2 constraints) {
    }

    public void l() {
    }
}
