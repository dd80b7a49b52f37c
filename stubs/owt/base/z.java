// Stand-in for the conference (media server) client library, which joins nothing here: the static hook
// (owt.base.z) that takes the audio observer and the mute flag; there is no audio to hook.
package owt.base;

public class z {
    public static void a(Object observer) {
    }

    public static void a(boolean mute) {
    }
}
