package com.bratetix.commonapp.application.activity;

import android.content.Intent;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.callback.GameHostCallback;

/**
 * Base of the app's screens opened through the page router. A screen can host web pages: it
 * answers their requests (see GameHostCallback); the ones it does not handle are ignored.
 */
public abstract class BaseRouterActivity extends BaseActivity implements GameHostCallback {

    /**
     * Every request is a no-op here. A screen overrides only the ones it serves, so the rest sent
     * by a page are dropped without notice.
     */
    @Override
    public void closePage() {
    }

    @Override
    public void refreshPage() {
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void closeWithResult(String result) {
    }

    /**
     * Receives the title the web page reports. It is ignored unless a screen overrides it.
     */
    @Override
    public void onReceivedTitle(String balance) {
    }

    @Override
    public void onOpenMiniApp(String command) {
    }

    @Override
    public void onOpenPage(String url) {
    }

    @Override
    public void onShare(String url, String title, String desc) {
    }

    @Override
    public void onJoinMeeting(String event, String body) {
    }

    @Override
    public void startActivityByIndex(int index, Intent intent) {
    }
}
