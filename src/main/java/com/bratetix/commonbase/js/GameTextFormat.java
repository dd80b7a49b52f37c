package com.bratetix.commonbase.js;

import org.json.JSONObject;

/**
 * The JavaScript calls that push room state into a game page.
 */
public class GameTextFormat {

    /**
     * Tells the page how many seconds of the PK are left.
     */
    public static String pkTimeLeftScript(String seconds) {
        // quote adds the quotes and escapes, so any text becomes one JavaScript string argument.
        return "pkTimeLeft(" + JSONObject.quote(seconds) + ")";
    }

    /**
     * Tells the page which user won the PK.
     */
    public static String pkWinnerScript(String userId) {
        // Quoted the same way, so the id reaches the page as a string.
        return "pkWinner(" + JSONObject.quote(userId) + ")";
    }
}
