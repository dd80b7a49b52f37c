/*
 * Shows a summary screen after a live session. It reads viewer count, points, fan count and
 * duration as strings from the launching intent, fills avatar, name, gender and levels from the
 * cached user record, and shows points and fans gained as the cached totals minus the intent
 * values. A BackgroundLoader runs on a cached thread pool, and BitmapData events arriving on the
 * main thread set the backdrop image. It posts a user query at start; when a NotifyUserData event
 * arrives, the cache is replaced and the gains are recomputed. EventBus registration happens
 * before super.onCreate and is undone in onDestroy after the executor and bitmap are released.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinishShowActivity extends BaseRouterActivity {
    private ImageView bgImage;
    private TextView backHomeText;


    private TextView fansText;
    private TextView pointText;
    private TextView pointAlignText;
    private TextView viewerCountText;
    private GenderView genderView;
    private LevelView levelView;
    private String viewerCount;
    private String point;
    private String fansCount;
    private UserCache userCache;
    private String liveDuration;
    private TextView timeLongText;

    private LevelView anchorLevelView;
    private ExecutorService executor;

    private TextView nameText;

    private AvatarView avatarView;

    /**
     * Reuses a caller's intent so that its VIEWERCOUNT, POINT, FANSCOUNT and KAIBO_TIMELONG extras
     * reach handleIntent. With a null intent the screen opens with no extras, so those fields stay
     * null and updateFansPoint treats the baselines as 0.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FinishShowActivity.class);
        } else {
            intent.setClass(context, FinishShowActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Absent keys give null, which setText shows as empty and which the number parsing in
        // updateFansPoint turns into 0.
        viewerCount = intent.getStringExtra("VIEWERCOUNT");
        point = intent.getStringExtra("POINT");
        fansCount = intent.getStringExtra("FANSCOUNT");
        liveDuration = intent.getStringExtra("KAIBO_TIMELONG");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        backHomeText = (TextView) findViewById(R.id.tv_backhome);
        fansText = (TextView) findViewById(R.id.tv_fans);
        pointText = (TextView) findViewById(R.id.tv_point);
        pointAlignText = (TextView) findViewById(R.id.tv_point_align);
        viewerCountText = (TextView) findViewById(R.id.tv_viewercount);
        nameText = (TextView) findViewById(R.id.tv_name);
        genderView = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        timeLongText= (TextView) findViewById(R.id.tv_timelong);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_finish);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backHomeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_backhome) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions and shutdownNow then interrupts a loader still running,
        // so it does not outlive the screen.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * onDestroy recycles this bitmap if it is still live and then drops the reference.
     */
    BitmapData bitmapData;

    /**
     * Runs on the main thread because it touches a view. A recycled bitmap is skipped because
     * drawing it would fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            FinishShowActivity.this.bgImage.setImageBitmap(data.bitmap);
        }
    }

    /**
     * userCache must be set first, because showUserInfo and updateFansPoint both read it. The user
     * query goes out last, and its answer later re-runs updateFansPoint through onUserInfoChange.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        loadBackground();
        showUserInfo();
        updateFansPoint();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        UserManager.postUserQuery();
    }

    private void loadBackground() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundLoader(this));
    }


    private void showUserInfo() {
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        avatarView.setGuiZuLevel(userCache.guizhu);
        avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);
        nameText.setText(userCache.nickname);
        genderView.setGender(userCache.gender);
        levelView.setLevel(userCache.rank_id);
        // findViewById gives null when the layout has no levelViewAnchor, so the anchor level is
        // set only when that view exists.
        if(anchorLevelView != null){
            anchorLevelView.setLevel(userCache.anchor_rank_id);
        }
        viewerCountText.setText(viewerCount);
        //时间
        timeLongText.setText(liveDuration);
    }

    /**
     * Each parse that fails on null or non-numeric text leaves its value at 0. For example, a
     * cached totalpoint of "1500" and a POINT of "1200" show 300, and a missing POINT shows the
     * full 1500. A difference below zero is clamped to 0, so a cached 1000 against POINT 1200
     * shows 0.
     */
    private void updateFansPoint() {
        long updatePoint=0;
        try {
            updatePoint=Long.valueOf(point);
        }catch (Exception e){

        }
        long newPoint=0;
        try {
            newPoint=Long.valueOf(userCache.totalpoint);
        }catch (Exception e){

        }
        long updateFansCount=0;
        try {
            updateFansCount=Long.valueOf(fansCount);
        }catch (Exception e){

        }
        long newFansCount=0;
        try {
            newFansCount=Long.valueOf(userCache.fans_num);
        }catch (Exception e){

        }
        long showPoint=newPoint-updatePoint;
        long showFans=newFansCount-updateFansCount;
        if(showPoint<0){
            showPoint=0;
        }
        if(showFans<0){
            showFans=0;
        }
        fansText.setText(String.valueOf(showFans));
        pointText.setText(String.valueOf(showPoint));
    }

    /**
     * Only the gains are recomputed here. Avatar, name and levels keep the values drawn in
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData data) {
        userCache = data.userCache;
        updateFansPoint();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Fills the string resource's placeholder with the point name from TxtCache.
        pointAlignText.setText(String.format(getResources().getString(R.string.room_finish_newpoingtxt), txtCache.point_name));
    }
}
