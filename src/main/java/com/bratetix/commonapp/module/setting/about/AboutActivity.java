/*
 * Runs the settings "about" screen. It shows the version name, the company name from TxtCache, and
 * a list of about items loaded over the network. afterOnCreate shows the version, builds an empty
 * list and adapter, then starts AboutDataLoader. The loaded items come back as an AboutDetailData
 * event on the main thread and refill the shared list in place, and VersionCheckStatus events
 * drive the update prompt. Touch counters on the logo, version and title unlock two actions that
 * work only in debuggable builds.
 */
package com.bratetix.commonapp.module.setting.about;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.about.adapter.AboutItemAdapter;
import com.bratetix.commonapp.module.versioncheck.AppUpdateManager;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseTitleActivity implements View.OnTouchListener {

    private ImageView ivBack;
    private ImageView ivLogo;

    private TextView tvVersion, tvCompany, tvTitle;

    private LinearLayout layoutUpdate;

    private LinearLayout layoutTerms;

    private LinearLayout layoutContact;

    private MyRecyclerView recyclerView;
    /**
     * Each counter grows on every ACTION_DOWN of its view and is never reset, so the equality
     * checks in onTouch match only at exact counts.
     */
    private int logoClickCount = 0;
    private int versionClickCount = 0;
    private int titleClickCount = 0;

    private AboutDataLoader loader;

    /**
     * The adapter holds this same list instance, so results are copied into it rather than
     * assigned, keeping the adapter and the field in step.
     */
    private ArrayList<AboutItem> aboutItems;
    private AboutItemAdapter adapter;

    /**
     * Only posts an idle status to AppUpdateManager; what the screen then shows comes through
     * onVersionUpdateStatus.
     */
    private void updateApp() {
        AppUpdateManager.postIdleStatus();
    }

    /**
     * Must run before any AboutDetailData event is handled, because onAboutDetailResult touches
     * aboutItems and adapter without null checks; afterOnCreate calls it before loadAboutData.
     */
    private void initList() {
        aboutItems=new ArrayList<>();
        adapter = new AboutItemAdapter(this, aboutItems);
        adapter.setActivity(this);
        recyclerView.setLayoutManager(new AutoMeasureLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The loader is created once and reused; each call sends a new request, whose result arrives
     * as an event and not as a return value.
     */
    private void loadAboutData() {
        if (loader == null) {
            loader = new AboutDataLoader(getApplication());
        }
        loader.load();
    }

    /**
     * 显示当前版本
     */
    private void showVersion() {
        String version = PackageUtil.getVersionName(this);
        // Keeps the text before the first underscore, e.g. "2.3.1_beta" shows "2.3.1"; a name with
        // no underscore is shown whole.
        String[] parts = version.split("_");
        String s = parts[0];
        tvVersion.setText(s);
    }

    private void openContactUs() {
        Intent intent = new Intent();
        // Help page id 6 is the contact page; the title and URL go to the routed web activity as
        // extras.
        intent.putExtra("URL", ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=6&type=new");
        intent.putExtra("TITLE", getResources().getString(R.string.about_lianxi_us));
        PageRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showVersion();
        initList();
        loadAboutData();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        ivLogo = (ImageView) this.findViewById(R.id.iv_logo);
        tvVersion = (TextView) this.findViewById(R.id.tv_version);
        tvCompany = (TextView) this.findViewById(R.id.tv_company);
        layoutTerms = (LinearLayout) this.findViewById(R.id.tiaokuanLL);
        layoutUpdate = (LinearLayout) this.findViewById(R.id.updateLL);
        layoutContact = (LinearLayout) this.findViewById(R.id.lianxiLL);

        recyclerView = this.findViewById(R.id.rv_item);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The company view may be missing from the layout, so it is null-checked; the views used
        // unchecked in setListeners (back, update, title, version) must exist.
        if (tvCompany != null) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            tvCompany.setText(txtCache.company_name);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_about);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        // The activity itself is the click listener, and onClick dispatches by view id.
        ivBack.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);
        if (layoutTerms != null) {
            layoutTerms.setOnClickListener(this);
        }
        if(layoutContact!=null){
            layoutContact.setOnClickListener(this);
        }
        tvTitle.setOnTouchListener(this);
        if (ivLogo != null) {
            ivLogo.setOnTouchListener(this);
        }
        tvVersion.setOnTouchListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAboutDetailResult(AboutDetailData data) {
        // Clearing first means an empty or null result list leaves an empty screen instead of
        // stale items.
        aboutItems.clear();
        if(!ListUtil.isEmptyOrNull(data.list)){
            aboutItems.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles this screen's view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.updateLL:
                updateApp();
                break;
            case R.id.tiaokuanLL:
                Intent intent = new Intent();
                // Same web route as the contact page, but with help page id 4 for the terms of
                // service.
                intent.putExtra("URL", ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent.putExtra("TITLE", getResources().getString(R.string.about_fuwu_tiaokuan));
                PageRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                break;
            case R.id.lianxiLL:
                openContactUs();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so both subscriber methods
        // receive events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateStatus(VersionCheckStatus status) {
        // Status 1 shows the "not found" toast, status 2 opens the update screen with the status
        // object, and any other value is ignored.
        if (status.status == 1) {
            showToastShort(getResources().getString(R.string.Update_txt_unfind));
        } else if (status.status == 2) {
            AppUpdateManager.openUpdateActivity(this, status);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_logo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                logoClickCount++;
            }
        } else if (v.getId() == R.id.tv_version) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                versionClickCount++;
            }
        } else if (v.getId() == R.id.tv_title) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                titleClickCount++;
            }
        }
        // Both actions below depend on this flag, so touches have no effect in a non-debuggable
        // build.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Needs exactly 20 logo presses and 5 version presses, in any order; it saves
        // need_person_verify as false and opens the contact page.
        if (logoClickCount == 20 && versionClickCount == 5 && debuggable) {// 隐藏操作：关闭实名认证并打开联系我们页面
            ConfigCache cache = ConfigCache.getCache(getApplication());
            cache.need_person_verify = false;
            ConfigCache.saveCache(getApplication(), cache);
            openContactUs();
        }
        // On exactly 5 title presses it sets flagWf and reloads the API hosts.
        if (titleClickCount == 5 && debuggable) {// 隐藏操作：切换到调试状态
            UrlConfig.flagWf = true;
            ApiUrls.loadHosts();
            showToastShort("已切换Debug状态");
        }
        // Returning false leaves the touch unconsumed, so clicks and other handling on these views
        // still happen.
        return false;
    }
}
