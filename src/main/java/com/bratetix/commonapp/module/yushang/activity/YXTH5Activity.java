/*
 * Hosts a single H5 page whose URL, and optionally title, come from the intent. It wires a JS
 * bridge, H5UrlChecker and H5WebListener into the web view before loading. Pages drive native
 * screens through openUrl, which parses a WebActionUrl and dispatches on its action: payment,
 * product editing, chat, image preview, identity verification, product choosing, or a new instance
 * of this activity. Flags set when such a screen opens are consumed in onActivityResumed to skip
 * the usual reload on return. EventBus delivers payment results and add-to-cart events.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.IdentityVerifier;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.user.event.AddToCartEvent;
import com.bratetix.commonapp.module.yushang.user.event.H5ProductChooseEvent;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.web.WebActionUrl;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.event.PayBackStatusData;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.listener.WebViewListener;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YXTH5Activity extends BaseTitleActivity {

    /**
     * webView, titleView, productFbView, shopCarView, payStarted and largePicShown are
     * package-private because H5WebListener reads and writes them.
     */
    WebView webView;
    private ImageView backView;
    TextView titleView;
    TextView productFbView;
    ImageView shopCarView;
    private IdentityVerifier identityHelper;

    String url;
    private String title;
    /**
     * Set when the payment screen is opened. It is cleared on the next resume or page reset, and
     * it gates onPayBackResult.
     */
    boolean payStarted = false;
    boolean largePicShown = false;
    /**
     * Receives the parsed boater_certi action just before BoaterCertiRunnable is posted with this
     * activity.
     */
    WebActionUrl pendingParams;
    private RxPermissions permissionRequester;
    private JsBridge jsBridge;
    private UrlCheckHelper urlChecker;
    private WebViewListener webListener;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        productFbView = (TextView) findViewById(R.id.tv_yxt_product_fb);
        shopCarView = (ImageView) findViewById(R.id.iv_shopcar);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a URL there is nothing to show, so the activity finishes and skips web view
        // setup. The intent title only replaces the layout's title when it is non-empty.
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

        initWebView();

    }

    /**
     * The bridge is registered under the name "liveapp" with the map passed as given. The URL
     * checker and listener are attached before loadUrlQuietly, so the very first page load already
     * goes through them.
     */
    private void initWebView() {
        jsBridge = new JsBridge(this);
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(0, 3);
        webView.setupJsBridgeWithCache(jsBridge, "liveapp", map);
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebListener());
        webView.loadUrlQuietly(url);
    }

    /**
     * Created once and reused; H5UrlChecker receives this activity in all three arguments.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new H5UrlChecker(this, this, this);
        }
        return urlChecker;
    }

    private WebViewListener getWebListener() {
        if (webListener == null) {
            webListener = new H5WebListener(this);
        }
        return webListener;
    }

    // 申请相机权限
    final void requestCameraPermission() {
        // The requester is created on first use and reused, and the permission outcome is handled
        // by CameraPermissionConsumer.
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request("android.permission.CAMERA").subscribe(new CameraPermissionConsumer(this));
    }

    @Override
    protected void prepareViews(Bundle savedInstanceState) {
        super.prepareViews(savedInstanceState);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_h5);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (productFbView != null) {
            productFbView.setOnClickListener(this);
        }
        if (shopCarView != null) {
            shopCarView.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        // 实名认证刚返回时不刷新
        boolean needRefresh = identityHelper == null || !identityHelper.consumeRpbStarted();
        // consumePendingPick is only asked while a reload is still wanted. So if the identity
        // verifier reports a return, a pending pick is left for a later resume.
        if (webView != null) {
            if (needRefresh) {
                needRefresh = !webView.consumePendingPick();
            }
            // 浏览图片、支付、实名任一刚返回时都跳过本次刷新
            if (largePicShown) {
                largePicShown = false;
                needRefresh = false;
            }
            if (payStarted) {
                payStarted = false;
                needRefresh = false;
            }
            if (needRefresh) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the web view after the base handling.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Back first walks the web history and finishes the activity only when there is no page to
     * return to; the toolbar back button shares this path.
     */
    private void goBackOrFinish() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                goBackOrFinish();
                return;
            case R.id.tv_yxt_product_fb:
                // 进入商品发布页
                PageRouter.getActivity("PRODUCTFBACTIVITY").open(this, null);
                return;
            case R.id.iv_shopcar:
                // The cart opens another instance of this activity on the buyer cart URL built
                // from the cached token.
                Intent carIntent = new Intent();
                carIntent.putExtra("URL", YuShangDataManager.buyerCartUrl(UserCache.getInstance().getCache().token));
                YXTH5Activity.start(YXTH5Activity.this, carIntent);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A blank page is loaded before destroy, and this must happen before super.onDestroy.
        webView.loadBlankPage();
        webView.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBackResult(PayBackStatusData event) {
        // Payment results are ignored unless this page started a payment. A successful result
        // calls the page's payDone() function.
        if (!payStarted) {
            return;
        }
        if (event.success) {
            if (webView != null) {
                webView.callJsFunction("payDone()");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToCartEvent(AddToCartEvent event) {
        // Any successful AddToCartEvent posted on the default bus closes this page.
        if (!event.isOk) {
            return;
        }
        finish();
    }

    @Override
    public void closePage() {
        super.closePage();
        finish();
    }

    @Override
    public void openUrl(String url) {
        super.openUrl(url);
        // Empty URLs are ignored, and actions not matched by any branch do nothing.
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        try {
            WebActionUrl actionUrl = new WebActionUrl(url);
            String action = actionUrl.getAction();
            if ("pay".equals(action)) {
                // 跳转支付选择页
                Intent payIntent = new Intent();
                payIntent.putExtra("PAYTYPE", 7);
                payIntent.putExtra("NORMALPAYINFO", actionUrl.getParams());
                PageRouter.getActivity("PAYCHOOSEACTIVITY").open(this, payIntent);
                // Setting the flag after opening the payment screen both skips the reload on
                // return and lets onPayBackResult accept the result.
                payStarted = true;
            } else if ("product_edit".equals(action)) {
                // 编辑商品
                Intent editIntent = new Intent();
                editIntent.putExtra("PRODUCTID", actionUrl.optString("product_id"));
                PageRouter.getActivity("PRODUCTFBACTIVITY").open(this, editIntent);
            } else if ("mall_chat".equals(action)) {
                Intent chatIntent = new Intent();
                chatIntent.putExtra("USERID", actionUrl.optString("userid"));
                chatIntent.putExtra("NICKNAME", actionUrl.optString("nickname"));
                PageRouter.getActivity("CHATACTIVITY").open(this, chatIntent);
            } else if ("img_preview".equals(action)) {
                handleImagePreview(actionUrl);
            } else if ("boater_certi".equals(action)) {
                // 跳转实名认证，切到主线程处理
                pendingParams = actionUrl;
                runOnUiThread(new BoaterCertiRunnable(this));
            } else if ("product_choose".equals(action)) {
                // 选择商品，把所选商品 id 以逗号拼接后发出
                JSONArray arr = actionUrl.getJSONArray("data");
                // For data [{"id":"a"},{"id":"b"}] this yields "a,b", and an empty array yields
                // "". Because an empty accumulated string counts as not yet started, ids "" then
                // "b" yield "b".
                String idsStr = "";
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String id = item.getString("id");
                    if (StringUtil.isEmptyOrNull(idsStr)) {
                        idsStr = id;
                    } else {
                        idsStr = idsStr + "," + id;
                    }
                }
                H5ProductChooseEvent chooseEvent = new H5ProductChooseEvent();
                chooseEvent.product_ids = idsStr;
                EventBus.getDefault().post(chooseEvent);
            } else if ("webview".equals(action)) {
                // 在新页面中打开指定地址
                String openUrl = actionUrl.optString("url");
                Intent browserIntent = new Intent();
                // The token is appended only when the target shares scheme, host and port with
                // this page's URL; otherwise the target is passed on unchanged.
                if (isSameOrigin(openUrl)) {
                    browserIntent.putExtra("URL", UrlBuilder.appendToken(openUrl, UserCache.getInstance().token));
                } else {
                    browserIntent.putExtra("URL", openUrl);
                }
                YXTH5Activity.start(this, browserIntent);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Compares scheme and host case-insensitively and port exactly. An empty or unparsable URL on
     * either side gives false. Android's Uri returns -1 when no port is written, so an explicit
     * :443 does not match an omitted port.
     */
    private boolean isSameOrigin(String target) {
        if (StringUtil.isEmptyOrNull(target) || StringUtil.isEmptyOrNull(this.url)) {
            return false;
        }
        Uri base = Uri.parse(this.url);
        Uri dest = Uri.parse(target);
        String baseHost = base.getHost();
        String destHost = dest.getHost();
        String baseScheme = base.getScheme();
        String destScheme = dest.getScheme();
        if (baseHost == null || destHost == null || baseScheme == null || destScheme == null) {
            return false;
        }
        return baseHost.equalsIgnoreCase(destHost) && baseScheme.equalsIgnoreCase(destScheme)
                && base.getPort() == dest.getPort();
    }

    /**
     * Each image URL becomes both the large picture and the thumbnail. Setting largePicShown after
     * opening the preview makes the return from it skip the reload.
     */
    private void handleImagePreview(WebActionUrl actionUrl) {
        // 全屏预览图片
        int activeIndex = actionUrl.optInt("activeIndex");
        ArrayList<PicItem> list = new ArrayList<>();
        JSONArray imgArray = actionUrl.optJSONArray("imgs");
        int len = imgArray.length();
        for (int i = 0; i < len; i++) {
            PicItem item = new PicItem();
            item.large = imgArray.optString(i);
            item.thum = item.large;
            list.add(item);
        }
        Intent previewIntent = new Intent();
        previewIntent.putExtra("POSITION", activeIndex);
        previewIntent.putExtra("LIST", list);
        PageRouter.getActivity("LARGEPICACTIVITY").open(this, previewIntent);
        largePicShown = true;
    }

    /**
     * The verifier is created once and kept, which lets onActivityResumed ask it whether a
     * verification has just returned.
     */
    void startIdentityVerify(WebActionUrl params) {
        String id = params.optString("id");
        String name = params.optString("name");
        String identify = params.optString("identify");
        if (identityHelper == null) {
            identityHelper = new IdentityVerifier(getApplication());
        }
        identityHelper.startRealNameVerify(this, name, identify, id);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A null intent is replaced by a fresh explicit one; otherwise the given intent is retargeted
     * at this class and keeps its extras.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, YXTH5Activity.class);
        } else {
            intent.setClass(context, YXTH5Activity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void startActivityByIndex(int type, Intent data) {
        // 1: 直播间  0: 用户信息
        if (type == 1) {
            WatchLiveActivity.start(this, data);
        } else if (type == 0) {
            PageRouter.getActivity("USERINFOACTIVITY").open(this, data);
        }
    }

}
