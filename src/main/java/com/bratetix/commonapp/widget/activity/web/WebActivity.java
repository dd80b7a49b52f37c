/*
 * Hosts a page in a WebView set up from intent extras and answers requests the page sends through
 * the liveapp JS bridge. onParseIntent reads the URL, title, mode and share fields; the view hooks
 * add a help button in mode 1 or a share icon in mode 0, and afterOnCreate closes the page when
 * the URL is empty or else starts loading it. Page callbacks update the share fields or open other
 * pages by name through PageRouter. skipReload suppresses one reload of a game page after a share,
 * and pendingGetLife makes the next ShareGetGameLife event call getLife() in the page.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.game.GameUrlChecker;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.yushang.user.event.AddToCartEvent;
import com.bratetix.commonapp.module.yushang.user.event.H5ProductChooseEvent;
import com.bratetix.commonapp.widget.activity.share.ShareGetGameLife;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseTitleActivity {
    WebView webView;
    private ImageView backIcon;
    TextView titleView;
    /**
     * Package-private so ShowShareIconTask can show it.
     */
    ImageView shareIcon;
    private int mode = 0; // 0普通，1带帮助按钮
    private RelativeLayout rightLayout;
    private View helpView;

    private String url;
    private String title;
    String shareTitle;
    String shareDesc;
    private String sharePic;
    private String shareUrl;

    private JsBridge jsBridge;
    /**
     * 游戏页面分享返回后不刷新
     */
    private boolean skipReload = false; // 游戏页面分享返回后不刷新
    /**
     * Set when a share with callback starts; cleared by the next ShareGetGameLife event, which
     * then calls getLife() in the page.
     */
    private boolean pendingGetLife = false;

    private UrlCheckHelper urlCheckHelper;
    private WebViewListener webViewListener;

    /**
     * 初始化 WebView 与 JS 桥接
     */
    private void initWebView() {
        jsBridge = new JsBridge(this);
        webView.setupJsBridge(jsBridge, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlCheckHelper());
        webView.setListener(getWebViewListener());
        // Loading comes last so the bridge, URL check helper and listener are in place before the
        // page runs.
        webView.loadUrlQuietly(url);
    }

    /**
     * URL 是否为游戏页面
     */
    private boolean isGameUrl() {
        return GameUrlChecker.isGameUrl(url);
    }

    /**
     * 判断是否需要 reload
     * 游戏页面分享返回后跳过一次刷新，其余情况刷新
     * 非游戏页面不刷新
     */
    private boolean shouldReload() {
        // Game page: the first resume after a share from openUrl clears skipReload and skips the
        // reload; each later resume reloads.
        if (isGameUrl()) {
            if (skipReload) {
                skipReload = false;
                return false;
            }
            return true;
        }
        if (webView.consumePendingPick()) {
        }
        return false;
    }

    private UrlCheckHelper getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            // Created on the first call and cached, with this activity passed as both arguments.
            urlCheckHelper = new JsCallHandler(this, this);
        }
        return urlCheckHelper;
    }

    private WebViewListener getWebViewListener() {
        if (webViewListener == null) {
            webViewListener = new WebViewEventHandler(this);
        }
        return webViewListener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        webView = (WebView) findViewById(R.id.webView);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        // mode 1 swaps the right-hand layout's contents for the help-button layout; its helpLL
        // view is wired in onSetListener and handled in onClick.
        if (mode == 1) {
            if (rightLayout != null) {
                rightLayout.removeAllViews();
                View parentView = LayoutInflater.from(this).inflate(R.layout.layout_price_set_helpbtn, rightLayout, false);
                helpView = parentView.findViewById(R.id.helpLL);
                rightLayout.addView(parentView);
            }
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Shown at start only in mode 0 with a SHAREURL extra; onShare can still show it later.
        if (mode == 0) {
            if (!StringUtil.isEmptyOrNull(shareUrl)) {
                shareIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // helpView exists only in mode 1 when rightRL was found.
        if (helpView != null) {
            helpView.setOnClickListener(this);
        }
    }

    // =========================================================================
    // 生命周期
    // =========================================================================

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        if (webView == null) {
            return;
        }

        // Short-circuit: with zoom disabled shouldReload is not called, so a pending skipReload
        // stays set for a later resume.
        if (webView.isZoomEnabled() && shouldReload()) {
            webView.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToCartEvent(AddToCartEvent event) {
        // Only a successful add-to-cart closes the page.
        if (event.isOk == false) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The help path comes from a string resource, is joined to WEB_HOST and opens in a new
            // WebActivity.
            case R.id.helpLL:
                Intent intent = new Intent();
                String url = getResources().getString(R.string.flav_priceset_help);
                intent.putExtra("URL", UrlBuilder.buildUrl(ApiUrls.WEB_HOST, url));
                PageRouter.getActivity("WEBACTIVITY").start(WebActivity.this, intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Sends the current share fields, which onShare or onOpenPage may have replaced since
            // launch.
            case R.id.iv_share:
                intent = new Intent();
                intent.putExtra("SHARETITLE", shareTitle);
                intent.putExtra("SHAREDES", shareDesc);
                intent.putExtra("SHAREPIC", sharePic);
                intent.putExtra("SHAREURL", shareUrl);
                PageRouter.getActivity("SHARECHOOSEACTIVITY").start(WebActivity.this, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy; both subscribers run on
        // the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The page is blanked before the WebView is destroyed; webView must not be used after
        // destroy.
        webView.loadBlankPage();
        webView.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGetLife(ShareGetGameLife event) {
        if (pendingGetLife) {
            // Cleared before calling the page, so duplicate events after one share reach getLife()
            // only once.
            pendingGetLife = false;
            if (webView != null) {
                webView.callJsFunction("getLife()");
            }
        }
    }

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);
        // MODE defaults to 0; missing string extras stay null, and a null URL makes afterOnCreate
        // close the page.
        mode = intent.getIntExtra("MODE", 0);
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
        shareUrl = intent.getStringExtra("SHAREURL");
        sharePic = intent.getStringExtra("SHAREPIC");
        shareTitle = intent.getStringExtra("SHARETITLE");
        shareDesc = intent.getStringExtra("SHAREDES");
    }

    @Override
    public void closePage() {
        super.closePage();
        finish();
    }

    // =========================================================================
    // 分享信息回调
    // =========================================================================

    @Override
    public void onOpenPage(String shareUrl) {
        // An empty URL keeps the current shareUrl and posts nothing.
        if (!StringUtil.isEmptyOrNull(shareUrl)) {
            this.shareUrl = shareUrl;
            post(new ShareDoneTask(this));
        }
    }

    @Override
    public void onShare(String url, String title, String desc) {
        // Title and description change only together with a non-empty URL, though they may be
        // null; the icon is shown through a posted ShowShareIconTask.
        if (!StringUtil.isEmptyOrNull(url)) {
            this.shareTitle = title;
            this.shareDesc = desc;
            this.shareUrl = url;
            post(new ShowShareIconTask(this));
        }
    }

    // =========================================================================
    // JS 动作回调 (onJsAction)
    // =========================================================================

    @Override
    public void openUrl(String json) {
        super.openUrl(json);
        if (StringUtil.isEmptyOrNull(json)) {
            return;
        }
        try {
            // A JSONException from parsing or any field read is caught below and drops the action;
            // for product_choose no event is posted.
            WebActionUrl actionUrl = new WebActionUrl(json);
            String action = actionUrl.getAction();
            if ("share".equals(action)) {
                // Makes the next resume of a game page skip its reload.
                skipReload = true;
                Intent intent = new Intent();
                intent.putExtra("MODE", 3);
                // Share fields go along only when the page gave a share URL; otherwise the chooser
                // gets MODE 3 alone.
                if (!StringUtil.isEmptyOrNull(actionUrl.getShareUrl())) {
                    intent.putExtra("SHARETITLE", actionUrl.getShareTitle());
                    intent.putExtra("SHAREURL", actionUrl.getShareUrl());
                    intent.putExtra("SHAREDES", actionUrl.getShareDesc());
                }
                // SHARECALLBACK 1 asks the chooser for a callback, and pendingGetLife arms
                // onShareGetLife for it.
                if (actionUrl.needCallback()) {
                    intent.putExtra("SHARECALLBACK", 1);
                    pendingGetLife = true;
                }
                PageRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
            } else if ("share".equals(action) || "invite".equals(action)) {
                skipReload = true;
                Intent intent = new Intent();
                intent.putExtra("MODE", 3);
                intent.putExtra("SHARETITLE", actionUrl.getShareTitle());
                intent.putExtra("SHAREURL", actionUrl.getShareUrl());
                intent.putExtra("SHAREDES", actionUrl.getShareDesc());
                PageRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
            } else if ("extension_code".equals(action)) {
                Intent intent = new Intent();
                intent.putExtra("tuiguanginfo", new WebActionUrl(json).getExtensionInfo());
                PageRouter.getActivity("TUIGUANGSHAREACTIVITY").start(this, intent);
            } else if ("product_choose".equals(action)) {
                // Joins every id in data with commas and keeps only the first entry's name. E.g.
                // ids 5 and 9 with names A and B give product_ids 5,9 and name A; an empty array
                // posts both fields empty, and an empty first id makes the next one appear without
                // a leading comma.
                JSONArray array = actionUrl.getJSONArray("data");
                String product_ids = "";
                String name = "";
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String id = obj.getString("id");
                    if (i == 0) {
                        name = obj.getString("name");
                    }
                    if (StringUtil.isEmptyOrNull(product_ids)) {
                        product_ids = id;
                    } else {
                        product_ids = product_ids + "," + id;
                    }
                }
                H5ProductChooseEvent ev = new H5ProductChooseEvent();
                ev.product_ids = product_ids;
                ev.name = name;
                EventBus.getDefault().post(ev);
            } else if ("webview".equals(action)) {
                // The user token is appended only for links on WEB_HOST's host. A missing url
                // gives an empty string, so the new WebActivity closes itself in afterOnCreate.
                String host = actionUrl.optString("url");
                Intent intent = new Intent();
                if (isWebHostUrl(host)) {
                    intent.putExtra("URL", UrlBuilder.appendToken(host, UserCache.getInstance().token));
                } else {
                    intent.putExtra("URL", host);
                }
                PageRouter.getActivity("WEBACTIVITY").start(this, intent);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Compares hosts only, ignoring case, scheme, port and path; a link without a host, such as a
     * relative path, never matches.
     */
    private static boolean isWebHostUrl(String link) {
        if (StringUtil.isEmptyOrNull(link)) {
            return false;
        }
        String linkHost = Uri.parse(link).getHost();
        String webHost = Uri.parse(ApiUrls.WEB_HOST).getHost();
        return linkHost != null && linkHost.equalsIgnoreCase(webHost);
    }

    // =========================================================================
    // 页面结果回调 (onPageResult)
    // =========================================================================

    @Override
    public void startActivityByIndex(int requestCode, Intent data) {
        // Only request code 0 does anything: it opens the user info page with the given data.
        if (requestCode == 0) {
            PageRouter.getActivity("USERINFOACTIVITY").start(this, data);
        }
    }

    // =========================================================================
    // afterOnCreate
    // =========================================================================

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no URL the page closes before the WebView is set up.
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }

        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

        initWebView();
    }
}
