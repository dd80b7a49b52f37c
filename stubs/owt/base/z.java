// Stand-in for an obfuscated class of the OWT conference SDK fork (owt.base.z: the static hook that
// takes the audio observer and the mute flag; its readable name is not known): not the real SDK.
package owt.base;

public class z {
    public static void a(Object observer) {
    }

    public static void a(boolean mute) {
    }
}
