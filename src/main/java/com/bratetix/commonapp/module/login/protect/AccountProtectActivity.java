/*
 * Screen that asks for a protection code and ignores the back key, so it closes only once a
 * ProtectValiResult event arrives. The typed code is handed to a UserManager created on first
 * submit. A BackgroundLoadTask runs on a lazily created executor, and BitmapData events from the
 * bus are shown in the background view. The activity registers on the bus before the base
 * onCreate. In onDestroy it stops the executor, recycles the held bitmap and unregisters.
 */
package com.bratetix.commonapp.module.login.protect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.router.PageRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountProtectActivity extends BaseTitleActivity {

    private TextView submitView;
    private EditText codeEdit;
    private TextView helpView;
    private UserManager valiManager;
    private ImageView bgView;
    private ExecutorService executor;
    /**
     * Package-visible. releaseBitmap recycles its bitmap on destroy and then drops the reference.
     */
    BitmapData bitmapHolder;

    private void releaseBitmap() {
        BitmapData holder = bitmapHolder;
        if (holder == null) return;
        Bitmap bitmap = holder.bitmap;
        // A bitmap that is already recycled is not recycled a second time.
        if (bitmap != null && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
        bitmapHolder = null;
    }

    private void loadBackground() {
        // If the layout has no iv_bg view, no load is started.
        if (bgView == null) return;
        // Created on first load and reused for later ones.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundLoadTask(this));
    }

    public void submitCode() {
        String code = codeEdit.getText().toString();
        // Empty or null input is ignored silently, with no message.
        if (StringUtil.isEmptyOrNull(code)) {
            return;
        }
        if (valiManager == null) {
            valiManager = new UserManager(this.getApplication());
        }
        valiManager.validateProtectCode(this, code);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        loadBackground();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        submitView = (TextView) findViewById(R.id.tv_submit);
        codeEdit = (EditText) findViewById(R.id.et_code);
        helpView = (TextView) findViewById(R.id.tv_help);
        bgView = (ImageView) findViewById(R.id.iv_bg);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_denger_account);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        helpView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_help:
                Intent intent = new Intent();
                intent.putExtra("URL", "");
                PageRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                break;
            case R.id.tv_submit:
                submitCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscribers already listen while the base
        // class's creation code runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdownNow also interrupts a load that is still running, which shutdown alone would
            // let finish.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        // The bitmap is released only after the executor has been stopped.
        releaseBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 禁止退出
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) return;
        Bitmap bitmap = data.bitmap;
        // Null and recycled bitmaps are skipped, because drawing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) return;
        bgView.setImageBitmap(bitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValiResult(ProtectValiResult data) {
        UserManager.postUserQuery();
        finish();
    }
}
