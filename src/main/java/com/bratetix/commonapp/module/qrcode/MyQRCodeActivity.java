/*
 * Shows the signed-in user's QR code page: a full-screen background, the QR code, and the avatar
 * and nickname from the user cache. Two background tasks share one thread pool and send their
 * bitmaps back as CodeBitmapData events, which onBitmapLoad applies on the main thread. The
 * activity registers with EventBus before creation. On destroy it unregisters first and then
 * recycles any bitmaps held in bitmapData.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的二维码
 */

public class MyQRCodeActivity extends BaseRouterActivity {

    private ImageView backView;
    private ImageView bgView;
    private ImageView codeView;
    private ImageView avatarView;
    private TextView nicknameView;
    /**
     * Created by whichever task starter runs first and then shared, so both tasks go to the same
     * cached pool.
     */
    private ExecutorService executor;
    /**
     * Set once the background (bitmap) or the code (bitmap1) has been shown. Each part is applied
     * only from the first event that carries a usable bitmap, and later events are ignored for
     * that part.
     */
    private boolean bgLoaded = false;
    private boolean codeLoaded = false;
    CodeBitmapData bitmapData;

    private void initData() {
        startCodeTask();
        startBgTask();
        // Avatar and nickname come straight from the user cache and do not wait for the two tasks.
        ImageLoader.loadAvatar(this, avatarView, ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        nicknameView.setText(UserCache.getInstance().getCache().nickname);
    }

    private void initListener() {
        backView.setOnClickListener(this);
    }

    private void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        codeView = (ImageView) findViewById(R.id.iv_code);
        bgView = (ImageView) findViewById(R.id.iv_bg);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
    }

    /**
     * Recycles the bitmaps the two tasks stored in bitmapData.
     */
    private void recycleBitmaps() {
        if (bitmapData != null) {
            Bitmap bitmap1 = bitmapData.bitmap;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                bitmap1.recycle();
            }
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    /**
     * Builds the user's page link on the app's own scheme, for example the scheme followed by
     * "?action=userpage&userid=42&player=" and the role string from User.genUserRole. The values
     * are appended as they are, without URL encoding.
     */
    final String getShareUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.getJsSchemeUrl(this));
        sb.append("?action=");
        sb.append("userpage");
        sb.append("&userid=");
        sb.append(UserCache.getInstance().getCache().userid);
        sb.append("&player=");
        sb.append(User.genUserRole(UserCache.getInstance().getCache().user_role));
        return sb.toString();
    }

    private void startCodeTask() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        QRCodeBitmapTask task = new QRCodeBitmapTask(this);
        executor.submit(task);
    }

    private void startBgTask() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        BgBitmapTask task = new BgBitmapTask(this);
        executor.submit(task);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qrcode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        initListener();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapLoad(CodeBitmapData data) {
        if (data == null) {
            return;
        }
        if (!bgLoaded && data.bitmap != null && !data.bitmap.isRecycled()) {//二维码背景
            bgLoaded = true;
            // Scales the background so it covers the screen: fit to width first, and fit to height
            // instead if that leaves it shorter than the screen. On a 1080x1920 screen, a
            // 1000x1000 bitmap gives temp 1080 < 1920, so the scale is 1.92 and the size
            // 1920x1920. A 720x1280 bitmap gives temp 1920, so the size is 1080x1920.
            float w = (DisplayUtil.getDisplayMetrics(this).widthPixels);
            float h = (DisplayUtil.getDisplayMetrics(this).heightPixels);
            Bitmap bitmap = data.bitmap;
            float whb = bitmap.getWidth();
            float hhb = bitmap.getHeight();
            float temp = (w / whb) * hhb;
            if (temp < h) {// 比目标小，按高度缩放
                float hb = h / hhb;
                bgView.getLayoutParams().width = (int) (whb * hb);
                bgView.getLayoutParams().height = (int) (h);
            } else {
                bgView.getLayoutParams().width = (int) (w);
                bgView.getLayoutParams().height = (int) (temp);
            }
            bgView.setImageBitmap(bitmap);
        }
        if (!codeLoaded && data.bitmap1 != null && !data.bitmap1.isRecycled()) {//二维码
            codeLoaded = true;
            codeView.setImageBitmap(data.bitmap1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place ahead of whatever the
        // base class triggers during creation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before recycling stops further events from reaching the views once their
        // bitmaps are recycled below.
        EventBus.getDefault().unregister(this);
        recycleBitmaps();
        super.onDestroy();
    }
}
