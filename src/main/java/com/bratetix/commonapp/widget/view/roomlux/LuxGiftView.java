/*
 * Downloads, unpacks and plays animated gift effects inside a RelativeLayout. Requests go through
 * submitGiftTask to a lazily made thread pool; loadGift looks the id up in the gift or mount
 * cache, refreshes the unpacked folder when its config version differs, and prepareGift reads
 * config.ini to build a LuxGift for queueGift. queueGift appends to pendingGifts under this
 * object's lock and calls playGift directly when nothing is playing; playGift hands the gift to a
 * flash, plist, SVGA or image-path player. The playing flag and pendingGifts are shared across
 * threads. Path gifts send PathImageDrawData over EventBus, so register() must be called for their
 * images to appear.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomlux.path.ImagePathFix;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageDrawData;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.live.entity.SGGInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.FlashGLView;
import lib.flashsupport.drawer.FlashSpriteSheetDrawer;
import lib.flashsupport.drawer.PlistSpriteSheetDrawer;
import lib.flashsupport.entity.PlistFrameInfo;
import lib.flashsupport.parser.PListArray;
import lib.flashsupport.parser.PListDict;
import lib.flashsupport.parser.PListParser;
import lib.flashsupport.spritesheet.FlashSpriteSheet;
import lib.okhttp.simple.HttpCallback;
import lib.util.DataTransUtil;
import lib.util.DisplayUtil;
import lib.util.FileUtil;
import lib.util.ListUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LuxGiftView extends RelativeLayout {

    /**
     * Read from index 0 of the LuxGiftView styleable, default true; playGift plays a gift's mp3
     * only while this is set.
     */
    private boolean soundEnabled = true;
    /**
     * Only ever false here, so every constructor builds the child views; if it were true,
     * ensureViews would build them on demand.
     */
    private boolean skipInit = false;
    FlashGLView flashView;
    SVGAImageView svgaView;
    /**
     * Set from the gift's repeat value just before SVGA decoding starts; it is package-visible, as
     * are the other fields without a modifier.
     */
    int repeatCount;
    private View contentView;
    private ArrayList<Gift> gifts;
    private ArrayList<HorseGroup> horseGroups;
    /**
     * Gift ids whose download is in progress; markLoading uses it as a per-id gate, so two loads
     * of one id run one after the other.
     */
    private ArrayList<String> loadingIds;

    private SVGAParser svgaParser;
    private ExecutorService executor;
    /**
     * Queue of prepared gifts, guarded by synchronized(this) in queueGift and clearQueue; the gift
     * that queueGift starts is also added here.
     */
    ArrayList<LuxGift> pendingGifts;

    /**
     * Set true by queueGift when it starts a gift; cleared by playGift when animations are off, or
     * by scheduleNextGift when no executor exists.
     */
    boolean playing = false;
    SVGAVideoEntity svgaVideo;
    /**
     * One instance, reused for every EventBus post made by playImagePath.
     */
    private PathImageDrawData pathDrawData;
    private ArrayList<ImageView> pathImageViews;


    private boolean animEnabled = true;
    private boolean mp3Enabled = true;
    private SVGAParser.ParseCompletion parseCompletion;
    private SVGACallback svgaCallback;

    public LuxGiftView(Context context) {
        super(context);
        // With skipInit false this always builds the views, so contentView is non-null once
        // construction ends.
        if (skipInit) {
            return;
        }
        initViews();

    }

    public LuxGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the views are built, so soundEnabled is already set when the
        // first gift can play.
        readAttributes(context, attrs, 0, 0);
        if (skipInit) {
            return;
        }
        initViews();
    }

    public LuxGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        if (skipInit) {
            return;
        }
        initViews();
    }

    @RequiresApi(api = 21)
    public LuxGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (skipInit) {
            return;
        }
        initViews();
    }

    /**
     * Removes every ImageView added by onDrawPathImage and empties the list; it does nothing when
     * no path image was ever drawn.
     */
    private void clearPathImages() {
        if (!ListUtil.isEmptyOrNull(pathImageViews)) {
            for (ImageView iv : pathImageViews) {
                removeView(iv);
            }
            pathImageViews.clear();
        }
    }

    /**
     * Inflates without attaching and then adds the root, so contentView becomes one child; the
     * public play methods test contentView for null to tell whether setup has run.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_flashview, this, false);
        flashView = (FlashGLView) contentView.findViewById(R.id.flashview);
        svgaView = contentView.findViewById(R.id.svgaview);
        addView(contentView);
    }

    /**
     * Builds the views only when they are still missing; an exception during inflation is ignored
     * and contentView stays null.
     */
    final void ensureViews() {
        if (contentView == null) {
            try {
                initViews();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Made once and reused for every SVGA decode; it is handed this view.
     */
    private SVGAParser.ParseCompletion getParseCompletion() {
        if (parseCompletion == null) {
            parseCompletion = new LuxGiftParseCallback(this);
        }
        return parseCompletion;
    }

    final SVGACallback getSvgaCallback() {
        if (svgaCallback == null) {
            svgaCallback = new SvgaCallbackImpl(this);
        }
        return svgaCallback;
    }


    /**
     * Used when a plist, flash or SVGA file fails to load. With no executor (before any load, or
     * after release) it only marks the view idle; otherwise it submits a LuxGiftQueueRunner built
     * with this view.
     */
    final void scheduleNextGift() {
        if (executor == null) {
            playing = false;
        } else {
            executor.submit(new LuxGiftQueueRunner(this));
        }
    }

    /**
     * Same steps as scheduleNextGift, reached when a path animation posts its clear event.
     */
    final void finishPathAnimation() {
        if (executor == null) {
            playing = false;
        } else {
            executor.submit(new LuxGiftQueueRunner(this));
        }
    }

    /**
     * Runs on the main thread because playImagePath posts from a pool thread. Each event either
     * clears all path images or adds one 60dp ImageView centred on nowpath: if dip2px returns 180,
     * the view is shifted by nowpath minus 90 on each axis.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawPathImage(PathImageDrawData pathImageDrawData) {
        if (pathImageDrawData.clear) {
            clearPathImages();
            finishPathAnimation();
        } else {
            if (pathImageViews == null) {
                pathImageViews = new ArrayList<>();
            }
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = DisplayUtil.dip2px(60, getContext());
            LayoutParams lp = new LayoutParams(size, size);
            iv.setTranslationX(pathImageDrawData.nowpath.x - size / 2);
            iv.setTranslationY(pathImageDrawData.nowpath.y - size / 2);
            addView(iv, lp);
            ImageLoader.loadImage(getContext(), iv, ApiUrls.getImgUrl(pathImageDrawData.giftimg));
            pathImageViews.add(iv);
        }
    }

    /**
     * Must be called before path gifts are played, otherwise onDrawPathImage gets no events and
     * the clear step never calls finishPathAnimation.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public boolean isMp3Enabled() {
        return mp3Enabled;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Does nothing before the views exist, which avoids touching a null flashView.
     */
    public void pause() {
        if (contentView == null) {
            return;
        }
        flashView.onPause();
    }

    public void resume() {
        if (contentView == null) {
            return;
        }
        flashView.onResume();
    }

    /**
     * Stops the pool, interrupting its tasks, and sets it to null, so a later scheduleNextGift
     * only clears playing, and the next play request makes a new pool. The queue, path images,
     * SVGA animation, decoded SVGA data and the shared media player are then stopped or released.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        executor = null;
        clearQueue();
        clearPathImages();
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
        if (svgaVideo != null) {
            svgaVideo.release();
        }
        MediaPlayerUtil.getInstance().stop();
    }

    /**
     * Sends playGiftId with first=false for every cached gift and mount id, skipping null entries
     * and null horse lists. Each then goes through the normal download and prepare path.
     */
    public void loadAllGifts() {

        if (gifts == null) {
            gifts = GiftCache.getGiftCache(App.getApp());
        }
        for (Gift gift : gifts) {
            if (gift != null) {
                playGiftId(gift.id);
            }
        }

        if (horseGroups == null) {
            horseGroups = ZuoJiaCache.getCache(App.getApp());
        }

        for (HorseGroup horseGroup : horseGroups) {
            if (horseGroup != null && horseGroup.horses != null) {
                for (HorseItem horse : horseGroup.horses) {
                    if (horse != null) {
                        playGiftId(horse.id);
                    }
                }
            }
        }

    }

    /**
     * The cached pool starts threads as needed, so loads for different ids run at the same time;
     * ids that repeat wait inside loadGift.
     */
    private void submitGiftTask(String giftid, String giftimg, boolean first, ArrayList<ArrayList<Float>> imgspath) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new GiftLoadTask(this, giftid, giftimg, first, imgspath));
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    public void setMp3Enabled(boolean mp3Enabled) {
        this.mp3Enabled = mp3Enabled;
    }

    /**
     * Runs only when animations are on or the gift is marked first. Without screen points it tries
     * up to three times, waiting 250 ms after a missing config.ini or a read error. An empty mode
     * picks plist or flash by whether size_x is present; otherwise "plist", "fla" or "svga" select
     * the file. For example, {"mode":"fla","size_x":4,"repeat":2} gives the .flajson path, scale 4
     * and repeat 2. A gift with points skips config.ini and is queued at once.
     */
    private void prepareGift(String giftid, String giftimg, boolean first, ArrayList<ImagePathFix> imgspath) {
        boolean prepared = false;//是否已经准备完成可以播放了
        if (animEnabled || first) {//如果没有开启动画显示，就不去解析文件了
            for (int i = 0; i < 3; i++) {
                if (prepared == false) {
                    if (ListUtil.isEmptyOrNull(imgspath)) {
                        File configFile = new File(AppConfig.GIFT_DIR + giftid + "/config.ini");
                        if (!configFile.exists()) {
                            Log.d("LuxGiftView", "config not exists");
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                            }
                            continue;
                        }
                        LuxGift luxGift = new LuxGift();
                        try {
                            String jsonfig = new String(DataTransUtil.File2byte(configFile.getAbsolutePath()), StandardCharsets.UTF_8);
                            JSONObject object = new JSONObject(jsonfig);
                            String mode = object.optString("mode");
                            int repeat = object.optInt("repeat");
                            luxGift.giftid = giftid;
                            if (StringUtil.isEmptyOrNull(mode)) {
                                String size_x = object.optString("size_x");
                                if (StringUtil.isEmptyOrNull(size_x)) {
                                    luxGift.plist = AppConfig.GIFT_DIR + giftid + "/" + giftid + ".plist";
                                    luxGift.repeat = repeat;
                                } else {
                                    // A non-numeric size_x throws here; the catch below logs it,
                                    // waits, and lets the loop retry.
                                    int s = Integer.valueOf(size_x);
                                    luxGift.flajson = AppConfig.GIFT_DIR + giftid + "/" + giftid + ".flajson";
                                    luxGift.repeat = repeat;
                                    luxGift.scale = s;
                                }
                            } else {
                                if ("plist".equals(mode)) {
                                    luxGift.plist = AppConfig.GIFT_DIR + giftid + "/" + giftid + ".plist";
                                    luxGift.repeat = repeat;
                                } else if ("fla".equals(mode)) {
                                    int s = object.optInt("size_x");
                                    luxGift.flajson = AppConfig.GIFT_DIR + giftid + "/" + giftid + ".flajson";
                                    luxGift.repeat = repeat;
                                    luxGift.scale = s;
                                } else if ("svga".equals(mode)) {
                                    luxGift.svga = AppConfig.GIFT_DIR + giftid + "/" + giftid + ".svga";
                                    luxGift.repeat = repeat;
                                }
                            }

                            // The mp3 path is set without checking the file; playGift checks that
                            // it exists before playing.
                            if (mp3Enabled) {
                                luxGift.mp3 = AppConfig.GIFT_DIR + giftid + "/" + giftid + ".mp3";
                            }
                            prepared = true;
                        } catch (Exception e) {
                            Log.d("LuxGiftView", e.toString());
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException ee) {
                            }
                        }
                        // Queues once, then leaves the loop; if all three attempts fail, nothing
                        // is queued.
                        if (prepared == true) {
                            queueGift(luxGift, first);
                            break;
                        }
                    } else {
                        LuxGift luxGift = new LuxGift();
                        luxGift.giftid = giftid;
                        luxGift.imgspath = imgspath;
                        luxGift.giftimg = giftimg;
                        queueGift(luxGift, first);
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only index 0 is read; defStyleRes is not passed on, because 0 is given as the default
        // style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LuxGiftView, defStyleAttr, 0);
        soundEnabled = ta.getBoolean(0, true);
        ta.recycle();
    }


    /**
     * Reads the sprite sheet plist into frame records. Bracketed values lose their braces and are
     * split on commas: a textureRect of "{{10,20},{30,40}}" gives x 10, y 20, width 30, height 40,
     * and a rotated frame swaps these to width 40, height 30. PNG paths are taken relative to the
     * plist's folder.
     */
    private void playPlist(String configPlist, int repeat) {
        ArrayList<PlistFrameInfo> results = new ArrayList<PlistFrameInfo>();
        File pliststFile = new File(configPlist);
        File pngPath = pliststFile.getParentFile();
        float width = 100f;
        float height = 100f;
        float maxy = 0f;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configPlist);
            PListDict listDict = (PListDict) PListParser.parse(fis);
            PListArray array = listDict.getPListArray("images");
            PListDict pListDict;
            PListArray subimages;
            int size;
            for (int i = 0, len = array.size(); i < len; i++) {
                pListDict = array.getPListDict(i);
                String png = pngPath.getAbsolutePath() + "/" + pListDict.getString("path");
                subimages = pListDict.getPListArray("subimages");
                size = subimages.size();
                for (int j = 0; j < size; j++) {
                    pListDict = subimages.getPListDict(j);
                    String rect = pListDict.getString("textureRect");
                    String offset = pListDict.getString("spriteOffset");
                    String source_size = pListDict.getString("spriteSourceSize");
                    source_size = source_size.replace("{", "").replace("}", "");
                    String[] sources = source_size.split(",");
                    // width and height keep the spriteSourceSize of the last frame read; these are
                    // the values the drawer receives.
                    width = Float.valueOf(sources[0]);
                    height = Float.valueOf(sources[1]);

                    PlistFrameInfo info = new PlistFrameInfo();
                    rect = rect.replace("{", "").replace("}", "");
                    String[] rects = rect.split(",");

                    info.x = Float.valueOf(rects[0]);
                    info.y = Float.valueOf(rects[1]);

                    offset = offset.replace("{", "").replace("}", "");
                    String[] offsets = offset.split(",");

                    boolean rotated = pListDict.getBool("textureRotated");
                    info.rotated = rotated;
                    if (info.rotated) {
                        info.width = Float.valueOf(rects[3]);
                        info.height = Float.valueOf(rects[2]);
                    } else {
                        info.width = Float.valueOf(rects[2]);
                        info.height = Float.valueOf(rects[3]);
                    }
                    info.name = pListDict.getString("name");
                    info.offx = Float.valueOf(offsets[0]);
                    // Flips the y offset: with a source height of 200, frame height 40 and offset
                    // y 5, offy is 155.
                    info.offy = height - info.height - Float.valueOf(offsets[1]);
                    info.transx = 0;
                    info.png = png;
                    results.add(info);

                    // maxy ends as the largest source height minus y offset over all frames, and
                    // is passed to the drawer.
                    float ty = height - Float.valueOf(offsets[1]);
                    if (ty > maxy) {
                        maxy = ty;
                    }
                }

            }
            // Orders frames by PlistFrameInfo's own comparison, which requires it to be
            // Comparable.
            Collections.sort(results);

            fis.close();
            fis = null;
        } catch (Exception e) {
            // Any parse problem, such as a missing key or a short split array, skips this gift and
            // moves the queue on.
            Log.d("LuxGiftView", e.toString());
            scheduleNextGift();
            return;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.d("LuxGiftView", e.toString());
                    scheduleNextGift();
                }
            }
        }

        DisplayObject sprite = new DisplayObject();
        // Plays repeat loops without endless looping; PlistEndCallback is given this view and the
        // sprite.
        sprite.with(new PlistSpriteSheetDrawer(maxy, width, height, PlistSpriteSheetDrawer.CANVAS_GRAVITY_CENTER, results)
                .spriteAnimationEndCallBack(new PlistEndCallback(this, sprite)).spriteLoopNum(repeat).spriteLoop(false)).tween().end();
        flashView.addChild(sprite);
    }

    /**
     * size_x is the target size computed in playGift as the view width divided by the gift's
     * scale; for example, 1080 and 4 give 270.
     */
    private void playFlash(String configfla, int repeat, float size_x) {
        DisplayObject sprite = new DisplayObject();
        FlashSpriteSheet ss = new FlashSpriteSheet();
        try {
            ss.parseJson(configfla);
        } catch (Exception e) {
            Log.d("LuxGiftView", e.toString());
            scheduleNextGift();
            return;
        }
        sprite.with(new FlashSpriteSheetDrawer(ss, size_x).spriteAnimationEndCallBack(new FlashEndCallback(this, sprite)).spriteLoopNum(repeat).spriteLoop(false)).tween().end();
        flashView.addChild(sprite);

    }

    /**
     * The gift id is used as the SVGA cache key, and completion goes to the shared parse callback;
     * only a missing file is caught here.
     */
    private void playSvga(String cacheKey, String svga, int repeat) {
        repeatCount = repeat;
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        try {
            svgaParser.decodeFromInputStream(DataTransUtil.File2Input(svga), cacheKey, getParseCompletion(), true);
        } catch (FileNotFoundException e) {
            Log.d("LuxGiftView", e.toString());
            scheduleNextGift();
        }

    }

    /**
     * Blocks the calling pool thread: 100 ms per point, plus 3 s after the last one. Twenty points
     * take about 5 s before the clear event is posted. An empty list posts nothing, but playGift
     * calls this only with a non-empty list.
     */
    private void playImagePath(ArrayList<ImagePathFix> imgspath, String giftimg) {
        if (pathDrawData == null) {
            pathDrawData = new PathImageDrawData();
        }
        pathDrawData.giftimg = giftimg;
        pathDrawData.imgspath = imgspath;
        int size = imgspath.size();
        for (int index = 0; index < size; index++) {
            ImagePathFix nowpath = imgspath.get(index);
            pathDrawData.clear = false;
            pathDrawData.nowpath = nowpath;
            EventBus.getDefault().post(pathDrawData);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            if (index == size - 1) {//最后一个坐标，等待3秒后清除图片，完成这个事件
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                pathDrawData.clear = true;
                EventBus.getDefault().post(pathDrawData);
            }
        }
    }

    /**
     * With animations off it empties the queue and goes idle without drawing. Otherwise the first
     * non-empty source wins, in the order flash, plist, SVGA, image path. Sound plays at volume
     * 0.2 alongside whichever visual runs, and playback errors are ignored.
     */
    void playGift(LuxGift gift) {
        if (!animEnabled) {
            clearQueue();
            playing = false;
            return;
        }
        if (!StringUtil.isEmptyOrNull(gift.flajson)) {
            Log.d("LuxGiftView", "play start: " + gift.giftid + " flash");
            playFlash(gift.flajson, gift.repeat, getWidth() / gift.scale);
        } else if (!StringUtil.isEmptyOrNull(gift.plist)) {
            Log.d("LuxGiftView", "play start: " + gift.giftid + " plist");
            playPlist(gift.plist, gift.repeat);
        } else if (!StringUtil.isEmptyOrNull(gift.svga)) {
            Log.d("LuxGiftView", "play start: " + gift.giftid + " svga");
            playSvga(gift.giftid, gift.svga, gift.repeat);
        } else if (!ListUtil.isEmptyOrNull(gift.imgspath)) {
            Log.d("LuxGiftView", "play start: " + gift.giftid + " path");
            playImagePath(gift.imgspath, gift.giftimg);
        }

        if (soundEnabled && !StringUtil.isEmptyOrNull(gift.mp3)) {
            File mp3 = new File(gift.mp3);
            if (mp3.exists()) {
                try {
                    MediaPlayerUtil.getInstance().play(mp3.getAbsolutePath(), 0.2f);
                } catch (Exception e) {
                }
            }

        }
    }

    public void playGiftId(String id) {
        // Before the views exist the request is posted to this view's message queue, so it runs
        // later on the UI thread.
        if (contentView == null) {
            post(new PlayGiftRunnable(this, id, null, false, null));
            return;
        }

        submitGiftTask(id, null, false, null);
    }

    /**
     * 动图礼物
     */
    public void playGiftInfo(SGGInfo gift) {
        if (contentView == null) {
            post(new PlayGiftRunnable(this, null, null, false, gift));
            return;
        }
        if (gift.isShaiZiGift()) {
            submitGiftTask(gift.getGiftid(), null, true, null);
        } else {
            submitGiftTask(gift.getGiftid(), null, false, gift.imgspath);
        }
    }

    public void playGiftIdOpt(String id, boolean first) {
        if (contentView == null) {
            post(new PlayGiftRunnable(this, id, null, first, null));
            return;
        }
        submitGiftTask(id, null, first, null);
    }

    /**
     * A non-empty image makes loadGift skip the cache lookup and use the image string as the
     * version.
     */
    public void playGiftWithImage(String id, String image) {
        if (contentView == null) {
            post(new PlayGiftRunnable(this, id, image, true, null));
            return;
        }
        submitGiftTask(id, image, true, null);
    }

    /**
     * Gifts whose isReady() is false are dropped. A first gift goes directly after the head, so
     * with [A,B,C] queueing D gives [A,D,B,C]. Starting is decided inside the lock but playGift is
     * called outside it, so only the caller that flips playing from false starts playback.
     */
    private void queueGift(LuxGift gift, boolean first) {
        if (!gift.isReady()) {
            return;
        }
        boolean start = false;
        synchronized (this) {
            if (pendingGifts == null) {
                pendingGifts = new ArrayList<>();
            }
            if (first) {
                if (pendingGifts.size() > 0) {
                    pendingGifts.add(1, gift);
                } else {
                    pendingGifts.add(gift);
                }
            } else {
                pendingGifts.add(gift);
            }
            if (!playing) {
                playing = true;
                start = true;
            }
        }
        if (start) {
            playGift(gift);
        }
    }

    public void clearQueue() {
        synchronized (this) {
            if (pendingGifts != null) {
                pendingGifts.clear();
            }
        }
    }

    /**
     * Synchronized so the check and the add happen as one step; it returns false while another
     * load holds this id.
     */
    private synchronized boolean markLoading(String giftid) {
        if (loadingIds.contains(giftid)) {
            return false;
        }
        loadingIds.add(giftid);
        return true;
    }


    /**
     * Waits, checking once a second, until no other load holds the id, then resolves the version
     * and file name. It searches the gift cache first and the mount cache second; only a newpwd of
     * "1" selects the new password. Download and unzip each get up to three tries. The id is
     * always released before prepareGift runs, including after an exception, so a waiting load of
     * the same id can then proceed and find the refreshed config.
     */
    void loadGift(String giftid, String giftimg, boolean first, ArrayList<ArrayList<Float>> imgspath) {
        String entryPoint = giftid;
        String image = "";

        synchronized (this) {
            if (loadingIds == null) {
                loadingIds = new ArrayList<>();
            }
        }
        while (!markLoading(giftid)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }

        ArrayList<ImagePathFix> pathFixes = null;
        try {
            String uptime = "";
            boolean newpwd = true;//默认使用新密码
            boolean find = false;
            // With no image, entryPoint becomes the cached getFileName() only for gifts without
            // points, and image takes the icon or images field.
            if (StringUtil.isEmptyOrNull(giftimg)) {
                if (gifts == null) {
                    gifts = GiftCache.getGiftCache(App.getApp());
                }
                for (Gift t : gifts) {
                    try {
                        if (giftid.equals(t.id)) {
                            uptime = t.uptime;
                            newpwd = "1".equals(t.newpwd) ? true : false;
                            find = true;
                            if (ListUtil.isEmptyOrNull(imgspath)) {
                                entryPoint = t.getFileName();
                            }
                            image = t.icon;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
                if (find == false) {
                    if (horseGroups == null) {
                        horseGroups = ZuoJiaCache.getCache(App.getApp());
                    }
                    for (HorseGroup group : horseGroups) {
                        for (HorseItem horse : group.horses) {
                            try {
                                if (giftid.equals(horse.id)) {
                                    uptime = horse.uptime;
                                    newpwd = "1".equals(horse.newpwd) ? true : false;
                                    find = true;
                                    if (ListUtil.isEmptyOrNull(imgspath)) {
                                        entryPoint = horse.getFileName();
                                    }
                                    image = horse.images;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

            } else {
                //带图片时用图片作为版本号
                uptime = giftimg;
                find = true;
            }
            // An id found in neither cache releases its gate and returns without queueing
            // anything.
            if (find == false) {
                synchronized (this) {
                    loadingIds.remove(giftid);
                }
                return;
            }
            if (ListUtil.isEmptyOrNull(imgspath)) {
                boolean needDown = true;
                File configFile = new File(AppConfig.GIFT_DIR + entryPoint + "/config.ini");
                if (configFile.exists()) {
                    try {
                        String jsonfig = new String(DataTransUtil.File2byte(configFile.getAbsolutePath()), StandardCharsets.UTF_8);
                        JSONObject json = new JSONObject(jsonfig);
                        String version = json.optString("version");
                        // A matching version means the unpacked folder is current and no download
                        // is needed.
                        if (version.equals(uptime)) {
                            needDown = false;
                        }
                    } catch (Exception e) {
                    }
                }
                if (needDown) {
                    // The version string is added after "?" in the download URL.
                    String downurl = ApiUrls.getGiftImgUrl(entryPoint + ".zip?" + uptime);
                    File zip = new File(AppConfig.DOWNLOAD_DIR + entryPoint + ".zip");
                    boolean downSuccess = false;
                    for (int i = 0; i < 3; i++) {
                        if (downSuccess == false) {
                            downSuccess = HttpHelper.getInstance(App.getApp()).download(downurl, zip.getAbsolutePath(), new HttpCallback());
                        }
                        if (downSuccess) {
                            break;
                        }
                        Log.d("LuxGiftView", "load zip fail");
                    }
                    if (downSuccess) {

                        boolean unzipsuccess = false;
                        for (int i = 0; i < 3; i++) {
                            if (unzipsuccess == false) {
                                if (newpwd) {
                                    unzipsuccess = FileUtil.unZipFile(zip, AppConfig.DOWNLOAD_DIR + entryPoint, "sdf7br3e");//新密码
                                } else {
                                    unzipsuccess = FileUtil.unZipFile(zip, AppConfig.DOWNLOAD_DIR + entryPoint, "9jsJmx38dhs_82jdKS");//老密码
                                }

                            }
                            if (unzipsuccess) {
                                File fc = new File(AppConfig.DOWNLOAD_DIR + entryPoint);
                                // Looks inside the extracted folder for the directory matching
                                // entryPoint, copies it to the gift folder that prepareGift reads,
                                // and deletes the extracted copy; if no such directory is found,
                                // nothing is copied.
                                File finaldir = FileUtil.findFinalDirIn(fc, entryPoint);
                                if (finaldir != null) {
                                    FileUtil.copyDir(finaldir.getAbsolutePath(), AppConfig.GIFT_DIR + entryPoint);
                                    FileUtil.deleteFile(fc);
                                }
                                break;
                            }
                            Log.d("LuxGiftView", "unzip fail");
                        }
                    }
                }
            } else {
                pathFixes = new ArrayList<>();
                // Points arrive as fractions of the view size: (0.5, 0.25) on a 1080x1920 view
                // gives (540, 480). Each entry needs at least two values.
                int width = getWidth();
                int height = getHeight();
                for (ArrayList<Float> fs : imgspath) {
                    ImagePathFix fix = new ImagePathFix();
                    float x = fs.get(0);
                    float y = fs.get(1);
                    fix.x = x * width;
                    fix.y = y * height;
                    pathFixes.add(fix);
                }
            }
        } catch (Exception e) {
            Log.d("LuxGiftView", e.toString());
        }
        synchronized (this) {
            loadingIds.remove(giftid);
        }
        prepareGift(entryPoint, image, first, pathFixes);
    }


}
