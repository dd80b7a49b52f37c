/*
 * Screen that shows earnings pages in a banner pager. initData starts a loading task on a cached
 * thread pool and does not build pages itself. Pages are built in initPages whenever a non-null
 * BitmapData arrives on the main thread. Each configured tag picks a fragment type, and every
 * fragment receives this activity's bitmapData field. onDestroy stops the executor, recycles the
 * first two bitmaps and unregisters from the EventBus; onCreate registers before base setup so
 * events are not missed.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavors.ShouYiFlavorConfig;
import com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig.ShouYiFragmentItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.transformer.BaseTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShouYiActivity extends BaseTitleActivity {
    private ImageView backButton;
    private ImageView withdrawRecordButton;
    private TextView withdrawRecordText;
    private ImageView kefuButton;
    private ConvenientBanner banner;
    private ExecutorService executor;
    private TextView titleView;
    private ImageView helpButton;
    private String title;

    /**
     * Passed to every page fragment in initPages; bitmap1 and bitmap2 are recycled and the field
     * is cleared in onDestroy.
     */
    BitmapData bitmapData;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        withdrawRecordText = (TextView) findViewById(R.id.tv_withdrawrecord);
        withdrawRecordButton = (ImageView) findViewById(R.id.iv_withdrawrecord);
        kefuButton = (ImageView) findViewById(R.id.iv_kefu);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        titleView = (TextView) findViewById(R.id.tv_title);
        helpButton = (ImageView) findViewById(R.id.iv_help);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // title comes from the "TITLE" extra read in parseIntent; when that extra is empty or
        // missing, the layout's own title text stays.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myshouyi);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        // These views are null-checked because findViewById returns null when the inflated layout
        // lacks them; the back button is used without a check.
        if (kefuButton != null) {
            kefuButton.setOnClickListener(this);
        }
        if (withdrawRecordText != null) {
            withdrawRecordText.setOnClickListener(this);
        }
        if (withdrawRecordButton != null) {
            withdrawRecordButton.setOnClickListener(this);
        }
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }
    }

    /**
     * A caller's intent is retargeted rather than replaced so its extras, such as "TITLE", reach
     * parseIntent; a null intent gets a fresh one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyShouYiActivity.class);
        } else {
            intent.setClass(context, MyShouYiActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        startLoadBitmaps();
    }

    /**
     * The executor is created once and reused; the task only receives this activity, and page
     * building waits for onBitmapData.
     */
    private void startLoadBitmaps() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        LoadShouYiBitmapsTask task = new LoadShouYiBitmapsTask(this);
        executor.submit(task);
    }

    /**
     * Walks the configured items in order and maps tags 0 to 4 to the five fragment types; any
     * other tag adds no page. For example, tags [3, 0] give a summary page followed by a withdraw
     * page. A null or empty config closes the screen.
     */
    private void initPages() {
        ArrayList<ShouYiFragmentItem> arrayList = ShouYiFlavorConfig.getFragmentItems();
        if (ListUtil.isEmptyOrNull(arrayList)) {
            finish();
        } else {
            ArrayList<BaseFragment> fragments = new ArrayList<>();
            for (ShouYiFragmentItem item : arrayList) {
                if (item.tag == 0) {
                    WithdrawPointFragment fragment1 = new WithdrawPointFragment(bitmapData);
                    fragments.add(fragment1);
                } else if (item.tag == 1) {
                    ShouYiDetailFragment fragment1 = new ShouYiDetailFragment(bitmapData);
                    fragments.add(fragment1);
                } else if (item.tag == 2) {
                    ShouYiRecordFragment fragment1 = new ShouYiRecordFragment(bitmapData);
                    fragments.add(fragment1);
                } else if (item.tag == 3) {
                    ShouYiSummaryFragment fragment1 = new ShouYiSummaryFragment(bitmapData);
                    fragments.add(fragment1);
                } else if (item.tag == 4) {
                    ShouYiPointFragment fragment1 = new ShouYiPointFragment(bitmapData);
                    fragments.add(fragment1);
                }
            }
            ShouYiPagerAdapter adapter = new ShouYiPagerAdapter(this, getSupportFragmentManager(), fragments);
            banner.setAdapter(adapter);
            // The offscreen limit counts configured items, not built fragments, so every page
            // stays in memory even when some tags were skipped.
            banner.getViewPager().setOffscreenPageLimit(arrayList.size());
            banner.getViewPager().setPageTransformer(true, new ZoomPageTransformer());
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    /**
     * Runs on the main thread for each posted BitmapData. Every non-null event rebuilds all pages
     * and sets a new adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        if (data == null) {
            return;
        }
        initPages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means events posted during the base class's setup
        // already reach this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdown stops new submissions, and shutdownNow then also tries to interrupt a task
            // still decoding.
            executor.shutdown();
            executor.shutdownNow();
        }

        if (bitmapData != null) {
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            if (bitmapData.bitmap2 != null && !bitmapData.bitmap2.isRecycled()) {
                bitmapData.bitmap2.recycle();
            }
            bitmapData = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_kefu:
                // Dials only when the cached support number is non-empty; otherwise the tap does
                // nothing.
                TxtCache txtCache = TxtCache.getCache(getApplication());
                if (!StringUtil.isEmptyOrNull(txtCache.kefu_phone_number)) {
                    SysUtil.callPhone(this, txtCache.kefu_phone_number);
                }
                break;
            case R.id.iv_withdrawrecord:
            case R.id.tv_withdrawrecord:
                PageRouter.build("TIXIANRECORDACTIVITY").navigate(this, null);
                break;
            case R.id.iv_help:
                Intent intent = new Intent();
                // The help page URL combines the web host with a string resource, so each build
                // flavor can point at its own page.
                String typeStr = getResources().getString(R.string.flav_shouyi_help);
                intent.putExtra("URL", UrlBuilder.build(ApiUrls.WEB_HOST, typeStr));
                PageRouter.build("WEBACTIVITY").navigate(this, intent);
                break;
        }
    }

    private class ShouYiPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public ShouYiPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> data) {
            super(context, fm, data);
        }
    }

    /**
     * Zooms and overlaps neighbouring pages. At position 0, scaleA is 1 and scaleB is 0.9, so the
     * page is drawn at 90% with its pivot at the bottom. At position ±1 or beyond, scaleA clamps
     * to 0.6 and scaleB clamps to 0.5, and the page is shifted a third of its width toward the
     * centre. At ±0.5 the values are 0.8 and 0.7.
     */
    private class ZoomPageTransformer extends BaseTransformer {

        @Override
        protected void onTransform(View view, float position) {
            float scaleA = 1 - Math.abs(position) * 0.4f;
            if (scaleA < 0.6f) {
                scaleA = 0.6f;
            }
            view.setPivotX(view.getWidth() * 0.5f);
            // scaleA sets only the vertical pivot, sliding it from the bottom edge (scaleA 1) up
            // to 60% of the height (scaleA 0.6).
            view.setPivotY(view.getHeight() * scaleA);
            float scaleB = 0.9f - Math.abs(position) * 0.4f;
            if (scaleB < 0.5f) {
                scaleB = 0.5f;
            }
            view.setScaleX(scaleB);
            view.setScaleY(scaleB);
            // The negative factor moves a page at position 1 left by 0.33 of its width, so the
            // neighbours peek in beside the current page.
            view.setTranslationX(position * -0.33f * view.getWidth());
            float alpha = 1.0f;
            view.setAlpha(alpha);
        }
    }
}
