/*
 * Startup screen that chains permission, configuration and navigation steps through observers and
 * EventBus events. initData submits the launch-image decode, then either shows a permission tip
 * dialog or requests storage permissions directly. Granting storage leads to the phone-state
 * request, and its result submits PreLaunchTask to the executor. That task loads metadata, writes
 * a data file and runs the pre-launch check, then posts LaunchMainThread, which starts
 * ConfigLoader on the main thread. A successful ConfigEvent requests welcome images, and the
 * WelcomeImgEvent that follows routes once to the welcome, login or main page; failures show a
 * toast and exit five seconds later.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.init.meta.MetadataLoader;
import com.bratetix.commonapp.config.launcher.ConfigEvent;
import com.bratetix.commonapp.config.launcher.ConfigLoader;
import com.bratetix.commonapp.flavors.PlaceholderTopData;
import com.bratetix.commonapp.module.city.list.CityDataLoader;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeImgEvent;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeImgLoader;
import com.bratetix.commonapp.module.message.LoginHelper;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.PermissionTipDialog;
import com.bratetix.commonapp.widget.dialog.SaveTipCache;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.huawei.HuaweiPay;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.appu.AppURequester;
import lib.util.DataTransUtil;
import lib.util.DisplayUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends BaseRouterActivity {

    /**
     * Passed to MetadataLoader.setSecret in loadConfig.
     */
    private String identifier;
    private ConfigLoader startupHelper;
    private MetadataLoader configManager;
    private WelcomeImgLoader welcomeManager;

    private ImageView launcherImage;
    private RelativeLayout parentLayout;

    /**
     * Created lazily by whichever of loadLaunchBitmap or prepareLaunchData runs first, and shared
     * by both tasks. onDestroy shuts it down and nulls it.
     */
    private ExecutorService executor;

    /**
     * Package-private so LaunchBitmapTask can fill it from a worker thread. onDestroy recycles its
     * bitmap and clears it.
     */
    BitmapData launchBitmap;

    private RxPermissions permissionRequester;

    private PermissionTipDialog permissionDialog;

    private boolean navigated = false;

    // 版本升级时 checkVersionUpgraded 的返回值
    private boolean showGuideOnUpgrade = true;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        launcherImage = (ImageView) findViewById(R.id.iv_launcher);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
    }

    @Override
    protected void setLayoutContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 启动图
        loadLaunchBitmap();
        // 权限处理
        checkPermissionTip();
    }

    @Override
    public void onBackPressed() {
        App.getApp().exitApp(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigStatus(ConfigEvent e) {
        // On success, hosts are loaded again after loadConfig already loaded them once, the
        // welcome images are requested and a city query is posted. Any other status shows the
        // failure text and exits after five seconds.
        if (e.status == ConfigEvent.STATUS_SUCCESS) {
            ApiUrls.loadHosts();
            markWelcomeShown();
            CityDataLoader.postCityQuery();
        } else {
            showErrorAndExit(getResources().getString(R.string.Launcher_tip_config_failure));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);// 注册这之后页面才会收到相应类的参数
        super.onCreate(savedInstanceState);
        HuaweiPay.init(this);
    }


    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdown refuses new tasks, then shutdownNow tries to interrupt running ones and
            // drops any still queued. Unregistering below stops their late events from reaching
            // this page.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        recycleLaunchBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示启动图片 并按屏幕尺寸等比缩放铺满
     *
     * @param bd 启动图片数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bd) {
        if (bd == null) {
            return;
        }
        Bitmap bitmap = bd.bitmap;
        if (bitmap != null && bitmap.isRecycled() != true) {
            launcherImage.setImageBitmap(bitmap);
            if (bitmap != null) {
                float screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
                float screenHeight = DisplayUtil.getDisplayMetrics(this).heightPixels;
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                // The image is scaled to cover the screen while keeping its aspect ratio. It is
                // first fitted to the width; if the scaled height falls short, it is fitted to the
                // height instead and the width overflows. Example on a 1080x1920 screen: a
                // 720x1080 bitmap gives f=1.5 and temp=1620<1920, so f2≈1.778 and the size is
                // 1280x1920. A 720x1440 bitmap gives temp=2160, so the size is 1080x2160.
                float f = screenWidth / bitmapWidth;
                float temp = f * bitmapHeight;
                if (temp < screenHeight) {
                    float f2 = screenHeight / bitmapHeight;
                    float temp2 = f2 * bitmapWidth;
                    launcherImage.getLayoutParams().width = (int) temp2;
                    launcherImage.getLayoutParams().height = (int) screenHeight;
                } else {
                    launcherImage.getLayoutParams().width = (int) screenWidth;
                    launcherImage.getLayoutParams().height = (int) temp;

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(LaunchMainThread main) {
        // PreLaunchTask posts LaunchMainThread from a worker thread; MAIN mode moves the
        // ConfigLoader start onto the UI thread.
        initStartupHelper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeStatus(WelcomeImgEvent e) {
        resetPending();
        // Success and failure both navigate; any other status only calls resetPending and keeps
        // waiting.
        if (e.status == WelcomeImgEvent.STATUS_SUCCESS) {
            navigateNext();
        } else if (e.status == WelcomeImgEvent.STATUS_FAILED) {
            navigateNext();
        }
    }

    /**
     * Entry point that ConfigResultObserver calls after the phone-state request.
     */
    public void startDataLoad() {
        prepareLaunchData();
    }

    /**
     * 将固定的标识字符串写入指定文件
     */
    final void copyDataFile() {
        PlaceholderTopData.init();
        InputStream ivs = DataTransUtil.String2Input("68cabfc7397d41309f451efb7e284b98");
        // A failed write is ignored and the stream is still closed, so PreLaunchTask goes on to
        // the pre-launch check and the LaunchMainThread post.
        try {
            DataTransUtil.Input2File(ivs, AppConfig.KEY_FILE);
        } catch (IOException e) {
        }
        try {
            ivs.close();
        } catch (IOException e) {

        }
    }

    private void navigateNext() {
        // Guards against navigating twice if more than one WelcomeImgEvent arrives, which would start
        // two pages.
        if (navigated) {
            return;
        }
        navigated = true;
        // If welcome images are cached, the welcome page opens with SHOWGUIDE false. Otherwise a
        // logged-in user enters the main page from the user cache, and anyone else goes to login.
        if (shouldShowWelcome()) {
            Intent intent = new Intent();
            intent.putExtra("SHOWGUIDE", false);
            PageRouter.getActivity("WELCOMEACTIVITY").navigate(this, intent);
        } else {
            if (!UserManager.checkLoginUser(getApplication(), false)) {
                PageRouter.getActivity("LOGINACTIVITY").navigate(this, null);
            } else {
                LoginHelper.enterMain(this, UserCache.getInstance().getCache());
            }
        }
        // The launcher finishes in every branch, so it doesn't stay in the back stack behind the
        // next page.
        finish();
    }

    final void loadConfig() {
        // Called from PreLaunchTask on the executor, before copyDataFile and runPreLaunchCheck.
        configManager = new MetadataLoader(LauncherActivity.this);
        configManager.setSecret(identifier);
        configManager.loadMetaData();
        ApiUrls.loadHosts();
    }

    private void initStartupHelper() {
        startupHelper = new ConfigLoader(getApplication());
        startupHelper.loadConfig(LauncherActivity.this);
    }

    /**
     * 准备加载启动数据
     */
    private void prepareLaunchData() {
        // 空字符串判断恒为真 此分支不会执行
        if (!StringUtil.isEmptyOrNull("")) {
            identifier = AppURequester.getStoredKey(getApplication());
        }

        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // The LaunchMainThread event that PreLaunchTask posts at the end resumes the flow on the
        // main thread.
        executor.submit(new PreLaunchTask(this));
    }


    private void loadLaunchBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LaunchBitmapTask(this));
    }

    private boolean shouldShowWelcome() {
        // Shares one lazily created WelcomeImgLoader with markWelcomeShown, so the loader that
        // requested the images is the same one checked here.
        if (welcomeManager == null) {
            welcomeManager = new WelcomeImgLoader(getApplication());
        }
        return welcomeManager.hasCachedImgs();
    }

    /**
     * 存储权限申请成功后 申请读取手机状态权限
     */
    final void requestPhoneStatePermission() {
        // permissionRequester already exists at this point: the only caller shown is
        // PermissionResultObserver, which requestStoragePermissions subscribes after creating it.
        permissionRequester.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new ConfigResultObserver(this));
    }

    /**
     * Despite its name, this asks WelcomeImgLoader to request the welcome images. The WelcomeImgEvent
     * that follows drives navigation.
     */
    private void markWelcomeShown() {
        if (welcomeManager == null) {
            welcomeManager = new WelcomeImgLoader(getApplication());
        }
        welcomeManager.requestWelcomeImgs();
    }

    final void requestStoragePermissions() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // For several permissions, RxPermissions emits one Boolean that is true only when every
        // one of them is granted.
        permissionRequester.request(perms)
                .subscribe(new PermissionResultObserver(this));
    }

    /**
     * 需要显示错误信息且退出时调用 会在5秒后退出app
     *
     * @param msg 错误信息
     */
    private void showErrorAndExit(String msg) {
        this.showToast(msg);
        // The no-argument Handler binds to the calling thread's Looper, and ExitTask runs there
        // 5000 ms later while the toast is shown.
        new Handler().postDelayed(new ExitTask(this), 5000);
    }

    /**
     * 检测安装后首次启动或者版本号升级
     *
     * @return 首次启动返回true 版本升级返回showGuideOnUpgrade 否则返回false
     */
    private boolean checkVersionUpgraded() {
        boolean versionUpgraded = false;
        SharedPreferences sp = getSharedPreferences("VERSION", 0);
        int savedVersion = sp.getInt("VERSION", 0);
        int currVersion = PackageUtil.getVersionCode(this);
        // 判断安装后首次启动
        if (savedVersion == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("VERSION", currVersion);
            editor.commit();
            return true;
        }
        if (currVersion > savedVersion) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("VERSION", currVersion);
            editor.commit();
            versionUpgraded = showGuideOnUpgrade;
        }
        return versionUpgraded;
    }


    /**
     * 执行启动前的操作
     */
    final void runPreLaunchCheck() {
        LaunchCheck.launchePreOp(getApplication());
    }

    private void checkPermissionTip() {
        // Confirming the tip dialog saves this flag as false, so later launches go straight to the
        // system permission request.
        if (!SaveTipCache.getShowPermissionTip(getApplication())) {
            requestStoragePermissions();
            return;
        }
        if (permissionDialog == null) {
            permissionDialog = new PermissionTipDialog(this);
            permissionDialog.setListener(new PermissionTipCallback(this));
        }
        permissionDialog.show();
    }

    private void recycleLaunchBitmap() {
        if (launchBitmap != null) {
            Bitmap bitmap = launchBitmap.bitmap;
            if (bitmap != null) {
                if (bitmap.isRecycled() != true) {
                    bitmap.recycle();
                }
            }
            launchBitmap = null;
        }
    }

    // 供同包的回调类调用私有方法
    static void callShowErrorAndExit(LauncherActivity activity, String msg) {
        activity.showErrorAndExit(msg);
    }
}
