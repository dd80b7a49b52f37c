/*
 * Hosts an H5 game page in a WebView that is created on the first load, fills this layout, and is
 * wired to a JsBridge named liveapp, a JsCallHandler URL checker and a GameWebListener. load and
 * its three shortcuts pick the page, append the cached user token and extra query text, and show
 * the layout. hide only makes the layout invisible, while release destroys the WebView so the next
 * load builds a new one. Of the host callbacks, closePage dismisses through the stored activity
 * and onReceivedTitle pushes a balance update; the others do nothing.
 */
package com.bratetix.commonapp.module.room.extra.webgame;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.callback.GameHostCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ChouJiangGameWebRL extends RelativeLayout implements View.OnClickListener, GameHostCallback {

    private WebViewListener webListener;
    private UrlCheckHelper urlChecker;
    WebView webView;
    private JsBridge jsBridge;
    private BaseActivity activity;
    private NotifyUserData userData;

    public ChouJiangGameWebRL(Context context) {
        super(context);
        init();
    }

    /**
     * Does nothing before the first load, because the activity is stored only there. Otherwise the
     * dismiss is posted to the activity's UI thread, so callers on any thread can use it.
     */
    private void dismissOnUiThread() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DismissRunnable(this));
    }

    /**
     * listStyle values for load. TYPE_ZADAN and STYLE_DEFAULT have built-in pages, while
     * TYPE_CHOUJIANG and any other value depend on the subtitle for the URL.
     */
    private static final int STYLE_DEFAULT = 0;
    private static final int TYPE_ZADAN = 1;
    private static final int TYPE_CHOUJIANG = 2;

    private void init() {
        setOnClickListener(this);
        setVisibility(INVISIBLE);
    }

    /**
     * Built once with whichever activity is stored at that moment; later loads with another
     * activity keep the first checker.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new JsCallHandler(activity, this);
        }
        return urlChecker;
    }

    private WebViewListener getWebListener() {
        if (webListener == null) {
            webListener = new GameWebListener(this);
        }
        return webListener;
    }

    @Override
    public void openUrl(String str) {

    }

    @Override
    public void onJoinMeeting(String str, String str2) {

    }

    @Override
    public void onShare(String str, String str2, String str3) {

    }

    @Override
    public void onOpenMiniApp(String str) {

    }

    @Override
    public void closePage() {
        dismissOnUiThread();
    }

    @Override
    public void onOpenPage(String str) {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void closeWithResult(String str) {

    }

    @Override
    public void startActivityByIndex(int i, Intent intent) {

    }

    /**
     * The received string is written as the cached user's balance. The same NotifyUserData
     * instance, pointing at that cache, is posted each time.
     */
    @Override
    public void onReceivedTitle(String str) {
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.balance = str;
        if (userData == null) {
            userData = new NotifyUserData();
        }
        userData.userCache = userCache;
        EventBus.getDefault().post(userData);
    }

    /**
     * A click anywhere on the layout dismisses it.
     */
    @Override
    public void onClick(View v) {
        dismissOnUiThread();
    }

    /**
     * The cached checker and listener survive this and are reused when load builds the next
     * WebView, while a new JsBridge is created.
     */
    public void release() {
        if (webView != null) {
            webView.loadBlankPage();
            webView.destroy();
            removeView(webView);
            webView = null;
        }
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void open(BaseActivity activity, String append) {
        load(activity, append, TYPE_ZADAN, null);
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void openWithSubtitle(BaseActivity activity, String append, String subtitle) {
        load(activity, append, TYPE_CHOUJIANG, subtitle);
    }

    public void openDefault(BaseActivity activity, String append) {
        load(activity, append, STYLE_DEFAULT, null);
    }

    /**
     * The activity field is replaced on every call, but the WebView's activity and the URL checker
     * keep the one from the call that created them.
     */
    public void load(BaseActivity activity, String append, int listStyle, String subtitle) {
        this.activity = activity;

        if (webView == null) {
            webView = new WebView(getContext());
            addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jsBridge = new JsBridge(this);
            webView.setupJsBridge(jsBridge, "liveapp");
            webView.setActivity(this.activity);
            webView.setUrlCheckHeper(getUrlChecker());
            webView.setListener(getWebListener());
        }
        setVisibility(VISIBLE);

        // 未传入地址时按类型使用内置页面
        String url = subtitle;
        if (StringUtil.isEmptyOrNull(url)) {
            if (listStyle == TYPE_ZADAN) {
                url = ApiUrls.WEB_HOST + "iumobile/h5/zadan.php?";
            } else if (listStyle == STYLE_DEFAULT) {
                url = ApiUrls.WEB_HOST + "iumobile/h5/choujiang.php?";
            }
        }
        // UrlBuilder gets the base, the cached user token and append. For example, open passes
        // TYPE_ZADAN with a null subtitle, so zadan.php is the base. With TYPE_CHOUJIANG and no
        // subtitle, the base is still null or empty here.
        url = UrlBuilder.build(url, UserCache.getInstance().getCache().token, append);
        webView.loadUrlQuietly(url);
    }

    /**
     * Both arguments are ignored. The WebView and its page are kept, so a later load reuses them.
     */
    public void hide(BaseActivity activity, String append) {
        setVisibility(INVISIBLE);
    }
}
