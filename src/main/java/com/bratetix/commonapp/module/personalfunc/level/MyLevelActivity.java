/*
 * Shows the user's level page. The level card is sized to 90% of the screen width at a fixed
 * aspect ratio, the bottom card is overlapped onto it, and the card slides up and fades in. Level
 * images load on a shared cached thread pool, and the background tasks report back as BitmapData
 * events on EventBus, which onLoadBitmap applies on the main thread. onDestroy shuts down the
 * pool, recycles held bitmaps, cancels animators and unregisters. Package-private binders fill in
 * the avatar, nickname, rank views and experience progress from UserCache and LevelCache.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.level.BiYinRankLevelView;
import com.bratetix.commonapp.widget.view.user.level.MyLevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLevelActivity extends BaseTitleActivity {

    private ImageView backView;
    private ImageView largeView;
    private TextView levelText;
    private TextView levelNameText;
    private TextView expText;

    private ProgressBar progressBar;
    private TextView titleText;
    private BiYinRankLevelView rankLevelView;
    private BiYinRankLevelView anchorLevelView;
    private ImageView helpView;
    private MyLevelView levelView;
    private String title;
    private XfermodeImageView avatarView;
    /**
     * Created lazily by whichever loader runs first and shared by both, so onDestroy has one pool
     * to shut down.
     */
    private ExecutorService executor;
    private UserCache userCache;
    private TextView expNeedText;
    private RelativeLayout bottomCard;  // 底部小卡片
    /**
     * Set in initViews and read by startEntranceAnimation; it stays 0 if the animation is built
     * first.
     */
    private float translateOffset;

    private ObjectAnimator alphaAnimator;       // 透明动画
    private ObjectAnimator translateAnimator;   // 卡片上滑动画
    private AnimatorSet entranceAnimator;       // 组合动画

    private TextView nicknameView;

    @Override
    protected void findViews(Bundle bundle) {
        backView = findViewById(R.id.iv_back);
        largeView = findViewById(R.id.iv_large);
        levelText = findViewById(R.id.tv_level);
        levelNameText = findViewById(R.id.tv_levelname);
        expText = findViewById(R.id.tv_exp);
        progressBar = findViewById(R.id.progress);
        titleText = findViewById(R.id.tv_title);
        rankLevelView = findViewById(R.id.rankLevelView);
        anchorLevelView = findViewById(R.id.anchorLevelView);
        helpView = findViewById(R.id.iv_help);
        levelView = findViewById(R.id.myLevelView);
        avatarView = findViewById(R.id.iv_avatar);
        expNeedText = findViewById(R.id.tv_exp_need);
        bottomCard = findViewById(R.id.cardbottomRL);
        nicknameView = findViewById(R.id.tv_nickname);
        levelScroll = findViewById(R.id.level1_SL);
        detailLayout = findViewById(R.id.level2_LL);
        levelDetailView = findViewById(R.id.iv_level_detail);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }

        ViewGroup.LayoutParams params = levelView.getLayoutParams();
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        int width = displayMetrics.widthPixels;
        // Example: a 1080 px wide screen gives width 972 and height 972 / 1.724 ≈ 563, so
        // translateOffset is 225.2 and bottomTranslate is 140.
        width = (int) (width * 0.9f);//设置等级容器为屏幕的0.9f
        params.width = width;
        float hbyw = 1.724f;
        int height = (int) (params.width / hbyw);//按宽高比确定等级View高度
        params.height = height;
        translateOffset = height * 0.4f;//入场动画的位移距离
        levelView.setLayoutParams(params);//设置等级view大小


        RelativeLayout.LayoutParams cardbottomRLParams = (RelativeLayout.LayoutParams) bottomCard.getLayoutParams();
        int bottomTranslate = (int) (height * 0.25f);
        // A negative top margin pulls the bottom card up by a quarter of the level view's height
        // so the two overlap; the same distance goes to levelView through setIndicatorMargin.
        cardbottomRLParams.topMargin = -bottomTranslate;//底部卡片上移与等级View重叠
        levelView.setIndicatorMargin(bottomTranslate);
        bottomCard.setLayoutParams(cardbottomRLParams);
    }

    @Override
    protected void inflateLayout(Bundle bundle) {
        setContentView(R.layout.activity_mylevel_new);
    }

    @Override
    protected void setListeners(Bundle bundle) {
        super.setListeners(bundle);
        backView.setOnClickListener(this);
        // findViewById returns null when the layout has no such id, so optional views are checked
        // before listeners are attached.
        if (helpView != null) {
            helpView.setOnClickListener(this);
        }

        if (levelView != null) {
            levelView.setListener(new LevelListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                Intent intent = new Intent();
                // Opens the help page through the router key "WEBACTIVITY", passing the page
                // address and a localized title as extras.
                intent.putExtra("URL", ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?type=new&id=11");
                intent.putExtra("TITLE", getResources().getString(R.string.Level_helpactivity_title));
                PageRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // May be null, in which case initViews keeps the layout's own title text.
        title = intent.getStringExtra("TITLE");
    }

    /**
     * 加载等级大图
     */
    void loadLevelBitmap() {
        // Both loaders submit to the same lazily created pool.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LevelBitmapTask(this));
    }

    /**
     * 加载等级详情图片
     */
    void loadDetailBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new DetailBitmapTask(this));
    }

    public static void start(Context context, Intent intent) {
        // A null intent becomes a new explicit intent; otherwise the caller's extras are kept and
        // only the target class is set.
        if (intent == null) {
            intent = new Intent(context, MyLevelActivity.class);
        } else {
            intent.setClass(context, MyLevelActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdown stops new submissions and shutdownNow then interrupts tasks that are still
            // running.
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            // Each bitmap is recycled only if it is not already recycled, and the reference is
            // dropped afterwards.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            if (bitmapData.leveldetailBM != null && !bitmapData.leveldetailBM.isRecycled()) {
                bitmapData.leveldetailBM.recycle();
            }
            bitmapData = null;
        }
        if (entranceAnimator != null) entranceAnimator.cancel();
        if (translateAnimator != null) translateAnimator.cancel();
        if (alphaAnimator != null) alphaAnimator.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // The parameter shadows the bitmapData field and is not stored. Each image is set only
        // when present and not recycled, so an event carrying one bitmap updates only its own
        // view.
        if (bitmapData == null) {
            return;
        }
        if (largeView != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                largeView.setImageBitmap(bitmapData.bitmap);
            }
        }
        if (levelDetailView != null) {
            if (bitmapData.leveldetailBM != null && !bitmapData.leveldetailBM.isRecycled()) {
                levelDetailView.setImageBitmap(bitmapData.leveldetailBM);
            }
        }
    }

    @Override
    protected void onViewsReady(Bundle bundle) {

        userCache = UserCache.getInstance().getCache();
        showLevelAndAnimate();
        // Detail loading is skipped when the layout has no iv_level_detail view.
        if (levelDetailView != null) {
            loadDetailBitmap();
        }
    }

    BitmapData bitmapData;
    ScrollView levelScroll;     // 等级View的容器
    LinearLayout detailLayout;   // 等级View详细数据的容器
    private ImageView levelDetailView; // 详细View






    /**
     * 展示等级View及其Animator的入场动画
     */
    private void showLevelAndAnimate() {
        levelView.setLevelInfo(userCache);
        startEntranceAnimation();
    }

    /**
     * 绑定基本信息，包括头像、昵称、等级、等级经验
     */
    void bindUserInfo() {
        ImageLoader.loadImage(this, avatarView, ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        if (nicknameView != null) {
            nicknameView.setText(userCache.nickname);
        }
        // With no rank the text shows level "1" and "0/0", and the progress bar is left unchanged.
        if (StringUtil.isEmptyOrNull(userCache.rank_id)) {
            levelText.setText(String.format(getResources().getString(R.string.Level_txt_level_value), "1"));
            expText.setText("0/0");
        } else {
            UserLevel userLevel = LevelCache.getInstance().getLevel(userCache.rank_id);
            if (userLevel != null) {
                levelText.setText(String.format(getResources().getString(R.string.Level_txt_level_value), userLevel.level));
                // An empty exp counts as 0; Long.parseLong throws on a non-numeric exp or on an empty
                // or non-numeric max.
                long up = StringUtil.isEmptyOrNull(userCache.exp) ? 0 : Long.parseLong(userCache.exp);
                // Example: exp "250" and max "1000" show "250/1000" and set the bar to 250 of
                // 1000. An empty exp counts as 0.
                long down = Long.parseLong(userLevel.max);
                expText.setText(up + "/" + down);
                // Both values are divided by 10 until each fits in an int, which keeps their
                // ratio. For example, 5,000,000,000 and 3,000,000,000 become 500,000,000 and
                // 300,000,000.
                while (down > Integer.MAX_VALUE || up > Integer.MAX_VALUE) {
                    down = down / 10;
                    up = up / 10;
                }
                progressBar.setMax((int) down);
                progressBar.setProgress((int) up);
            }
        }
    }

    /**
     * 更新等级进度信息
     */
    void updateLevelProgress() {
        // With no rank, fixed first-level text is shown with an empty 0 of 100 bar.
        if (StringUtil.isEmptyOrNull(userCache.rank_id)) {
            levelText.setText("LV 1");
            levelNameText.setText("1级");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            expText.setText("0/0");
        } else {
            UserLevel userLevel = LevelCache.getInstance().getLevel(userCache.rank_id);
            if (userLevel != null) {
                levelNameText.setText(userLevel.name);
                levelText.setText("LV " + userLevel.level);

                // Progress is measured within the current level. For example, exp 1500 with min
                // 1000 and max 3000 shows "500/2000". An exp below min gives a negative value,
                // which ProgressBar clamps to 0.
                long up = (StringUtil.isEmptyOrNull(userCache.exp) ? 0 : Long.parseLong(userCache.exp)) - Long.parseLong(userLevel.min);
                long down = Long.parseLong(userLevel.max) - Long.parseLong(userLevel.min);
                expText.setText(up + "/" + down);
                while (down > Integer.MAX_VALUE || up > Integer.MAX_VALUE) {
                    down = down / 10;
                    up = up / 10;
                }
                progressBar.setMax((int) down);
                progressBar.setProgress((int) up);
            }
        }
    }

    /**
     * 绑定用户等级、主播等级标识
     */
    void bindRankViews() {
        // The same view class renders both badges, one from rank_id and one from anchor_rank_id.
        rankLevelView.setLevel(userCache, userCache.rank_id);
        anchorLevelView.setLevel(userCache, userCache.anchor_rank_id);
    }

    /**
     * Level 整体的进场动画
     */
    private void startEntranceAnimation() {
        entranceAnimator = new AnimatorSet();
        // 以入场移动动画为基准，动画后 levelView 的位置不变
        translateAnimator = ObjectAnimator.ofFloat(levelView, "translationY", translateOffset, 0);        // 从下方偏移位置移回原位
        translateAnimator.setDuration(1000);
        alphaAnimator = ObjectAnimator.ofFloat(levelView, "alpha", 0.5f, 1);
        alphaAnimator.setDuration(1000);
        entranceAnimator.addListener(new AnimationListener(this));
        entranceAnimator.playTogether(translateAnimator, alphaAnimator);
        entranceAnimator.start();
    }
}
