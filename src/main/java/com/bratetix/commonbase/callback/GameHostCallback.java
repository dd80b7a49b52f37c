package com.bratetix.commonbase.callback;

import android.content.Intent;

/**
 * What a web page (game, activity or help page) asks of the screen hosting it through the
 * JavaScript bridge.
 */
public interface GameHostCallback {

    /**
     * Each method is one call a page can make; adding one means every hosting screen must
     * implement it.
     */
    void closePage();

    void refreshPage();

    /**
     * An action link of the page ("...?action=pay&..."), or a plain address to open.
     */
    void openUrl(String url);

    void closeWithResult(String result);

    void onReceivedTitle(String balance);

    void onOpenMiniApp(String command);

    void onOpenPage(String url);

    void onShare(String url, String title, String desc);

    void onJoinMeeting(String event, String body);

    /**
     * Opens the screen the page names by index (0 a user's profile, 1 a live room).
     */
    void startActivityByIndex(int index, Intent intent);
}
