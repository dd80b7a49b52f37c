/*
 * Hosts an H5 page with two tabs, boat and tran. Selecting a tab restyles both titles, rebuilds
 * url from the cached token through YuShangDataManager and reloads the web view. afterOnCreate
 * calls showBoatTab before initWebView, so the first load is the boat URL and the intent's URL is
 * replaced. openUrl handles only pay, product_edit, mall_chat and img_preview. On resume only a
 * pending pick or a just-closed image preview prevents a reload.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.web.WebActionUrl;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.listener.WebViewListener;
import com.bratetix.tbs.helper.UrlCheckHelper;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class YXTZWSHH5Activity extends BaseTitleActivity {

    WebView webView;
    private ImageView backView;
    private TextView boatTitleView;
    private TextView tranTitleView;
    private View boatUnderline;
    private View tranUnderline;

    private String url;
    private String title;
    private int sizeOn;// 字号大
    private int sizeOff;// 字号小
    private JsBridge jsBridge;
    private UrlCheckHelper urlChecker;
    private WebViewListener webListener;
    private boolean largePicShown = false;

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
        boatTitleView = (TextView) findViewById(R.id.tv_title_boat);
        boatUnderline = findViewById(R.id.underline_boat);
        tranTitleView = (TextView) findViewById(R.id.tv_title_tran);
        tranUnderline = findViewById(R.id.underline_tran);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both sizes are read in pixels, which is why the tabs apply them with COMPLEX_UNIT_PX.
        // They must be set before showBoatTab uses them.
        sizeOn = getResources().getDimensionPixelSize(R.dimen.order_list_title_on);
        sizeOff = getResources().getDimensionPixelSize(R.dimen.order_list_title_no);
        // showBoatTab sets url, so it has to run before initWebView loads it.
        showBoatTab();
        initWebView();
    }

    /**
     * Uses the same setup order as the single-page H5 activity, but attaches BoatUrlChecker and
     * BoatWebListener instead.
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

    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new BoatUrlChecker(this, this, this);
        }
        return urlChecker;
    }

    private WebViewListener getWebListener() {
        if (webListener == null) {
            webListener = new BoatWebListener(this);
        }
        return webListener;
    }

    @Override
    protected void prepareViews(Bundle savedInstanceState) {
        super.prepareViews(savedInstanceState);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yxt_zw_shenghe_h5);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        boatTitleView.setOnClickListener(this);
        tranTitleView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        if (webView != null) {
            // Reloads on every resume unless the web view reports a pending pick or an image
            // preview has just closed.
            boolean needRefresh = !webView.consumePendingPick();
            // 浏览图片返回时不刷新webview
            if (largePicShown){
                largePicShown = false;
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
        // Every activity result is forwarded to the web view.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Back walks the web history first and finishes only when there is no earlier page.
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
            case R.id.tv_title_boat:
                showBoatTab();
                // Clicking the tab that is already selected still reloads its page.
                webView.loadPage(url, true);
                return;
            case R.id.tv_title_tran:
                showTranTab();
                webView.loadPage(url, true);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A blank page is loaded before the web view is destroyed, ahead of super.onDestroy.
        webView.loadBlankPage();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void closePage() {
        super.closePage();
        finish();
    }

    @Override
    public void openUrl(String url) {
        super.openUrl(url);
        // Empty URLs and unmatched actions do nothing.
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
                // No flag is set here, so returning from payment reloads the page unless a pick is
                // pending.
                PageRouter.getActivity("PAYCHOOSEACTIVITY").open(this, payIntent);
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
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Each image URL becomes both the large picture and the thumbnail. largePicShown makes the
     * next resume skip the reload.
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

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A null intent is replaced by a new explicit one; otherwise the given intent is retargeted at
     * this class.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, YXTZWSHH5Activity.class);
        } else {
            intent.setClass(context, YXTZWSHH5Activity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void startActivityByIndex(int type, Intent data) {
        // 1: 直播间  0: 用户信息
        if (type == 1) {
            // Types other than 1 and 0 open nothing.
            WatchLiveActivity.start(this, data);
        } else if (type == 0) {
            PageRouter.getActivity("USERINFOACTIVITY").open(this, data);
        }
    }

    /**
     * Only restyles the tabs and sets url; it does not load anything, so onClick follows it with
     * loadPage.
     */
    private void showBoatTab() {
        boatTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOn);
        boatUnderline.setVisibility(View.VISIBLE);
        tranTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOff);
        tranUnderline.setVisibility(View.INVISIBLE);
        url=  YuShangDataManager.auditBoatUrl(UserCache.getInstance().getCache().token);
    }

    /**
     * Mirrors showBoatTab: the tran title becomes large and underlined, and url points at the tran
     * audit address built from the cached token.
     */
    private void showTranTab() {
        boatTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOff);
        boatUnderline.setVisibility(View.INVISIBLE);
        tranTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOn);
        tranUnderline.setVisibility(View.VISIBLE);
        url=YuShangDataManager.auditTranUrl(UserCache.getInstance().getCache().token);
    }

}
