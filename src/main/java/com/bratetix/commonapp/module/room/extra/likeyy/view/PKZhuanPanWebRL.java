/*
 * Overlay layout that hosts a web page for a team PK, with a JS bridge, and stays invisible until
 * load is called. load creates the WebView on its first call, shows the overlay and opens the page
 * for the given team_pk_id. The page reports back through the GameHostCallback method
 * closeWithResult. That method passes the result to the ResultListener and hides the overlay on
 * the UI thread. A tap on the overlay also hides it, and release destroys the WebView so the next
 * load builds a new one.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.callback.GameHostCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

public class PKZhuanPanWebRL extends RelativeLayout implements View.OnClickListener, GameHostCallback {
    /**
     * Set by load. Until then it is null, and hiding has no effect.
     */
    private BaseActivity activity;

    public PKZhuanPanWebRL(Context context) {
        super(context);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        this.setOnClickListener(this);
        // Starts invisible, so nothing shows before load.
        setVisibility(INVISIBLE);
    }

    WebView webView;
    private JsBridge jsBridge;
    private WebViewListener webListener;
    private UrlCheckHelper urlCheckHelper;


    /**
     * The handler is built against the activity that was current at its first creation. A later
     * load with another activity does not rebuild it.
     */
    private UrlCheckHelper getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            urlCheckHelper = new JsCallHandler(activity, this);
        }
        return urlCheckHelper;
    }

    private WebViewListener getWebListener() {
        if (webListener == null) {
            webListener = new PKZhuanPanWebListener(this);
        }
        return webListener;
    }

    /**
     * Every call sets the activity and shows the overlay. The WebView and its bridge are set up
     * only when webView is null, which is the first call or the first call after release. Example:
     * team_pk_id "42" loads WEB_HOST + "iumobile/h5/zhuanpan.php?from=android&team_pk_id=42".
     */
    public void load(BaseActivity activity, String team_pk_id) {
        loaded = false;
        this.activity = activity;
        if (webView == null) {
            webView = new WebView(getContext());
            this.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jsBridge = new JsBridge(this);
            webView.setupJsBridge(jsBridge, "liveapp");
            webView.setActivity(this.activity);
            webView.setUrlCheckHeper(getUrlCheckHelper());
            webView.setListener(getWebListener());
        }

        setVisibility(VISIBLE);
        String url = ApiUrls.WEB_HOST + "iumobile/h5/zhuanpan.php?from=android&team_pk_id=" + team_pk_id;
        webView.loadUrlQuietly(url);
    }


    /**
     * False after each load and set to true once the page has reported a result with
     * closeWithResult.
     */
    boolean loaded = false;

    @Override
    public void closeWithResult(String deadline) {
        if (listener != null) {
            listener.onResult(deadline);
        }

        loaded = true;
        hideOnUiThread();

    }


    @Override
    public void onClick(View v) {
        // A tap anywhere on the overlay closes it without a result, and the listener is not
        // called.
        hideOnUiThread();
    }


    @Override
    public void onShare(String name, String id, String url) {

    }

    @Override
    public void startActivityByIndex(int index, Intent callIntent) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void onJoinMeeting(String square, String id) {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void onReceivedTitle(String json) {

    }

    @Override
    public void onOpenMiniApp(String json) {

    }


    private ResultListener listener;

    @Override
    public void onOpenPage(String orientation) {
    }

    /**
     * A plain class rather than an interface, so callers subclass it and override only onResult.
     */
    public static class ResultListener {
        public void onResult(String result) {

        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through runOnUiThread so the hide runs on the UI thread whichever thread called it.
     * Before the first load there is no activity, and the call returns without doing anything.
     */
    private void hideOnUiThread() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HideWebRunnable(this));
    }

    /**
     * Clears webView after removing it, so the next load creates and wires up a new WebView.
     * Calling it a second time does nothing.
     */
    public void release() {
        if (webView != null) {
            webView.loadBlankPage();
            webView.destroy();
            this.removeView(webView);
            webView = null;
        }
    }
}
