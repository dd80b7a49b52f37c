/*
 * Shows one gift notice: sender avatar and name, a static gift image or a flash animation, a
 * pulsing count, and for reward multiples either a text line or a row of digit images with a
 * sound. showGift slides the view in from the left and fills it through setSgginfo. Further
 * setSgginfo calls update the same notice, and each one pushes lastShowTime forward through
 * startHideTimer. Coordination runs over the default EventBus: registerBus must be called before
 * the view reacts to HideGiftData, BitmapData or RewardBmUsingData. hideGift slides the view out,
 * and onAnimationEnd then hides it and posts GiftHideData carrying the view id.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.live.entity.SGGInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.flashsupport.FlashView;
import lib.shapeview.magictextview.MagicTextView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowingGiftView extends LinearLayout implements Animator.AnimatorListener {
    private TextView nameView;
    private TextView contentView;
    private ImageView giftImage;
    private FlashView flashView;
    private AvatarView avatarView;
    private MagicTextView countView;
    private RelativeLayout rewardLayout;
    private ImageView hundredMillionDigit;
    private ImageView onesDigit;
    private ImageView tensDigit;
    private ImageView hundredsDigit;
    private ImageView thousandsDigit;
    private ImageView tenThousandsDigit;
    private ImageView hundredThousandsDigit;
    private ImageView millionsDigit;

    private ImageView rewardImage;
    private TextView rewardText;
    /**
     * Seven digit slots ordered from millions down to ones; setSgginfo right-aligns the reward
     * multiple into them.
     */
    private ImageView[] digitViews;

    private SpannableString messageText;

    private int nameColor;
    private int animDuration = 200;
    /**
     * Set once setSgginfo has chosen between static image and flash; showGift and hideGift clear
     * it so the next gift chooses again.
     */
    private boolean infoBound = false;
    /**
     * True while sliding in, false while sliding out; the animator callbacks read it to decide
     * visibility.
     */
    private boolean showing = true;
    /**
     * One GiftHideData instance is reused for every post, with only viewId rewritten.
     */
    private GiftHideData hideData = new GiftHideData();
    long checkInterval = 100;
    /**
     * rewardRunning stops a second reward load from starting and pairs each add event with one
     * remove event.
     */
    boolean rewardRunning = false;
    boolean bitmapLoading = false;
    BitmapData bitmapData = new BitmapData();
    /**
     * Keeps each view to a single submitted HideTimerTask while set.
     */
    boolean timerRunning = false;

    private long lastShowTime;
    HideGiftData hideGiftData = new HideGiftData();

    /**
     * Counts add events minus remove events seen on the bus, never going below zero.
     */
    private int rewardCount = 0;
    private long lastRewardTime;
    Bitmap bitmap;

    private MediaPlayer player;

    private ExecutorService executor;

    /**
     * True once more than 3000 ms have passed since the last startHideTimer call; shown at 10000
     * ms, the gift counts as expired from 10001 ms after that, i.e. at 13001.
     */
    final boolean isGiftExpired() {
        return (DateUtil.getCurrentMS() - lastShowTime) > 3 * 1000;
    }

    /**
     * Plays the bundled lucky_niubi.mp3 asset at full volume; a player that is mid-playback is
     * stopped, released and replaced, and an IOException leaves the notice silent.
     */
    private void playLuckyMusic() {
        if (player == null) {
            player = new MediaPlayer();
        } else if (player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
            playLuckyMusic();
        }
        try {
            player.reset();
            AssetManager am = getContext().getAssets();
            AssetFileDescriptor afd = am.openFd("music/lucky_niubi.mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            player.setVolume(1.0f, 1.0f);
            player.start();
        } catch (IOException e) {
        }
    }

    /**
     * Clears the reward image first so it no longer draws a bitmap that is about to be recycled,
     * then recycles the cached bitmap of each of the 14 reward drawables, using the bitmap field
     * as scratch and leaving it null.
     */
    private void recycleRewardBitmaps() {
        rewardImage.setImageBitmap(null);
        for (int i = 0; i < 14; i++) {
            if (i == 0) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward0);
            } else if (i == 1) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward1);
            } else if (i == 2) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward2);
            } else if (i == 3) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward3);
            } else if (i == 4) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward4);
            } else if (i == 5) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward5);
            } else if (i == 6) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward6);
            } else if (i == 7) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward7);
            } else if (i == 8) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward8);
            } else if (i == 9) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward9);
            } else if (i == 10) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward10);
            } else if (i == 11) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward11);
            } else if (i == 12) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward12);
            } else if (i == 13) {
                bitmap = BitmapHelper.getInstance().getCachedBitmap(R.drawable.reward13);
            }
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
        }
    }

    /**
     * A second call while rewardRunning is set returns at once, so only one load task is submitted
     * until stopRewardBitmapUsing clears the flag.
     */
    private void startRewardBitmapLoad() {
        if (rewardRunning) {//表示已启动，直接退出
            return;
        }
        rewardRunning = true;
        bitmapLoading = true;
        // The executor is created lazily and shared with the hide timer task.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // This add event is balanced by the remove event stopRewardBitmapUsing posts while
        // rewardRunning is still set.
        EventBus.getDefault().post(new RewardBmUsingData(true));
        executor.submit(new RewardBitmapLoadTask(this));
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
            }
            player = null;
        }
    }

    /**
     * Every call moves lastShowTime forward, so isGiftExpired measures from the latest update;
     * only the first call while timerRunning is false submits a HideTimerTask.
     */
    private void startHideTimer() {
        lastShowTime = DateUtil.getCurrentMS();
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new HideTimerTask(this));
    }

    /**
     * bitmapLoading is cleared on every call, but the remove event goes out only when a load was
     * running, which keeps add and remove events paired.
     */
    private void stopRewardBitmapUsing() {
        bitmapLoading = false;
        if (!rewardRunning) {
            return;
        }
        rewardRunning = false;
        EventBus.getDefault().post(new RewardBmUsingData(false));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the end of a slide-out hides the view; the posted viewId tells subscribers which
        // view finished hiding.
        if (!showing) {
            setVisibility(View.INVISIBLE);
            hideData.viewId = getId();
            EventBus.getDefault().post(hideData);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Turning visible as the slide-in begins means a previously hidden view is seen while it
        // moves.
        if (showing) {
            setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitMapLoad(BitmapData data) {
        if (bitmap != null && !bitmap.isRecycled()) {
            rewardImage.setImageBitmap(bitmap);
            Log.d("ShowingGiftView", "setImageBitmap: ");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallHideGift(HideGiftData data) {
        // HideGiftData reaches every registered view, so the id match limits hiding to the
        // addressed one.
        if (data.viewId == getId()) {
            hideGift();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRewardBMUsing(RewardBmUsingData data) {
        if (data.add) {
            rewardCount++;
        } else if (rewardCount > 0) {
            rewardCount--;
        }
    }


    public ShowingGiftView(Context context) {
        super(context);
        initViews();
    }

    public ShowingGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShowingGiftView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("NewApi")
    public ShowingGiftView(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }


    public void setSgginfo(SGGInfo SGGInfo) {
        // A null gift just hides the view and changes nothing else.
        if (SGGInfo == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        // Only the first update after showGift or hideGift chooses image versus flash; later combo
        // updates keep that choice. The flash branch only makes flashView visible, and its content
        // comes from playFlashAnim.
        if (!infoBound) {
            boolean isflash = SGGInfo.isflash();
            infoBound = true;
            if (!isflash) {
                giftImage.setVisibility(View.VISIBLE);
                flashView.setVisibility(View.GONE);
                ImageLoader.loadImage(this.getContext(), giftImage, ApiUrls.getGiftImgUrl(SGGInfo.getGiftimg()));
            } else {
                giftImage.setVisibility(View.GONE);
                flashView.setVisibility(View.VISIBLE);
            }
        }
        if (SGGInfo.isHideUser()) {
            avatarView.setVisibility(View.GONE);
        } else {
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(SGGInfo.getFromid(), SGGInfo.getUpdate_avatar_time()));
            avatarView.setGuiZuLevel("0");
            avatarView.setVipInfo("0", "0");
            avatarView.setVisibility(View.VISIBLE);
        }

        // The count comes from attach when non-empty, else giftcount; an unparsable value leaves 0
        // and 0 becomes 1, so attach "" with giftcount "x" still shows 1.
        long count = 0;
        try {
            if (TextUtils.isEmpty(SGGInfo.getAttach())) {
                count = Long.valueOf(SGGInfo.getGiftcount());
            } else {
                count = Long.valueOf(SGGInfo.getAttach());
            }

        } catch (Exception e) {

        }
        if (count == 0) {
            count = 1;
        }

        countView.setText(String.valueOf(count));

        String xishu = SGGInfo.getReward_multiple();
        // An empty or "0" multiple means this gift carries no reward.
        if (!(TextUtils.isEmpty(xishu) || "0".equals(xishu))) {
            lastRewardTime = SGGInfo.getTime();
            // Multiples under 200 are shown as text and end any running reward load; 200 and above
            // get the digit row, the sound and a reward bitmap load.
            if (Long.parseLong(xishu) < 200) {
                stopRewardBitmapUsing();
                rewardText.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.INVISIBLE);
                rewardText.setText("中" + xishu + "倍大奖");
            } else {
                playLuckyMusic();

                rewardText.setVisibility(View.INVISIBLE);
                rewardLayout.setVisibility(View.VISIBLE);

                // Digits are right-aligned into the seven slots: for "350", slots 0 to 3 are GONE
                // and slots 4 to 6 show 3, 5, 0. A multiple longer than seven digits shows
                // 9999999.
                int numLen = xishu.length();
                int index = 0;
                if (numLen <= 7) {
                    for (int i = 0; i < 7 - numLen; i++) {
                        digitViews[i].setVisibility(View.GONE);

                    }
                    index = 0;
                    for (int i = 7 - numLen; i < 7; i++) {
                        digitViews[i].setVisibility(View.VISIBLE);
                        setDigitImage(digitViews[i], Integer.parseInt(xishu.charAt(index) + ""));
                        index++;
                    }
                } else {
                    for (int i = 0; i < 7; i++) {
                        digitViews[i].setVisibility(View.VISIBLE);
                        digitViews[i].setImageResource(R.drawable.number9);
                    }
                }
                startRewardBitmapLoad();
            }

        } else {
            // Without a multiple, reward visuals stay up until this gift's time is more than 2000
            // past the last rewarded one: a reward at 5000 survives a plain gift at 6500 but not
            // one at 7100.
            if (SGGInfo.getTime() - lastRewardTime > 2000) {
                stopRewardBitmapUsing();
                rewardLayout.setVisibility(View.INVISIBLE);
                rewardText.setVisibility(View.INVISIBLE);
            }
        }
        messageText = new SpannableString("送了" + SGGInfo.getToname());
        // The span starts at index 2, right after the two-character prefix, and covers the
        // recipient name; for "Bob" it runs from 2 to 5.
        messageText.setSpan(
                new ForegroundColorSpan(nameColor), 2,
                SGGInfo.getToname().length() + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentView.setText(messageText);
        if (SGGInfo.isHideUser()) {
            nameView.setText("神秘人");

        } else {
            nameView.setText(SGGInfo.getFromname());
        }

        // The count pulse is built once and reused; cancel then start restarts it from the
        // beginning when updates come faster than its 250 ms.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(

                    ObjectAnimator.ofFloat(countView, "scaleX", 1.0f, 0.5f, 1.4f, 1.0f).setDuration(250),
                    ObjectAnimator.ofFloat(countView, "scaleY", 1.0f, 0.5f, 1.4f, 1.0f).setDuration(250)
            );
        }

        animatorSet.cancel();
        setVisibility(View.VISIBLE);
        animatorSet.start();
        startHideTimer();


    }

    private AnimatorSet animatorSet;

    /**
     * Maps 0 to 9 onto the matching number drawable; any other value leaves the view's image as it
     * was.
     */
    private void setDigitImage(ImageView digitView, int value) {
        switch (value) {
            case 0:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number0));
                break;
            case 1:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number1));
                break;
            case 2:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number2));
                break;
            case 3:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number3));
                break;
            case 4:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number4));
                break;
            case 5:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number5));
                break;
            case 6:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number6));
                break;
            case 7:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number7));
                break;
            case 8:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number8));
                break;
            case 9:
                digitView.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.number9));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout into this LinearLayout at full size, binds child views and builds
     * digitViews; hundredMillionDigit stays outside that array and always shows the bei drawable.
     */
    private void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_room_showinggift_view, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        nameView = (TextView) findViewById(R.id.tv_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        giftImage = (ImageView) findViewById(R.id.iv_showing_gift);
        flashView = (FlashView) findViewById(R.id.iv_showing_flash);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        countView = (MagicTextView) findViewById(R.id.tv_count);
        rewardLayout = (RelativeLayout) findViewById(R.id.rewardRL);
        hundredMillionDigit = (ImageView) findViewById(R.id.iv_bei);
        onesDigit = (ImageView) findViewById(R.id.iv_ge);
        tensDigit = (ImageView) findViewById(R.id.iv_shi);
        hundredsDigit = (ImageView) findViewById(R.id.iv_bai);
        thousandsDigit = (ImageView) findViewById(R.id.iv_qian);
        tenThousandsDigit = (ImageView) findViewById(R.id.iv_wan);
        hundredThousandsDigit = (ImageView) findViewById(R.id.iv_shiwan);
        millionsDigit = (ImageView) findViewById(R.id.iv_baiwan);
        rewardImage = (ImageView) findViewById(R.id.iv_reward);
        rewardText = (TextView) findViewById(R.id.tv_reward);
        digitViews = new ImageView[]{millionsDigit, hundredThousandsDigit, tenThousandsDigit, thousandsDigit, hundredsDigit, tensDigit, onesDigit};
        nameColor = getContext().getResources().getColor(R.color.room_showing_gift_username);
        hundredMillionDigit.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.bei));

    }

    /**
     * Needed before onCallHideGift, onBitMapLoad and onRewardBMUsing receive anything; pair it
     * with unregisterBus.
     */
    public void registerBus() {
        EventBus.getDefault().register(this);
    }


    /**
     * Stops and clears the flash animation and also releases any music player.
     */
    public void stopFlash() {
        flashView.stop();
        flashView.clearBitmap();
        releasePlayer();
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets lastRewardTime and infoBound so the next gift starts fresh, then slides the view left
     * by its own width; onAnimationEnd makes it invisible afterwards.
     */
    public void hideGift() {
        lastRewardTime = 0;
        infoBound = false;
        flashView.stop();

        showing = false;
        stopRewardBitmapUsing();
        animate().translationX(-getWidth()).setListener(this).setDuration(animDuration).start();
    }

    /**
     * The ids in bitmapData are set before setSgginfo runs; the view is moved one width to the
     * left and slides to 0 over 200 ms, and before layout getWidth() is 0, so there is no slide
     * distance.
     */
    public void showGift(SGGInfo sggInfo) {
        infoBound = false;
        bitmapData.userid = sggInfo.getFromid();
        bitmapData.giftid = sggInfo.getGiftid();
        this.setSgginfo(sggInfo);
        this.setTranslationX(-this.getWidth());
        showing = true;
        animate().translationX(0).setListener(this).setDuration(animDuration).start();
    }

    public void release() {
        // bitmapLoading is cleared before the executor shuts down, and shutdownNow attempts to
        // interrupt tasks still running.
        bitmapLoading = false;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        stopFlash();
        recycleRewardBitmaps();
    }


    public void playFlashAnim(String giftimg, float scale) {
        stopFlash();
        // ratio is the flash view's current width divided by scale, e.g. width 600 and scale 2
        // give 300; the file is read from AppConfig.flashCacheDir under the same giftimg name.
        float ratio = flashView.getWidth() / scale;
        flashView.reload(giftimg, AppConfig.flashCacheDir + giftimg, ratio);
        flashView.play(0);
    }


}
