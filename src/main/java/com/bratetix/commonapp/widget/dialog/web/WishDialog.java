/*
 * A full-width bottom dialog whose WebView loads a page built from a fixed path under
 * ApiUrls.WEB_HOST, the cached user token and a caller-supplied param. afterOnCreate wires the
 * WebView with a JsBridge named liveapp, a JsCallHandler that calls back into this dialog, and a
 * WishWebListener. onShow builds and loads the URL each time the dialog appears, and onStop blanks
 * the page. The close icon is the only view wired to onClick, which always cancels, and the empty
 * GameHostCallback methods mean this dialog takes no action on handler requests.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.callback.GameHostCallback;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.bridge.JsBridge;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

public class WishDialog extends BaseDialog implements GameHostCallback, DialogInterface.OnShowListener {

    private WebView webView;
    private ImageView closeView;
    private JsBridge jsBridge;
    /**
     * Read in onShow rather than at creation, so setParam must run before show() to affect the
     * first load, and a later change applies on the next show.
     */
    private String param;
    private WebViewListener webListener;
    private UrlCheckHelper urlChecker;

    public WishDialog(@NonNull Context context) {
        super(context);
    }

    public WishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WishDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebView();
    }

    /**
     * Needs webView from onFindView; getActivity() must return an AppCompatActivity, or the cast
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
     * Created once and then reused; the handler is given this dialog as its GameHostCallback.
     */
    private UrlCheckHelper createUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new JsCallHandler(getActivity(), this);
        }
        return urlChecker;
    }

    private WebViewListener createWebListener() {
        if (webListener == null) {
            webListener = new WishWebListener(this);
        }
        return webListener;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch has no cases, so a tap on the close icon, the only wired view, just cancels
        // the dialog.
        switch (v.getId()) {

        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeView = (ImageView) findViewById(R.id.iv_close);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_function_wish);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeView.setOnClickListener(this);
        // Tying the load to the show event means the token and param are read fresh on each show.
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
        if (webView != null) {
            String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/wish_today.html";
            // UrlBuilder.build receives the base URL, the token read from UserCache at this
            // moment, and param, and its result is what gets loaded; the cache object must exist,
            // since its token field is read directly.
            String url2 = UrlBuilder.build(url, UserCache.getInstance().getCache().token, param);
            webView.loadUrlQuietly(url2);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Replaces the page with a blank one on stop, so the next show rebuilds the URL and loads
        // it again.
        webView.loadBlankPage();
    }
}
