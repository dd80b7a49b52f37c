/*
 * Shows a full-screen, swipeable viewer for one or more pictures passed in the intent, with a
 * download button and an optional view-once countdown. parseIntent builds the picture list, and
 * initData hands it to the banner through a pager adapter whose pages are LargePicFragment
 * instances. updateReviewVisibility then chooses between the download button and the view-once
 * panel. startTimer runs ProgressTicker on a background thread, which advances elapsedMs and posts
 * through EventBus. onProgressChange then moves the ring on the main thread and closes the screen
 * once the limit passes. A download either copies a local file on a new thread or goes through
 * HttpHelper.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.message.chat.PicReviewCountItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BasePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargePicActivity extends BaseRouterActivity {

    /**
     * Index of the page shown first; read from the POSITION extra (default 0) and applied by
     * banner.setCurrentItem in initData.
     */
    private int position;
    private ArrayList<PicItem> picList; // 当前Activity展示的图片列表
    private PicItem picItem; // 如果当前Activity图片列表为空，但包含单张图片，则展示此图


    private boolean selfAvatar; // 标是是不是自己的头像，如果是自己头像，则隐藏下载按钮
    RelativeLayout backLayout;
    private RelativeLayout downloadLayout;
    private ConvenientBanner banner;
    PicReviewCountItem reviewCountItem; // 图片的可浏览次数
    /**
     * Copied once from reviewCountItem in parseIntent and left at 0 when no item is passed, which
     * makes updateReviewVisibility show the download button; consumeReview lowers the item's own
     * field, not this copy.
     */
    private int reviewCount; // 这张图片可浏览次数
    RelativeLayout reviewOnceLayout;
    CircleProgressBar countProgressBar; // CountDownProgressBar
    private CountDownTimer countDownTimer;
    private boolean screenShot = false; // 标识是否截过屏
    boolean enabled=true;
    private int maxCountdownMs = 5000; // 进度条最大时长
    private int elapsedMs = 0; // 进度条已运行时长
    private int tickIntervalMs = 250; // 倒计时频率
    /**
     * Created lazily in startTimer; being single-threaded, ticks never run concurrently with each
     * other.
     */
    private ScheduledExecutorService scheduler;
    /**
     * One shared instance is posted on every tick; it carries no data and only serves as the event
     * type onProgressChange subscribes to.
     */
    private ProgressData progressData = new ProgressData();


    @Override
    protected void findViews(Bundle savedInstanceState) {
        // initListeners and initData dereference these fields, so they are null until this has
        // run.
        backLayout = (RelativeLayout) findViewById(R.id.backRL);
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadRL);
        banner = (ConvenientBanner) findViewById(R.id.cb_photo);
        reviewOnceLayout = (RelativeLayout) findViewById(R.id.rl_review_once);
        countProgressBar = (CircleProgressBar) findViewById(R.id.cpb_count_time);

    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largepic);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        reviewOnceLayout.setOnTouchListener(new ReviewTouchListener(this));
    }

    /**
     * Only the back and download taps are routed here; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.downloadRL:
                downloadPic();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the activity a subscriber while the base
        // onCreate is still running.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Shutting the scheduler down here stops ProgressTicker from posting after the screen is
        // gone.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Picks the success or failure string, formats it with the target path and shows it through
     * showError in both cases.
     */
    final void onPicSaved(boolean ok, String target) {
        showError(getResources().getString(ok ? R.string.largepic_save_ok : R.string.largepic_save_failed, target));
    }

    private void downloadPic() {
        if (picList == null) {
            return;
        }
        // A single picture has looping turned off in initData, so index 0 is used directly;
        // otherwise the banner's current page is saved.
        int pos = picList.size() == 1 ? 0 : banner.getCurrentItem();
        PicItem p = picList.get(pos);
        String picPath = p.getLargeUrl();
        if (StringUtil.isEmptyOrNull(picPath)) {
            return;
        }
        // The target becomes the external storage path plus /download/<current milliseconds>.jpg,
        // so each save gets a new name.
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        String filename = "/download/" + DateUtil.getCurrentMS() + ".jpg";
        String target = sdpath + filename;
        // Anything that is not a URL is treated as a local file and copied on a plain new thread;
        // URLs are fetched by HttpHelper with a callback that holds the same target.
        if (!StringUtil.isURL(picPath)) {
            new Thread(new CopyPicRunnable(this, picPath, target)).start();
        } else {
            HttpHelper.getInstance(getApplication()).downloadFile(picPath, target, new PicDownloadCallback(this, target));
        }
    }

    /**
     * Schedules ProgressTicker at a fixed tickIntervalMs rate with no initial delay, uses up one
     * view through consumeReview, then resets the ring to 0 out of maxCountdownMs.
     */
    final void startTimer() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.scheduleAtFixedRate(new ProgressTicker(), 0, tickIntervalMs, TimeUnit.MILLISECONDS);
        consumeReview(reviewCountItem);
        elapsedMs = 0;
        countProgressBar.setProgress(elapsedMs);
        countProgressBar.setMax(maxCountdownMs);
    }

    /**
     * shutdownNow also cancels the pending fixed-rate ticks; the elapsed time and the ring both go
     * back to 0.
     */
    final void stopTimer() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        elapsedMs = 0;
        countProgressBar.setProgress(elapsedMs);
    }

    // 必须有subscription否则无法接收发现的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData t) {
        // The event payload is ignored and elapsedMs is read directly; with 5000 ms and 250 ms
        // ticks, the 20th tick reaches 5000 and is still drawn, and the 21st (5250) stops the
        // timer and closes the screen.
        if (elapsedMs > maxCountdownMs) {
            stopTimer();
            finish();
        } else {
            countProgressBar.setProgress(elapsedMs);
        }

    }
    /**
     * Runs on the scheduler thread, so it only advances the counter and posts; all view work is
     * left to onProgressChange on the main thread, because views must not be touched from a
     * background thread.
     */
    private class ProgressTicker implements Runnable {
        @Override
        public void run() {
            elapsedMs = elapsedMs + tickIntervalMs;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Empty marker type used only to route tick posts to onProgressChange.
     */
    private class ProgressData implements Serializable {

    }

    /**
     * For example, a count of 1 shows the view-once panel and hides download. A count of 0 removes
     * the panel (GONE); download is then shown, except for one's own avatar, where it stays
     * INVISIBLE and keeps its space.
     */
    private void updateReviewVisibility(int reviewCount) {
        if (reviewCount > 0) {
            // 仅浏览一次显示.下载隐藏
            reviewOnceLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.INVISIBLE);
        } else {
            // 其它情况显示下载,隐藏仅浏览一次
            reviewOnceLayout.setVisibility(View.GONE);
            if (selfAvatar) {
                downloadLayout.setVisibility(View.INVISIBLE);
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads the extras POSITION, LIST, PICPATH, reviewcount and is_self_avatar.
        position = intent.getIntExtra("POSITION", 0);
        picList = (ArrayList<PicItem>) intent.getSerializableExtra("LIST");// 当前Activity展示的图片列表
        picItem = (PicItem) intent.getSerializableExtra("PICPATH");// 如果当前Activity图片列表为空，但包含单张图片，则展示此图
        reviewCountItem = (PicReviewCountItem) intent.getSerializableExtra("reviewcount");
        if (reviewCountItem != null) {
            reviewCount = reviewCountItem.reviewCount;
        }
        // When the list is missing or empty but a single picture was passed, a one-item list is
        // built from that picture.
        if ((picList == null || picList.size() == 0) && picItem != null) {
            picList = new ArrayList<>();
            picList.add(picItem);
        } else {
            // Nulls are gathered first and removed afterwards, because removing from picList while
            // the for-each loop walks it would throw ConcurrentModificationException; removeAll
            // then drops every null entry.
            ArrayList<PicItem> bad = new ArrayList<>();
            for (PicItem p : picList) {
                if(p==null) {
                    bad.add(p);
                }
            }
            picList.removeAll(bad);
        }
        selfAvatar = intent.getBooleanExtra("is_self_avatar", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PicPagerAdapter adapter = new PicPagerAdapter(this, getSupportFragmentManager(), picList);
        banner.setAdapter(adapter);
        // A single picture hides the indicator dots and turns looping off; several pictures get
        // off/on dot drawables centred at the bottom and looping on.
        if (picList.size() == 1) {
            banner.setPointViewVisible(false);
            banner.setCanLoop(false);
        } else {
            banner.setPointViewVisible(true);
            banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, picList.size());
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.setIndicatorBackground(R.drawable.shape_largepic_indecator_bg);
            banner.setCanLoop(true);
        }
        // The start page is set only after the adapter is attached, and the download/view-once
        // choice is made last.
        banner.setCurrentItem(position);
        updateReviewVisibility(reviewCount);
    }

    /**
     * Builds one LargePicFragment per list item through the constructor that also stores the item
     * in the fragment's arguments.
     */
    private class PicPagerAdapter extends BasePagerAdapter<LargePicFragment, PicItem> {
        public PicPagerAdapter(Context context, FragmentManager fm, ArrayList<PicItem> list) {
            super(context, fm, list);
        }

        @Override
        public LargePicFragment createFragment(int position) {
            LargePicFragment largePicFragment = new LargePicFragment((PicItem) getListItem(position));
            return largePicFragment;
        }
    }

    /**
     * Without a reviewcount extra nothing happens. Otherwise the remaining count drops by one (1
     * becomes 0), the screenshot flag is copied, and the item is posted so any PicReviewCountItem
     * subscriber gets the new count.
     */
    private void consumeReview(PicReviewCountItem reviewItem) {
        if (reviewItem != null) {
            reviewItem.reviewCount--;
            reviewItem.isScreenShot = screenShot;
            EventBus.getDefault().post(reviewItem);
        }
    }


}
