/*
 * Shows the signed-in user's invite page: the user id and QR code from UserCache, a background
 * image, a detail text and share-income statistics. Clicks open a large-picture view, a share
 * chooser or the commission detail page. initData submits a bitmap task to a cached thread pool
 * and issues two HTTP GETs. The BitmapData, XingTanDetailData and MyShareStatisticsData handlers
 * run on the main thread when those events are posted to the default EventBus. Most views are
 * null-checked, so a layout without one skips the matching load, listener or update.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTuiGuangActivity extends BaseTitleActivity {

    private ImageView ivBack;
    private TextView tvCode;
    private ImageView ivCode;
    private ImageView ivShare;
    private TextView tvDetail;
    private ImageView ivBg;

    private UserCache userCache;

    private ExecutorService executor;

    BitmapData bitmapData;
    /**
     * Its presence in the layout turns off the resize step in onLoadBitmap.
     */
    private View vNoResizeBg;
    XingTanDetailData detailData;

    private TextView tvTitle;
    /**
     * Optional page title from the TITLE extra; when it is empty, the layout's own title text
     * stays.
     */
    private String title;
    private ImageView ivWithdrawRecord;

    MyShareStatisticsData shareStatisticsData;

    private TextView tvShareIncome;
    private TextView tvShareIncomeTitle;
    private TextView tvShareDetail;
    private TextView tvShareCount;
    private TextView tvShare;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvCode = (TextView) findViewById(R.id.tv_code);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        vNoResizeBg = findViewById(R.id.v_no_resize_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivWithdrawRecord = (ImageView) findViewById(R.id.iv_withdrawrecord);
        tvShareIncome = (TextView) findViewById(R.id.tv_share_income);
        tvShareIncomeTitle = (TextView) findViewById(R.id.tv_share_income_title);
        tvShareDetail = (TextView) findViewById(R.id.tv_share_detail);
        tvShareCount = (TextView) findViewById(R.id.tv_share_count);
        tvShare = (TextView) findViewById(R.id.tv_share);
    }

    @Override
    protected void initDisplay(Bundle savedInstanceState) {
        super.initDisplay(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
        // The income label starts from the cached balance_name and is replaced in
        // onMyShareStatistics when the server supplies a money_name.
        if (tvShareIncomeTitle != null) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            String income_title = String.format(getResources().getString(R.string.my_share_income), txtCache.balance_name);
            tvShareIncomeTitle.setText(income_title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytuiguang);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // ivBack, ivShare and ivCode are wired unconditionally; the other listeners are guarded
        // because those views may be absent from the layout.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCode.setOnClickListener(this);
        if (ivWithdrawRecord != null) {
            ivWithdrawRecord.setOnClickListener(this);
        }
        if (tvShare != null) {
            tvShare.setOnClickListener(this);
        }
        if (tvShareIncome != null) {
            tvShareIncome.setOnClickListener(this);
        }
        if (tvShareCount != null) {
            tvShareCount.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_code:
                // userCache is filled in showUserInfo during initData, so these clicks rely on
                // initData having run; the QR image is passed as both thumbnail and large picture.
                Intent intent = new Intent();
                PicItem item = new PicItem();
                item.thum = userCache.qr_code;
                item.large = userCache.qr_code;
                intent.putExtra("PICPATH", item);
                PageRouter.getActivity("LARGEPICACTIVITY").open(MyTuiGuangActivity.this, intent);
                break;
            case R.id.tv_share:
            case R.id.iv_share:
                // The extras carry the QR image and invite link to the share chooser page, which
                // PageRouter opens by name.
                Intent inShare = new Intent();
                inShare.putExtra("MODE", 8);
                inShare.putExtra("SHAREPIC", userCache.qr_code);
                inShare.putExtra("SHAREURL", userCache.qr_link);
                PageRouter.getActivity("SHARECHOOSEACTIVITY").open(MyTuiGuangActivity.this, inShare);
                break;
            case R.id.iv_withdrawrecord: //进入提现佣金详情页面
            case R.id.tv_share_income:
            case R.id.tv_share_count:
                PageRouter.getActivity("mytuiguangdetailactivity").open(MyTuiGuangActivity.this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber methods are in place before the base
        // class's creation work runs; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions and shutdownNow interrupts a running task; nulling the
        // field keeps a second pass through this block from touching the pool.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        recycleBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Frees the held bitmap's pixels at most once, skipping an already recycled bitmap, and then
     * drops the reference.
     */
    private void recycleBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The three loads are asynchronous, while showUserInfo fills the views synchronously; each
        // load returns early when its target view is missing.
        loadBackgroundBitmap();
        loadDetail();
        showUserInfo();
        loadShareStatistics();
    }

    private void loadBackgroundBitmap() {
        if (ivBg == null) {
            return;
        }
        if (executor == null) {
            // Created lazily so that repeated calls reuse one pool.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BitmapLoadTask(MyTuiGuangActivity.this));
    }

    private void loadDetail() {
        if (tvDetail == null) {
            return;
        }
        HttpHelper hh = HttpHelper.getInstance(getApplication());
        // GET with no parameters; the text is set in onDetailResut when a XingTanDetailData event
        // arrives.
        hh.get(ApiUrls.WEB_HOST + "v5/xingtan/detail?", null, new XingTanDetailCallback(MyTuiGuangActivity.this));
    }

    private void loadShareStatistics() {
        if (tvShareIncome == null) {
            return;
        }
        // Created once and kept across calls; the handler displays the event's own instance, not
        // this field.
        if (shareStatisticsData == null) {
            shareStatisticsData = new MyShareStatisticsData();
        }

        HttpHelper hh = HttpHelper.getInstance(getApplication());
        hh.get(ApiUrls.WEB_HOST + "v5/invite/statistics?", null, new ShareStatisticsCallback(MyTuiGuangActivity.this));
    }

    private void showUserInfo() {
        // Takes the current user snapshot; userid fills the code text and qr_code fills the image.
        userCache = UserCache.getInstance().getCache();
        if (tvCode != null) {
            tvCode.setText(userCache.userid);
        }
        if (ivCode != null) {
            ImageLoader.loadImage(MyTuiGuangActivity.this, ivCode, userCache.qr_code);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailResut(XingTanDetailData dt) {
        if (tvDetail == null) {
            return;
        }
        // An empty detail leaves the layout's default text in place.
        if (!StringUtil.isEmptyOrNull(dt.detail)) {
            tvDetail.setText(dt.detail);
        }
    }

    /**
     * Scales the background to cover ivBg while keeping its aspect ratio, but only when the layout
     * lacks v_no_resize_bg. h is the height at full view width; if that falls short, the height is
     * fixed and the width grows instead. Example: a 1080x1920 view with a 1000x1000 source gives
     * h=1080<1920, radio=1.92 and w=1920, so the layout becomes 1920x1920. A 720x1280 source gives
     * h=1920, which is not short, so the layout becomes 1080x1920.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // A recycled bitmap is skipped, since Android cannot draw one.
                ivBg.setImageBitmap(bitmap);
                if (vNoResizeBg == null && bitmap != null) {
                    float showWidth = ivBg.getWidth();
                    float showHeight = ivBg.getHeight();
                    float srcWidth = bitmap.getWidth();
                    float srcHeight = bitmap.getHeight();
                    float h = showWidth / srcWidth * srcHeight;
                    //需要充满
                    if (h < showHeight) {
                        float radio = showHeight / srcHeight;
                        float w = srcWidth * radio;
                        ivBg.getLayoutParams().width = (int) w;
                        ivBg.getLayoutParams().height = (int) showHeight;
                        return;
                    }
                    ivBg.getLayoutParams().width = (int) showWidth;
                    ivBg.getLayoutParams().height = (int) h;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyShareStatistics(MyShareStatisticsData shareStatisticsData) {
        // With no money_name, both labels keep their earlier text, so the title still uses
        // balance_name from initDisplay.
        if (!StringUtil.isEmptyOrNull(shareStatisticsData.money_name)) {
            if (tvShareIncomeTitle != null) {
                String money_name = String.format(getResources().getString(R.string.my_share_income), shareStatisticsData.money_name);
                tvShareIncomeTitle.setText(money_name);
            }
            if (tvShareDetail != null) {
                String replce = getResources().getString(R.string.my_share_detail_replace);
                String share_detail = getResources().getString(R.string.my_share_detail);
                // replaceAll treats the placeholder string as a regular expression; money_name is
                // quoted so that it is inserted literally.
                share_detail = share_detail.replaceAll(replce, Matcher.quoteReplacement(shareStatisticsData.money_name));
                tvShareDetail.setText(share_detail);
            }
        }

        // Each value is applied only when it is non-empty, so a partial response leaves the other
        // fields as they were.
        if (tvShareIncome != null && !StringUtil.isEmptyOrNull(shareStatisticsData.sum_money)) {
            tvShareIncome.setText(shareStatisticsData.sum_money);
        }

        if (tvShareCount != null && !StringUtil.isEmptyOrNull(shareStatisticsData.num)) {
            tvShareCount.setText(shareStatisticsData.num);
        }
    }
}
