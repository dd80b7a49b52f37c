// Stand-in for the app's Firebase push wrapper (com.bratetix.firbase): the Firebase SDK is not in the build.
package com.bratetix.firbase;

public class FirebaseHelper {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
