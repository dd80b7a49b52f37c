package com.bratetix.commonapp.module.game;

/**
 * Tells a game page (as GameItem.getRealGameUrl builds it) from other web pages.
 */
public class GameUrlChecker {
    public static boolean isGameUrl(String url) {
        // Null is never a game page; the marker may sit anywhere in the URL.
        return url != null && url.contains("v5/goto_game_page?");
    }
}
