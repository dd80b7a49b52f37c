/*
 * Forwards page events from a YXTH5Activity's web view into that activity. Titles go to its title
 * view, close requests finish it, a page reset clears its preview and payment flags, and each URL
 * change shows or hides its publish and cart buttons. It keeps only a reference to the activity
 * and writes its package-private fields directly when callbacks fire, so it relies on the
 * activity's views already being bound.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.tbs.listener.WebViewListener;

import lib.util.DateUtil;

/**
 * YXTH5Activity 的网页回调：标题、关闭页面、按地址显示按钮等。
 */
class H5WebListener extends WebViewListener {
    final YXTH5Activity activity;

    H5WebListener(YXTH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageTitle(String title) {
        super.onPageTitle(title);
        activity.titleView.setText(title);
    }

    @Override
    public boolean onPageSetText(String text) {
        // Sets the title and returns true once the text has been applied.
        activity.titleView.setText(text);
        return true;
    }

    @Override
    public boolean onPageClose() {
        activity.finish();
        return true;
    }

    @Override
    public String currentTimestamp() {
        // Returns a user-agent string built from the current UTC time in milliseconds and the app
        // version, not a bare timestamp.
        return HttpClient.buildUserAgent(String.valueOf(DateUtil.getCurrentUtcMS()), HttpClient.appVersion);
    }

    @Override
    public void onPageReset(String url) {
        super.onPageReset(url);
        // 重置浏览大图与支付标记
        activity.largePicShown = false;
        // Clearing both flags means the activity's next resume decides on reloading without being
        // held back by an earlier preview or payment.
        activity.payStarted = false;
    }

    @Override
    public void onPageShare() {
        super.onPageShare();
        // After the base handling, asks the page for its share data by calling its
        // fromAppGetShare() function.
        activity.webView.callJsFunction("fromAppGetShare()");
    }

    @Override
    public void onPageUrl(String url) {
        super.onPageUrl(url);

        // Both buttons are optional in the layout, so each one is null-checked. Every URL change
        // recomputes visibility, so a button is hidden as soon as the new page no longer matches.
        if (activity.productFbView != null) {
            // 商品管理页且用户角色为 4 时展示商品发布按钮
            if (YuShangDataManager.isSellerProductsManageUrl(url) && UserCache.getInstance().getUserRole() == 4) {
                activity.productFbView.setVisibility(View.VISIBLE);
            } else {
                activity.productFbView.setVisibility(View.GONE);
            }
        }
        if (activity.shopCarView != null) {
            // 商品详情页展示购物车
            if (YuShangDataManager.isProductDetailUrl(url)) {
                activity.shopCarView.setVisibility(View.VISIBLE);
            } else {
                activity.shopCarView.setVisibility(View.GONE);
            }
        }
    }
}
