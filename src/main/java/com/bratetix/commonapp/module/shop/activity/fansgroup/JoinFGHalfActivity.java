/*
 * Half-screen page for joining a streamer's fan group, opened with a room number and the
 * streamer's user id in the intent. After creation it loads the background image on a worker pool
 * and requests the fan card and the streamer's details. The results come back as EventBus events
 * on the main thread: they fill in the profile, choose between the join button and the "joined"
 * label, and start the status image load. The panel slides in once layout is ready and slides out
 * on back, on an outside tap or on a fan-list tap. Tapping join opens the pay chooser with the
 * gift and price from the fan card.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfo;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.activity.pay.FGPayInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.config.UrlBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinFGHalfActivity extends BaseTransActivity {

    private ConstraintLayout parentLayout;
    private ImageView bgView;
    private ImageView statusView;
    private ConstraintLayout contentLayout;
    private SummaryView summaryView;
    private LevelView levelView;
    private TextView nickTextView;
    private AvatarView avatarView;
    private ImageView joinView;
    private TextView helpView;
    private ImageView fanListView;
    private TextView statusOnView;
    private TextView balanceBackView;

    private String roomNumber;// 要加入的房间号哦
    String userId;// 这个是房间主播的userid

    /**
     * Created by whichever image load runs first, then shut down and nulled in onDestroy.
     */
    private ExecutorService executor;

    /**
     * Length in milliseconds of both the slide-in and the slide-out, so the two animations mirror
     * each other.
     */
    private long animDuration = 250;

    /**
     * Recycled and cleared by releaseBitmaps during onDestroy; a null here is skipped.
     */
    BitmapData bitmapData;
    FGStatusBitMap statusBitmap;
    private FansGroupLoader fgLoader;
    private UserManager otherUserLoader;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_joinfansgroup);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.parentCL);
        bgView = findViewById(R.id.iv_bg);
        statusView = findViewById(R.id.iv_status);
        contentLayout = findViewById(R.id.contentCL);
        summaryView = findViewById(R.id.tv_sumary);
        levelView = findViewById(R.id.levelView);
        nickTextView = findViewById(R.id.tv_nick);
        avatarView = findViewById(R.id.avatarView);
        joinView = findViewById(R.id.iv_join);
        helpView = findViewById(R.id.tv_help);
        fanListView = findViewById(R.id.iv_fanlist);
        statusOnView = findViewById(R.id.tv_status_on);
        balanceBackView = findViewById(R.id.tv_blanceback);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Puts the currency name from the text cache into the format string for the balance-back
        // text.
        balanceBackView.setText(String.format(getResources().getString(R.string.fansgroup_tq_3),txtCache.balance_name));
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        bgView.setOnClickListener(this);
        joinView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        fanListView.setOnClickListener(this);
    }

    /**
     * Created on the first fan-list tap, and the same instance is posted on every later tap.
     */
    private ShowFGListEvent fgListEvent;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_fanlist:
                if (fgListEvent == null) {
                    fgListEvent = new ShowFGListEvent();
                }
                // Posts the request to show the list and then slides this panel away.
                EventBus.getDefault().post(fgListEvent);
                hideContent();
                break;
            case R.id.iv_join:
                startPay();
                break;
            case R.id.parentCL:
                hideContent();
                break;
            case R.id.tv_help:
                Intent intent = new Intent();
                String url = getResources().getString(R.string.flav_fangroup_help);
                // When the flavor string is empty or null, a fixed help page under WEB_HOST is
                // used instead.
                if (StringUtil.isEmptyOrNull(url)) {
                    url = ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=179&type=new";
                }
                intent.putExtra("URL", UrlBuilder.buildUrl(ApiUrls.WEB_HOST, url));
                PageRouter.getActivity("WEBACTIVITY").start(JoinFGHalfActivity.this, intent);
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The background load is submitted to the pool, so it runs while the two network requests
        // are in flight.
        loadBackground();
        loadData();
    }

    /**
     * Uses roomNumber and userId read in onHandleIntent. Each loader is created once and reused on
     * later calls.
     */
    private void loadData() {
        if (fgLoader == null) {
            fgLoader = new FansGroupLoader(getApplication());
        }
        fgLoader.loadFanCard(roomNumber);
        if (otherUserLoader == null) {
            otherUserLoader = new UserManager(getApplication());
        }
        otherUserLoader.requestUserDetail(userId);
    }

    private void showContent() {
        // The panel starts one full panel height below its place at half opacity, then rises to 0
        // and full opacity. getHeight only has a real value after layout, which is why this runs
        // from onLayoutReady.
        contentLayout.setTranslationY(contentLayout.getHeight());
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0.5f);
        // Passing null clears a hide listener that an earlier hideContent may have left on this
        // view's shared animator.
        contentLayout.animate().alpha(1F).translationY(0).setDuration(animDuration).setListener(null);
    }

    private void hideContent() {
        // Slides the panel down by its height while fading it to half opacity. The end of the
        // animation goes to the FGInfoCallbackHolder built from this activity.
        contentLayout.animate().alpha(0.5f).translationY(contentLayout.getHeight()).setDuration(animDuration)
                .setListener(new FGInfoCallbackHolder(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only starts the slide-out.
        hideContent();
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        showContent();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // The status image is reloaded on resume only after fan-card data has arrived; before
        // that, onFGInfoResult starts the first load.
        if (fgInfo != null) {
            loadStatusImage();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        userId = intent.getStringExtra("USERID");
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts load tasks that are still running. The field is nulled so a later
        // load would create a new pool.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        releaseBitmaps();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadBackground() {
        if (executor == null) {
            // A cached pool creates threads on demand and reuses idle ones for later image loads.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundLoadTask(this));
    }

    private void loadStatusImage() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new StatusImageLoadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this page for its whole
        // life.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus dispatches by parameter type, so this overload and the FGStatusBitMap one each get
     * only their own event. Null or recycled bitmaps are skipped because an ImageView cannot draw
     * a recycled bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bgView.setImageBitmap(bitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(FGStatusBitMap fgStatusBitMapData) {
        if (fgStatusBitMapData == null) {
            return;
        }
        Bitmap bitmap = fgStatusBitMapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        statusView.setImageBitmap(bitmap);
    }

    /**
     * Each held bitmap is recycled at most once, because of the isRecycled check, and both fields
     * are nulled afterwards.
     */
    private void releaseBitmaps() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        if (statusBitmap != null) {
            Bitmap bitmap = statusBitmap.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            statusBitmap = null;
        }
    }

    private FGInfoResponse fgInfoResponse;
    FGInfo fgInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFGInfoResult(FGResponseData fgResponseData) {
        fgInfoResponse = fgResponseData.fgResponse;
        if (fgInfoResponse != null) {
            fgInfo = fgInfoResponse.data;
            if (fgInfo != null) {
                giftId = fgInfo.giftid;
                price = fgInfo.price;
            }
        }
        // The status image load starts for every result, whether it succeeded or not.
        loadStatusImage();

        // Your own room hides both views. Otherwise, no data hides both, a joined card shows only
        // the "joined" label, and an unjoined card shows only the join button.
        if (userId.equals(UserCache.getInstance().getCache().userid)) {// 如果是自己
            joinView.setVisibility(View.INVISIBLE);
            statusOnView.setVisibility(View.INVISIBLE);
        } else {
            if (fgInfo == null) {
                joinView.setVisibility(View.INVISIBLE);
                statusOnView.setVisibility(View.INVISIBLE);
            } else if (fgInfo.isJoined()) {
                joinView.setVisibility(View.INVISIBLE);
                statusOnView.setVisibility(View.VISIBLE);
            } else {
                joinView.setVisibility(View.VISIBLE);
                statusOnView.setVisibility(View.INVISIBLE);
            }
        }

    }

    private String giftId;
    private String price;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherUserInfo(OtherUserData otherUserData) {
        // Only details for this page's streamer are applied; an event for any other userid is
        // ignored.
        if (userId.equals(otherUserData.userid)) {
            User user = otherUserData.user;
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            avatarView.setGuiZuLevel(user.guizhu);
            avatarView.setVipInfo(user.vip_util, user.viplevel);
            nickTextView.setText(user.nickname);
            levelView.setLevelWithAnchor(user.rank_id,user.anchor_rank_id);
            summaryView.setSummary(user.summary);
        }
    }

    private void startPay() {
        // Join does nothing until fan-card data is in. After that, the pay types come from the
        // response and the gift, price and streamer id come from fields stored earlier.
        if (fgInfo == null) {
            return;
        }

        Intent intent = new Intent();
        // Sends PAYTYPE 6 and the FGPayInfo to the page registered as PAYCHOOSEACTIVITY.
        intent.putExtra("PAYTYPE", 6);
        FGPayInfo chooseInfo = new FGPayInfo();
        chooseInfo.alipaytype = fgInfoResponse.androidalitype;
        chooseInfo.wxpaytype = fgInfoResponse.androidwxtype;
        chooseInfo.giftid = giftId;
        chooseInfo.userid = userId;
        chooseInfo.price = price;
        intent.putExtra("FGPAYINFO", chooseInfo);
        PageRouter.getActivity("PAYCHOOSEACTIVITY").start(JoinFGHalfActivity.this, intent);
    }
}
