package com.bratetix.commonbase.event;

/**
 * Posted with a new push token, which the app service sends to the server.
 */
public class FireBaseTokenData {
    /**
     * Plain field with no checks; it stays null if left unset.
     */
    public String fireToken;
}
