/*
 * Shows a web order list behind two header tabs, "xia" and "jie", in one WebView that has a JS
 * bridge. initData reads the tab text sizes, selects the xia tab and then builds the WebView.
 * Selecting a tab restyles both headers and rebuilds url from ApiUrls.WEB_HOST and the current
 * user's token. onClick then loads that url. Calls from the page come back through the bridge into
 * openUrl, closePage and startActivityByIndex. onDestroy blanks and destroys the WebView.
 */
package com.bratetix.commonapp.module.room.extra.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

import java.util.HashMap;

public class OrderListH5Activity extends BaseTitleActivity {
    /**
     * Found in findViews, set up in initWebView and destroyed in onDestroy, so it must not be used
     * after onDestroy.
     */
    WebView webView;
    private JsBridge jsBridge;
    private WebViewListener webListener;
    private UrlCheckHelper urlCheckHelper;
    /**
     * Page the WebView loads. initIntent fills it from the "URL" extra, and each showXiaTab or
     * showJieTab call replaces it.
     */
    private String url;
    private String title;
    private ImageView backButton;

    private TextView jieTitle;
    private View jieUnderline;

    private TextView xiaTitle;
    private View xiaUnderline;

    /**
     * Pixel sizes read in initData. The selected tab title gets titleOnSize and the other tab gets
     * titleOffSize.
     */
    private int titleOnSize;
    private int titleOffSize;

    /**
     * Needs url to be set already, because it ends by loading url. The bridge, URL checker and
     * listener are attached before that load so the first page can use them.
     */
    private void initWebView() {
        jsBridge = new JsBridge(this);
        HashMap<Integer, Integer> dayConfig = new HashMap<>();
        dayConfig.put(0, 3);
        webView.setupJsBridgeWithCache(jsBridge, "liveapp", dayConfig);
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlCheckHelper());
        webView.setListener(getWebListener());
        webView.loadUrlQuietly(url);
    }

    /**
     * Built once and then reused, so repeated calls hand the WebView the same handler.
     */
    private UrlCheckHelper getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            urlCheckHelper = new JsCallHandler(this, this);
        }
        return urlCheckHelper;
    }

    /**
     * Built the same lazy way as the URL checker, so the WebView always gets one listener
     * instance.
     */
    private WebViewListener getWebListener() {
        if (webListener == null) {
            webListener = new OrderWebListener(this);
        }
        return webListener;
    }

    /**
     * Only restyles the tabs and sets url. The caller has to load url itself, as onClick does.
     */
    private void showJieTab() {

        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels. The
        // default unit would scale the size a second time.
        xiaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleOffSize);
        xiaTitle.setSelected(false);
        xiaUnderline.setVisibility(View.INVISIBLE);

        jieTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleOnSize);
        jieTitle.setSelected(true);
        jieUnderline.setVisibility(View.VISIBLE);
        // The token is read on every tab switch, so the URL carries whichever user is cached at
        // that moment.
        UserCache userCache = UserCache.getInstance().getCache();
        url = ApiUrls.WEB_HOST + ApiUrls.getThumbType4Url(userCache.token);

    }

    private void showXiaTab() {

        xiaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleOnSize);
        xiaTitle.setSelected(true);
        xiaUnderline.setVisibility(View.VISIBLE);

        jieTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleOffSize);
        jieTitle.setSelected(false);
        jieUnderline.setVisibility(View.INVISIBLE);
        UserCache userCache = UserCache.getInstance().getCache();
        // Unlike the jie URL, this one also carries a role string from resources next to the
        // token.
        String role = getResources().getString(R.string.flav_order_my_xia_type);
        url = ApiUrls.WEB_HOST + ApiUrls.getThumbUrl(userCache.token, role);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);

        backButton = findViewById(R.id.iv_back);
        xiaTitle = findViewById(R.id.tv_title_xia);
        xiaUnderline = findViewById(R.id.underline_xia);
        jieTitle = findViewById(R.id.tv_title_jie);
        jieUnderline = findViewById(R.id.underline_jie);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderlist_h5);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        xiaTitle.setOnClickListener(this);
        jieTitle.setOnClickListener(this);

    }

    @Override
    protected void onRefreshPage() {
        super.onRefreshPage();
        // Has a null check, so a refresh that comes before findViews does nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the WebView so results for activities launched from the page
        // reach it.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_title_xia) {
            showXiaTab();
            webView.loadUrlQuietly(url);
        } else if (id == R.id.tv_title_jie) {
            showJieTab();
            webView.loadUrlQuietly(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A blank page is loaded before destroy, and both run before super.onDestroy while the
        // view is still attached.
        webView.loadBlankPage();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * With a caller's intent, its extras such as "URL" and "TITLE" are kept and only its target
     * class is changed. With null, a bare intent is built.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, OrderListH5Activity.class);
        } else {
            intent.setClass(context, OrderListH5Activity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleOnSize = getResources().getDimensionPixelSize(R.dimen.order_list_title_on);
        titleOffSize = getResources().getDimensionPixelSize(R.dimen.order_list_title_no);
        // Order matters here. The dimensions have to be read before showXiaTab uses them, and
        // showXiaTab must set url before initWebView loads it, so the xia page is the first one
        // shown.
        showXiaTab();
        initWebView();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void closePage() {
        super.closePage();
        finish();
    }

    @Override
    public void startActivityByIndex(int index, Intent callIntent) {
        // Only index 0 is handled; it opens the page routed as "USERINFOACTIVITY" with the page's
        // intent. Any other index does nothing.
        if (index == 0) {
            PageRouter.getActivity("USERINFOACTIVITY").start(this, callIntent);
        }
    }
}
