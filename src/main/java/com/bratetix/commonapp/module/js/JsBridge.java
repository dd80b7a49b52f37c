/*
 * Exposes page-callable methods that forward to a GameHostCallback, each posted to the main looper
 * through one Handler. Several calls are renamed on the way; for example, updateBalance reaches
 * onReceivedTitle and handleEvent reaches onJoinMeeting.
 */
package com.bratetix.commonapp.module.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.bratetix.commonbase.callback.GameHostCallback;

/**
 * The object a page reaches as "liveapp": each call is handed, on the main thread, to the
 * screen hosting the page. Without a host the calls are ignored.
 */
public class JsBridge extends com.bratetix.tbs.bridge.JsBridge {
    private final GameHostCallback callback;
    /**
     * JavaScript interface methods run on a WebView background thread, so the work is posted here
     * to reach the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsBridge() {
        // Passing null makes every bridge call a no-op.
        this(null);
    }

    public JsBridge(GameHostCallback callback) {
        super(callback);
        this.callback = callback;
    }

    private void run(Runnable runnable) {
        // Because of this check, the lambdas never run with a null callback.
        if (callback != null) {
            handler.post(runnable);
        }
    }

    @JavascriptInterface
    public void closePage() {
        run(() -> callback.closePage());
    }

    @JavascriptInterface
    public void refreshPage() {
        run(() -> callback.refreshPage());
    }

    @JavascriptInterface
    public void openUrl(String url) {
        run(() -> callback.openUrl(url));
    }

    @JavascriptInterface
    public void closeWithResult(String result) {
        run(() -> callback.closeWithResult(result));
    }

    @JavascriptInterface
    public void updateBalance(String balance) {
        run(() -> callback.onReceivedTitle(balance));
    }

    @JavascriptInterface
    public void handleCommand(String command) {
        run(() -> callback.onOpenMiniApp(command));
    }

    @JavascriptInterface
    public void shareUrl(String url) {
        run(() -> callback.onOpenPage(url));
    }

    @JavascriptInterface
    public void share(String url, String title, String desc) {
        // Page arguments go to the host unchanged and in the same order.
        run(() -> callback.onShare(url, title, desc));
    }

    @JavascriptInterface
    public void handleEvent(String event, String body) {
        run(() -> callback.onJoinMeeting(event, body));
    }
}
