/*
 * A full-width dialog at the bottom of the window that shows a fixed guard page from
 * ApiUrls.WEB_HOST in a WebView. Setup in afterOnCreate attaches a JsBridge named liveapp, the
 * host activity, a JsCallHandler that calls back into this dialog as GameHostCallback, and a
 * ShouhuHelpWebListener. The page is loaded on each show and blanked on stop. The GameHostCallback
 * methods are all empty, so this dialog does nothing with requests that arrive through the
 * handler.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.callback.GameHostCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.bridge.JsBridge;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

public class ShouhuHelpDialog extends BaseDialog implements GameHostCallback, DialogInterface.OnShowListener {
    private WebView webView;

    private JsBridge jsBridge;
    private String url;
    private WebViewListener webListener;
    private UrlCheckHelper urlChecker;

    public ShouhuHelpDialog(@NonNull Context context) {
        super(context);
    }

    public ShouhuHelpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShouhuHelpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebView();
    }

    /**
     * Needs webView from onFindView; getActivity() must be an AppCompatActivity, or the cast
     * throws ClassCastException.
     */
    private void initWebView() {
        jsBridge = new JsBridge();
        webView.setupJsBridge(jsBridge, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(createUrlChecker());
        webView.setListener(createWebListener());
    }

    /**
     * Built on first use and returned unchanged afterwards; the handler receives this dialog as
     * its callback.
     */
    private UrlCheckHelper createUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new JsCallHandler(getActivity(), this);
        }
        return urlChecker;
    }

    /**
     * Lazily created once, so calling setup again reuses the same listener.
     */
    private WebViewListener createWebListener() {
        if (webListener == null) {
            webListener = new ShouhuHelpWebListener(this);
        }
        return webListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no cases in the switch, any click delivered here only closes the dialog; this class
        // wires no view to it.
        switch (v.getId()) {

        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0.75f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_shouhuhelp);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Loading on show rather than on create means each reappearance of the dialog reloads the
        // page.
        setOnShowListener(this);
    }

    @Override
    public void closePage() {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void closeWithResult(String title) {

    }

    @Override
    public void startActivityByIndex(int requestCode, Intent data) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onShare(String tobeShareUrl, String title, String imgUrl) {

    }

    @Override
    public void onOpenMiniApp(String minaAppId) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void onOpenPage(String pagePath) {

    }

    @Override
    public void onJoinMeeting(String realMeetingId, String meetingPassword) {

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Loads the same page on every show and is skipped if the view was never found.
        if (webView != null) {
            webView.loadUrlQuietly(ApiUrls.WEB_HOST + "/iumobile/h5/guard.html");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Replaces the page with a blank one on stop; onShow loads the guard page again the next
        // time the dialog appears.
        webView.loadBlankPage();
    }
}
