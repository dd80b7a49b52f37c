/*
 * Shows the first cached welcome image full-width with a countdown skip label, then routes to the
 * guide, login or main page. loadData reads the image cache and either navigates at once or hands
 * the file path to a BitmapLoadTask on a thread pool. That task writes countdown, bitmapData and
 * timeData and posts them over EventBus, and the two MAIN-thread subscribers apply them to the
 * views. The task reads resumed and finished to pause and stop, and jumpNext navigates at most
 * once.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.welcome.WelcomeImgCache;
import com.bratetix.commonapp.module.message.LoginHelper;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.router.PageRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomImgActivity extends BaseRouterActivity {
    private ImageView imageView;
    private TextView skipView;
    /**
     * Seconds left, decremented by the background task; onTimeNotify navigates once it reads zero
     * or less here.
     */
    int countdown = 3;
    private ArrayList<ImgItem> imgItems;
    private String skipText = "";
    private boolean showGuide;
    TimeData timeData;
    BitmapData bitmapData;
    private ExecutorService loadExecutor;

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageView = (ImageView) findViewById(R.id.iv_welcome);
        skipView = (TextView) findViewById(R.id.tv_skip);
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcomimg);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        skipView.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app rather than skipping ahead to the next page.
        App.getApp().exitApp(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_skip) {
            jumpNext();
        } else if (i == R.id.iv_welcome) {
            // Only the first cached item is shown, so its url is the one opened on tap; an empty
            // list or url does nothing.
            if (!ListUtil.isEmptyOrNull(imgItems)) {
                String url = imgItems.get(0).url;
                if (!StringUtil.isEmptyOrNull(url)) {
                    startActivity(IntentUtil.getExplorerIntent(url));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that events posted by work started during it already
        // reach this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (loadExecutor != null) {
            loadExecutor.shutdown();
            // shutdownNow interrupts the task's one-second sleep, which makes the task return
            // rather than keep posting.
            loadExecutor.shutdownNow();
            loadExecutor = null;
        }
        if (bitmapData != null) {
            if (bitmapData.bitmap != null) {
                if (!bitmapData.bitmap.isRecycled()) {
                    // The bitmap is recycled here; the task and onLoadBitmap both test isRecycled
                    // before using it.
                    bitmapData.bitmap.recycle();
                }
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        float w = DisplayUtil.getDisplayMetrics(this).widthPixels;
        float h = ScreenCache.getCache(getApplication()).screenHeight;
        float ibw = bitmap.getWidth();
        float ibh = bitmap.getHeight();
        // Scale to fit the screen width first; for example, a 1080x1920 screen and a 720x1080
        // image give scaleW 1.5 and a height of 1620.
        float scaleW = w / ibw;
        float targerH = ibh * scaleW;//缩放到适配宽度
        // Too short for the screen, so scale by height instead: 1920/1080 gives about 1280x1920,
        // wider than the screen but not distorted. A 720x1440 image would take the else branch at
        // 1080x2160.
        if (targerH < h) {//与屏幕高度不匹配,自动调整，不能变形
            float scaleH = h / ibh;
            targerH = h;
            ibw *= scaleH;
            imageView.getLayoutParams().width = (int) ibw;
            imageView.getLayoutParams().height = (int) targerH;
        } else {
            imageView.getLayoutParams().width = (int) w;
            imageView.getLayoutParams().height = (int) targerH;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeNotify(TimeData timeData) {
        if (timeData == null) {
            return;
        }
        // Shows the posted time, while the navigation check reads the shared countdown field.
        skipView.setText(this.skipText+" " + timeData.time);
        if (countdown <= 0) {
            jumpNext();
        }
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        showGuide = intent.getBooleanExtra("SHOWGUIDE", false);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Loaded before the task starts, so the label prefix is ready for the first timer event.
        this.skipText=getResources().getString(R.string.Welcome_txt_skip);
        //加载数据
        imgItems = WelcomeImgCache.getCache(getApplication());
        if (ListUtil.isEmptyOrNull(imgItems)) {
            jumpNext();
        } else {
            // Uses the localfile path stored by WelcomeImgLoader; a missing file, such as after a
            // failed download, skips straight on.
            File file = new File(imgItems.get(0).localfile);
            if (file.exists()) {
                startLoadBitmap(file.getAbsolutePath());
            } else {
                jumpNext();
            }
        }
    }

    private void startLoadBitmap(String imagePath) {
        if (loadExecutor == null) {
            // Created lazily and shut down in onDestroy.
            loadExecutor = Executors.newCachedThreadPool();
        }
        loadExecutor.submit(new BitmapLoadTask(this, imagePath));
    }


    /**
     * Set by jumpNext; the task's loop stops once it sees true.
     */
    boolean finished = false;

    /**
     * True while the page is in front; the countdown thread waits while it is false.
     */
    volatile boolean resumed = false;

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the task stops counting while the page is hidden.
        resumed = false;
        super.onPause();
    }

    private void jumpNext() {
        // Guards against navigating twice, for example when skip is tapped while the countdown
        // reaches zero.
        if (finished) {
            return;
        }
        finished = true;
        // SHOWGUIDE wins over login state; otherwise a user who fails checkLoginUser goes to the
        // login page.
        if (showGuide) {
            PageRouter.getActivity("GUIDEACTIVITY").open(this, null);
        } else {
            if (!UserManager.checkLoginUser(getApplication(), false)) {
                PageRouter.getActivity("LOGINACTIVITY").open(this, null);
            } else {
                LoginHelper.enterMain(this, UserCache.getInstance().getCache());
            }
        }
        finish();
    }

}
