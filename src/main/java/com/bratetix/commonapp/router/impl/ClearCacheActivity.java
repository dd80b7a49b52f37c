/*
 * Cache settings page. It starts three size scans (pictures, temporary files and a third cache
 * called lux) through CacheSizeManager. Each size arrives as its own EventBus event on the main
 * thread and fills its label. Only the picture and temporary caches have clear buttons. The
 * manager is shut down in onDestroy.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.cachehelper.CacheSizeManager;
import com.bratetix.commonapp.module.setting.cachehelper.LuxCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.PicCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.TempCacheSizeData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the size of each cache; pictures and temporary files can be cleared.
 */
public class ClearCacheActivity extends BaseTitleActivity {
    private TextView picText;
    private TextView tempText;
    private TextView luxText;
    private CacheSizeManager cacheManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before the scans start in initData means their size events find a
        // subscriber. The unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Null when destroyed before initData created it. shutdown ends the manager's work so that
        // it stops with the page.
        if (cacheManager != null) {
            cacheManager.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clear_cache);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        picText = (TextView) findViewById(R.id.tv_pic);
        tempText = (TextView) findViewById(R.id.tv_temp);
        luxText = (TextView) findViewById(R.id.tv_lux);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_clear_pic).setOnClickListener(this);
        findViewById(R.id.tv_clear_temp).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheManager = new CacheSizeManager(getApplication());
        // The three scans are started one after another without waiting. Their results may arrive
        // in any order, and each handler touches only its own label.
        cacheManager.scanPicCache();
        cacheManager.scanTempCache();
        cacheManager.scanLuxCache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_pic:
                // Clearing does not update the label here. A refreshed size appears only if the
                // manager posts a new PicCacheSizeData.
                cacheManager.clearImageCache();
                break;
            case R.id.tv_clear_temp:
                // The lux cache has no clear action on this page. Only its size is shown.
                cacheManager.clearCache();
                break;
        }
    }

    /**
     * cacheSize is set directly as the label text, so its formatting comes from the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicSize(PicCacheSizeData data) {
        picText.setText(data.cacheSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTempSize(TempCacheSizeData data) {
        tempText.setText(data.cacheSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuxSize(LuxCacheSizeData data) {
        luxText.setText(data.cacheSize);
    }
}
