/*
 * Shows flying-message banners that slide in from the right, stay for a while, then slide off to
 * the left. The view is a vertical stack of a top spacer, a weighted FrameLayout and a bottom
 * spacer; setTopY and setBottomY size the spacers, so banners fly in the band between them. addMsg
 * submits a FlyMsgSubmitTask to an executor. loadItem does the blocking part: it downloads the
 * background image if it is not on disk, decodes it into bitmapCache under a lock and posts the
 * item on EventBus. onCallToShowFlyMsg receives the item on the main thread and builds, places and
 * animates a FlyMsgItemView. register has to be called before banners can appear; destroy
 * unregisters, stops the executor and recycles the cached bitmaps.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpCallback;
import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通飞屏显示控件
 */
public class NormalFlyMsgView extends LinearLayout {
    /**
     * Spacer heights in pixels; the container height is computed as getHeight() - topY - bottomY.
     */
    private int topY = 0;
    private int bottomY = 0;
    private View topSpacer;
    private FrameLayout flyContainer;
    private View bottomSpacer;
    /**
     * Read from the style, -1 when absent; a positive value overrides any top height passed to
     * setTopY.
     */
    private int fixedTop;
    private ExecutorService executor;
    /**
     * Volatile because loadItem reads it on worker threads while destroy sets it on another
     * thread.
     */
    private volatile boolean released = false;
    /**
     * -1 means no bottom height has been applied yet, so the first setBottomY call moves no
     * banners.
     */
    private int lastBottomY = -1;
    FlyMsgListener listener;
    /**
     * Both maps are keyed by filename, guarded by `this` and created lazily in loadItem, so they
     * stay null until the first successful file check.
     */
    HashMap<String, Bitmap> bitmapCache;
    HashMap<String, Integer> refCounts;
    /**
     * Holds the absolute temp paths of downloads in progress, and also serves as the monitor that
     * waiting threads use.
     */
    private ArrayList<String> downloading = new ArrayList<>();

    public NormalFlyMsgView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NormalFlyMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs, 0, 0);
        initViews();
    }

    public NormalFlyMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NormalFlyMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyle(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Resets released so addMsg accepts messages again after destroy.
     */
    public void register() {
        EventBus.getDefault().register(this);
        released = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFlyMsg(FlyMsgItem item) {
        // Only items whose scroll flag is "0" are shown; addMsg filters on the same value.
        if (!"0".equals(item.getTxtScroll())) {
            return;
        }
        // Forces the container to fill the band, e.g. a height of 1000 with topY 100 and bottomY
        // 300 gives 600. sH takes the new value at once because no layout pass has run yet.
        int sH = flyContainer.getHeight();
        int floatHeight = getHeight() - topY - bottomY;
        if (sH != floatHeight) {
            ViewGroup.LayoutParams params = flyContainer.getLayoutParams();
            params.height = floatHeight;
            flyContainer.setLayoutParams(params);
            sH = floatHeight;
        }
        Bitmap bitmap;
        // The bitmap can be null if destroy has cleared the cache; it is passed to setData as it
        // is.
        synchronized (this) {
            bitmap = bitmapCache.get(item.filename);
        }
        FlyMsgItemView fm_v = new FlyMsgItemView(getContext());
        fm_v.setScreenWidth(getWidth());
        fm_v.setData(item, bitmap);
        flyContainer.addView(fm_v);
        // Clicks are set up only when a listener exists; items without a skip room number are
        // disabled. Without a listener the enabled state is left alone.
        if (listener != null) {
            if (!StringUtil.isEmptyOrNull(item.skiproomnumber)) {
                fm_v.setEnabled(true);
                fm_v.setOnClickListener(new FlyMsgClickListener(this, item));
            } else {
                fm_v.setEnabled(false);
            }
        }
        int sW = flyContainer.getWidth();
        float f = sW;
        // The start X defaults to the container's right edge; hor_ini_pos is a percentage, e.g. 50
        // with width 1080 gives 540. A non-numeric value throws NumberFormatException.
        if (!StringUtil.isEmptyOrNull(item.hor_ini_pos)) {
            int align = Integer.valueOf(item.hor_ini_pos).intValue();
            float alignF = (align*1.0F) / 100;
            f = alignF*sW;
        }
        // The end point is two container widths left of the origin, so wide banners fully leave
        // the screen.
        float endx = -sW * 2;
        fm_v.setTranslationX(f);
        float py = item.positiony;
        // A value in 0..100 is a percentage of the band height, clamped so the banner's bottom
        // stays inside: with sH 600, py 90 and height 100, top 540 becomes 500. Other values pick
        // a random Y between a tenth and three fifths of sH, i.e. 60..360 for 600.
        if (py >= 0 && py <= 100) {
            int top = (int) (sH * py / 100);
            if (fm_v.getMyHeight() + top > sH) {
                top = sH - fm_v.getMyHeight();
            }
            fm_v.setTranslationY(top);
        } else {
            int start = sH / 10 * 1;
            int end = sH / 5 * 3;
            fm_v.setTranslationY((int) (start + Math.random() * (end - start)));
        }

        // Three phases run in sequence: a 1 s slide from f to 0, a 0-to-0 animator that only waits
        // for staytime ms, then a 1 s slide to endx. Version 2 items also get
        // FlyMsgAnimatorListener on the slide-in phase.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator obj1 = ObjectAnimator.ofFloat(fm_v, "translationX", f, 0);
        boolean isV2 = item.getVersion() == 2;
        if (isV2) {
            obj1.addListener(new FlyMsgAnimatorListener(this, fm_v));
        }
        obj1.setDuration(1000);
       ObjectAnimator obj2 =  ObjectAnimator.ofFloat(fm_v, "translationX", 0, 0);
       obj2.setDuration(item.staytime);
        ObjectAnimator obj3 =  ObjectAnimator.ofFloat(fm_v, "translationX", 0, endx);
        obj3.setDuration(1000);
        set.addListener(new FlyMsgSetListener(this, fm_v, item));
        set.playSequentially(obj1,obj2,obj3);
        set.start();
    }

    public static class FlyMsgListener {

        public void onSkip(FlyMsgItem item) {

        }
    }

    /**
     * When the bottom spacer grows, banners already shown move up by the same amount, e.g. 100 to
     * 400 gives offset 300: a child at 500 moves to 200, and a child at 250 stays put because it
     * is not above the offset. Shrinking moves nothing.
     */
    public void setBottomY(int spacerHeight) {
        this.bottomY = spacerHeight;
        if (bottomSpacer != null) {
            ViewGroup.LayoutParams params = bottomSpacer.getLayoutParams();
            params.height = this.bottomY;
            bottomSpacer.setLayoutParams(params);
            if (lastBottomY >= 0) {
                // 底部变高时，把已显示的飞屏向上移动相同距离
                int offset = this.bottomY - lastBottomY;
                if (offset > 0) {
                    int childCount = flyContainer.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View child = flyContainer.getChildAt(index);
                        if (child.getTranslationY() > offset) {
                            child.setTranslationY(child.getTranslationY() - offset);
                        }
                    }
                }
            }
            lastBottomY = this.bottomY;
        }
    }

    public void setListener(FlyMsgListener listener) {
        this.listener = listener;
    }

    /**
     * fixedTop, when positive, takes the place of the value passed in.
     */
    public void setTopY(int spacerHeight) {
        this.topY = spacerHeight;
        if (fixedTop > 0) {
            this.topY = fixedTop;
        }
        if (topSpacer != null) {
            ViewGroup.LayoutParams params = topSpacer.getLayoutParams();
            params.height = this.topY;
            topSpacer.setLayoutParams(params);
        }
    }

    /**
     * A new pool is created if destroy has shut the old one down.
     */
    private void submitTask(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new FlyMsgSubmitTask(this, extra, flyMsgItem));
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // The null checks keep children from being added twice. topY is still 0 here unless
        // fixedTop is set, because the setters have not run yet.
        if (topSpacer == null) {
            topSpacer = new View(getContext());
            if (fixedTop > 0) {
                topY = fixedTop;
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, topY);
            addView(topSpacer, params);
        }
        if (flyContainer == null) {
            flyContainer = new FrameLayout(getContext());
            // A height of 0 with weight 1 makes the container take the space left between the
            // spacers.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            addView(flyContainer, params);
        }
        if (bottomSpacer == null) {
            bottomSpacer = new View(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, bottomY);
            addView(bottomSpacer, params);
        }

    }

    private void readStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormalFlyMsgView, defStyleAttr, 0);
        // fixedTop becomes -1 when the attribute is absent, so the fixedTop > 0 checks do nothing.
        fixedTop = array.getDimensionPixelSize(1, -1);
        array.recycle();
    }

    /**
     * shutdownNow interrupts running tasks. The bitmaps are recycled under the same lock that
     * loadItem holds while decoding, so recycling and decoding never overlap.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        released = true;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        synchronized (this) {
            if (refCounts != null) {
                refCounts.clear();
            }
            if (bitmapCache != null) {
                for (Bitmap bitmap : bitmapCache.values()) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                bitmapCache.clear();
            }
        }
    }

    public void addMsg(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        // Messages are filtered before a worker is used, and are dropped once destroy has run.
        if (!"0".equals(extra.getTextscroll())) {
            return;
        }
        if (released) {
            return;
        }
        submitTask(extra, flyMsgItem);
    }

    final void loadItem(FlyMsgItem flyMsgItem) {
        if(downloading==null){
            downloading = new ArrayList<>();
        }
        // The filename is appended to both directories. A name that resolves outside them, e.g.
        // one containing "..", marks the item as failed before any network call.
        File file = new File(AppConfig.IMAGE_CACHE_DIR + flyMsgItem.filename);
        File tempFile = new File(AppConfig.DOWNLOAD_TEMP_DIR + flyMsgItem.filename);
        if (!isInsideDir(AppConfig.IMAGE_CACHE_DIR, file) || !isInsideDir(AppConfig.DOWNLOAD_TEMP_DIR, tempFile)) {
            flyMsgItem.success = false;
            return;
        }
        // Set to true up front, so a file already on disk counts as a success without a download.
        flyMsgItem.bg_file = file.getAbsolutePath();
        flyMsgItem.success = true;
        if (!file.exists()) {
            // 同一文件正在下载时等待
            synchronized (downloading) {
                while (downloading.size()>0&&downloading.contains(tempFile.getAbsolutePath())){
                    try {
                        downloading.wait(100);
                    } catch (InterruptedException e) {
                    }
                }
                downloading.add(tempFile.getAbsolutePath());
            }
            // Downloads into the temp directory and copies to the cache path only when the
            // download succeeded.
            boolean result = HttpHelper.getInstance(App.getApp()).downloadFile(flyMsgItem.bg_url, tempFile.getAbsolutePath(), new HttpCallback());
            if (result) {
                boolean copyResult = FileUtil.copyFileResult(tempFile.getAbsolutePath(), file.getAbsolutePath());
                if (copyResult) {
                    flyMsgItem.success = true;
                } else {
                    flyMsgItem.success = false;
                }
            } else {
                flyMsgItem.success = false;
            }
            // The path is released on success and on failure alike, so waiting threads can
            // continue.
            synchronized (downloading) {
                downloading.remove(tempFile.getAbsolutePath());
            }
        }
        if (flyMsgItem.success) {
            Bitmap bitmap;
            synchronized (this) {
                // Checked under the lock, so no bitmap is added after destroy has cleared the
                // cache.
                if (released) {
                    return;
                }
                if(bitmapCache==null){
                    bitmapCache = new HashMap<>();
                }
                if(refCounts==null){
                    refCounts = new HashMap<>();
                }
                // The count starts at 1 for a new or non-positive entry, and otherwise goes up by
                // one for each load of that file.
                Integer refCount = refCounts.get(flyMsgItem.filename);
                if(refCount==null||refCount<=0){
                    refCount = 1;
                }else{
                    refCount++;
                }
                refCounts.put(flyMsgItem.filename,refCount);

                bitmap = bitmapCache.get(flyMsgItem.filename);
                // Each filename is decoded only once. A decoding error is swallowed and leaves
                // bitmap null, so the item is not posted.
                if(bitmap==null){
                    try {
                        bitmap = BitmapUtil.getBitmapHD(flyMsgItem.bg_file);
                        bitmapCache.put(flyMsgItem.filename,bitmap);
                    }catch (Throwable e){

                    }
                }
            }
            // Posted only when a bitmap exists; EventBus delivers it to onCallToShowFlyMsg on the
            // main thread.
            if(bitmap!=null) {
                EventBus.getDefault().post(flyMsgItem);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links. A separator is appended to the base so that
     * "/cache2/x" does not match the base "/cache". An IOException counts as outside the
     * directory.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


}
