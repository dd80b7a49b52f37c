/*
 * Lets a user rate a finished one-to-one call with one to five stars and an optional comment,
 * report the other user, or call them again. The other user and the price come from the USERINFO
 * and PRICE intent extras. setupViews and initData dereference user without a null check, so that
 * extra must be present. initData shows the user, selects five stars and, when a time or cost view
 * exists, requests the call's time and cost. That answer returns as an OtoTalkInfoStatus event
 * filtered by this activity's hash code. Star bitmaps are decoded on first use, shared by all five
 * star views and recycled in onDestroy.
 */
package com.bratetix.commonapp.module.oto.judge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import lib.okhttp.simple.RequestParam;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一对一评价页面
 */
public class OtoJudgeActivity extends BaseRouterActivity {

    private ImageView coverImage;
    private TextView jubaoView;
    private ImageView backImage;
    private ImageView closeImage;
    private TextView submitView;
    private AvatarView avatarView;
    private TextView nameView;
    private ImageView star1View;
    private ImageView star2View;
    private ImageView star3View;
    private ImageView star4View;
    private ImageView star5View;
    private TextView talkTimeView;
    private TextView costView;
    private TextView againView;
    private EditText commentEdit;

    private Bitmap starOnBitmap;
    private Bitmap starOffBitmap;

    private User user;

    /**
     * The score sent on submit, "1" to "5"; initData's five-star default replaces this initial
     * "1".
     */
    private String scoreLevel = "1";

    private RoomRequestManager roomHelper;
    /**
     * Raw PRICE text; callAgain filters it to digits for the balance check and forwards it with
     * the balance name appended.
     */
    private String price;
    private UserManager reportHelper;

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        user = (User) intent.getSerializableExtra("USERINFO");
        price = intent.getStringExtra("PRICE");
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        jubaoView = (TextView) findViewById(R.id.tv_jubao);
        backImage = (ImageView) findViewById(R.id.iv_back);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        submitView = (TextView) findViewById(R.id.tv_submit);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nameView = (TextView) findViewById(R.id.tv_name);
        star1View = (ImageView) findViewById(R.id.iv_star1);
        star2View = (ImageView) findViewById(R.id.iv_star2);
        star3View = (ImageView) findViewById(R.id.iv_star3);
        star4View = (ImageView) findViewById(R.id.iv_star4);
        star5View = (ImageView) findViewById(R.id.iv_star5);
        talkTimeView = (TextView) findViewById(R.id.tv_talk_time);
        costView = (TextView) findViewById(R.id.tv_cost);
        againView = (TextView) findViewById(R.id.tv_oto_again);
        commentEdit = (EditText) findViewById(R.id.et_comment);

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        if (commentEdit != null) {
            commentEdit.setHint(String.format(getResources().getString(R.string.oto_judge_edit_hint), user.nickname));
        }


    }

    @Override
    protected void setLayoutContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otojudge);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        if (jubaoView != null) {
            jubaoView.setOnClickListener(this);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        if (backImage != null) {
            backImage.setOnClickListener(this);
        }
        submitView.setOnClickListener(this);
        star1View.setOnClickListener(this);
        star2View.setOnClickListener(this);
        star3View.setOnClickListener(this);
        star4View.setOnClickListener(this);
        star5View.setOnClickListener(this);

        if (againView != null) {
            againView.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jubao:
                reportUser();
                break;
            case R.id.iv_close:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitJudge();
                break;
            case R.id.iv_star1:
                showScore1();
                break;
            case R.id.iv_star2:
                showScore2();
                break;
            case R.id.iv_star3:
                showScore3();
                break;
            case R.id.iv_star4:
                showScore4Stars();
                break;
            case R.id.iv_star5:
                showScore5Stars();
                break;
            case R.id.tv_oto_again:
                callAgain();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each bitmap is recycled only if it is not already recycled, then cleared, so a later
        // getStar call decodes a fresh one instead of reusing a recycled bitmap.
        if (starOnBitmap != null) {
            if (!starOnBitmap.isRecycled()) {
                starOnBitmap.recycle();
            }
            starOnBitmap = null;
        }
        if (starOffBitmap != null) {
            if (!starOffBitmap.isRecycled()) {
                starOffBitmap.recycle();
            }
            starOffBitmap = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoTalkInfo(OtoTalkInfoStatus status) {
        // Only events carrying the hash code that openRoom set on roomHelper are handled.
        if (status.hashCode != hashCode()) {
            return;
        }
        // "-/-" is shown for any value that is missing or fails to parse.
        String cost = "-/-";
        String time = "-/-";
        if (status.info != null) {
            if (!StringUtil.isEmptyOrNull(status.info.total_money)) {
                cost = status.info.total_money;
            }
            try {
                // A null or non-numeric time makes Long.valueOf throw, and the empty catch keeps
                // "-/-".
                time = DateUtil.formatCountDownTimeS(Long.valueOf(status.info.time).longValue(), "HH:mm:ss");
            } catch (Exception e) {
            }
        }


        if (talkTimeView != null) {
            talkTimeView.setText(String.format(getResources().getString(R.string.oto_judge_talk_time), time));
        }
        if (costView != null) {
            costView.setText(String.format(getResources().getString(R.string.oto_judge_spend_coins), cost));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (coverImage != null) {
            ImageLoader.display(this, coverImage, ApiUrls.getImgUrl(user.live_banner));
        }

        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel("0");
        avatarView.setVipInfo("0", "0");

        if (nameView != null) {
            nameView.setText(user.nickname);
        }
        showScore5Stars();
        // The time-cost request is made only if at least one of the views that display its result
        // exists in the layout.
        if (talkTimeView != null || costView != null) {
            openRoom();
        }
    }

    private void openRoom() {
        if (roomHelper == null) {
            roomHelper = new RoomRequestManager(this);
        }
        // The hash code is set on every call so the result event carries the value that
        // onOtoTalkInfo checks.
        roomHelper.setHashCode(hashCode());
        roomHelper.requestTimeCost(user.haoma);
    }

    private void reportUser() {
        if (reportHelper == null) {
            reportHelper = new UserManager(getApplication());
        }
        reportHelper.reportUser(this, user.id);
    }

    private void callAgain() {
        if (user == null) {
            return;
        }

        // Example: a balance of "50" against a price that filters to 100 gives 50 < 100, so the
        // low-balance tip shows and no call starts. An unparsable balance or filtered price throws
        // NumberFormatException and shows the same tip.
        String balance = UserCache.getInstance().getCache().balance;
        try {
            long myBalance = Long.parseLong(balance);
            long price2 = Long.parseLong(StringUtil.stringFilterNumber(this.price));
            if (myBalance < price2) {
                // 余额不足
                showToast(getResources().getString(R.string.OTO_tip_6));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.OTO_tip_6));
            return;
        }

        Intent intent = new Intent();
        // The price goes out with the balance unit name from TxtCache appended, together with
        // MODE2 5 and the user's haoma as ROOMNUMBER.
        intent.putExtra("PRICE", this.price + TxtCache.getCache(getApplication()).balance_name);
        intent.putExtra("USERINFO", this.user);
        intent.putExtra("MODE2", 5);
        intent.putExtra("ROOMNUMBER", user.haoma);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    private void submitJudge() {
        // touserid and score are always sent; comment is added only when the edit box exists and
        // its text is not empty.
        RequestParam param = new HttpClient.ActionParam();
        param.put("touserid", user.id);
        param.put("score", scoreLevel);

        if (commentEdit != null) {
            String msg = commentEdit.getText().toString();
            if (!StringUtil.isEmptyOrNull(msg)) {
                param.put("comment", msg);
            }
        }

        // The wait progress is shown before the async request starts, and OtoJudgeScoreCallback
        // receives the response.
        showWaitProgress();
        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/onetoone_score?", param, new OtoJudgeScoreCallback(this));
    }

    /**
     * Each showScore method turns stars 1 to n on and the rest off, then stores n; for example,
     * tapping star 3 leaves stars 4 and 5 off and sets scoreLevel to "3".
     */
    private void showScore1() {
        star1View.setImageBitmap(getStarOnBitmap());
        star2View.setImageBitmap(getStarOffBitmap());
        star3View.setImageBitmap(getStarOffBitmap());
        star4View.setImageBitmap(getStarOffBitmap());
        star5View.setImageBitmap(getStarOffBitmap());

        scoreLevel = "1";
    }

    private void showScore2() {
        star1View.setImageBitmap(getStarOnBitmap());
        star2View.setImageBitmap(getStarOnBitmap());
        star3View.setImageBitmap(getStarOffBitmap());
        star4View.setImageBitmap(getStarOffBitmap());
        star5View.setImageBitmap(getStarOffBitmap());
        scoreLevel = "2";
    }

    private void showScore3() {
        star1View.setImageBitmap(getStarOnBitmap());
        star2View.setImageBitmap(getStarOnBitmap());
        star3View.setImageBitmap(getStarOnBitmap());
        star4View.setImageBitmap(getStarOffBitmap());
        star5View.setImageBitmap(getStarOffBitmap());
        scoreLevel = "3";
    }

    private void showScore4Stars() {
        star1View.setImageBitmap(getStarOnBitmap());
        star2View.setImageBitmap(getStarOnBitmap());
        star3View.setImageBitmap(getStarOnBitmap());
        star4View.setImageBitmap(getStarOnBitmap());
        star5View.setImageBitmap(getStarOffBitmap());

        scoreLevel = "4";
    }

    private void showScore5Stars() {
        star1View.setImageBitmap(getStarOnBitmap());
        star2View.setImageBitmap(getStarOnBitmap());
        star3View.setImageBitmap(getStarOnBitmap());
        star4View.setImageBitmap(getStarOnBitmap());
        star5View.setImageBitmap(getStarOnBitmap());
        scoreLevel = "5";
    }

    /**
     * star_no is decoded on first use or after recycling and then cached, so every off star shares
     * one instance.
     */
    private Bitmap getStarOffBitmap() {
        if (starOffBitmap == null || starOffBitmap.isRecycled()) {
            starOffBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.star_no);
        }
        return starOffBitmap;
    }

    /**
     * star_on is decoded on first use or after recycling and then cached, so every on star shares
     * one instance.
     */
    private Bitmap getStarOnBitmap() {
        if (starOnBitmap == null || starOnBitmap.isRecycled()) {
            starOnBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.star_on);
        }
        return starOnBitmap;
    }

}
