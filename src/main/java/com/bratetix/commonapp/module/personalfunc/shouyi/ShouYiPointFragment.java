/*
 * Page that shows the user's point balance, its money value and withdraw limits, with a button
 * that submits a withdrawal. initData takes the cached user data, asks for a user refresh and
 * requests withdraw info through WithdrawRequest. When a WithDrawInfoResponse event arrives, it
 * stores the rate and limits and calls refreshTips, which fills the texts and computes
 * withdrawAmount. applyWithdraw sends that amount. The background image comes from bitmap1 of
 * BitmapData, given either through the constructor or by event.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ShouYiPointFragment extends BaseFragment {

    private ImageView bgImage;
    private TextView pointText;
    private TextView rmbText;
    private LinearLayout parentLayout;
    private TextView pointNameText;
    private TextView lqhbButton;
    private ImageView pointRecordButton;
    private TextView tixTipText;

    /**
     * Divisor that turns point values into the shown money amount and the withdraw amount; it
     * stays 0 until the first WithDrawInfoResponse.
     */
    private float xnbRate;
    private float maxTemp;
    private float minTemp;
    private UserCache userCache;
    private WithDrawInfoResponse withDrawInfo;
    private WithdrawRequest withdrawPresenter;
    /**
     * Set only by refreshTips, so a tap before withdraw info has arrived submits "0".
     */
    private long withdrawAmount = 0;
    /**
     * The sum of the response's count and remain, shown in the tip text; it falls back to 1 when
     * either value fails to parse.
     */
    private int count = 1;

    private BitmapData bitmapData;

    /**
     * The no-argument constructor below leaves bitmapData null, so the background then waits for a
     * BitmapData event.
     */
    public ShouYiPointFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    public ShouYiPointFragment() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is a snapshot; onNotifyUserInfo later swaps in newer user data.
        userCache = UserCache.getInstance().getCache();
        UserManager.postUserQuery();


        loadWithdrawInfo();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findView(R.id.iv_bg);
        parentLayout = (LinearLayout) findView(R.id.parentLL);
        pointRecordButton = (ImageView) findView(R.id.iv_pointrecord);
        pointText = (TextView) findView(R.id.tv_point);
        rmbText = (TextView) findView(R.id.tv_rmb);
        pointNameText = (TextView) findView(R.id.tv_pointname);
        lqhbButton = (TextView) findView(R.id.tv_lqhb);
        tixTipText = (TextView) findView(R.id.tv_tx_tip);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        int max1 = DisplayUtil.getScreenHeight(getActivity());
        // The card height is 90% of the screen height minus 45dp, and the width is 0.658 of that
        // height. For example, a 1920px screen at density 3 gives (1920-135)*0.9=1606 by 1056.
        int min = (int) ((max1 - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
        int max = (int) (min * 0.658f);
        if (parentLayout != null) {
            parentLayout.getLayoutParams().height = min;
            parentLayout.getLayoutParams().width = max;
            if (bgImage != null) {
                bgImage.getLayoutParams().height = parentLayout.getLayoutParams().height;
                bgImage.getLayoutParams().width = parentLayout.getLayoutParams().width;
            }
        }
        tixTipText.setVisibility(View.VISIBLE);
        TxtCache txtCache = TxtCache.getCache(getActivity().getApplication());
        String pointNameStr = String.format(getResources().getString(R.string.livepoint_litle_format), txtCache.k_point_name);
        pointNameText.setText(pointNameStr);


        // Applies a bitmap handed to the constructor now that bgImage has been found; later
        // bitmaps arrive through the subscription.
        onBitmapData(bitmapData);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kbpoint);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        lqhbButton.setOnClickListener(this);
        if (pointRecordButton != null) {
            pointRecordButton.setOnClickListener(this);
        }

    }

    /**
     * Keeps the data even when bitmap1 is unusable or the view is not built yet, so the call from
     * initViews can apply it later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        if (data == null) {
            return;
        }
        bitmapData = data;
        if (data.bitmap1 == null || data.bitmap1.isRecycled()) {
            return;
        }
        if (bgImage == null) {
            return;
        }
        bgImage.setImageBitmap(data.bitmap1);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_lqhb:
                applyWithdraw();
                break;
            case R.id.iv_pointrecord:
                Intent intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 2);
                PageRouter.build("BALANCERECORDACTIVITY").navigate(getActivity(), intent);
                break;
            case R.id.tv_dhhb:
                PageRouter.build("EXCHANGEACTIVITY").navigate(getActivity(), null);
                break;
        }
    }

    private void loadWithdrawInfo() {
        // Created on first use and shared by loadWithdrawInfo and applyWithdraw.
        if (withdrawPresenter == null) {
            withdrawPresenter = new WithdrawRequest(getActivity().getApplication());
        }
        withdrawPresenter.requestWithdrawTime((BaseActivity) getActivity());
    }

    private void applyWithdraw() {
        if (withdrawPresenter == null) {
            withdrawPresenter = new WithdrawRequest(getActivity().getApplication());
        }

        // Sends withdrawAmount as computed by the last refreshTips, which is already capped by the
        // max limit and zero below the min limit.
        withdrawPresenter.rechargeChatPoint((BaseActivity) getActivity(), String.valueOf(withdrawAmount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events can come while views are absent;
        // onBitmapData null-checks bgImage for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on a background thread and only replaces the field. The displayed point balance changes
     * at the next refreshTips.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNotifyUserInfo(NotifyUserData data) {
        userCache = data.userCache;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse data) {
        withDrawInfo = data;
        xnbRate = data.XNB3_TIXIAN;
        maxTemp = data.XNB3_TI_MAX_TEMP;
        minTemp = data.XNB3_TI_MIN_TEMP;
        // For example, count "2" and remain "3" give 5. A null or non-numeric value throws, and
        // count then becomes 1.
        int count1 = 1;
        try {
            count1 = Integer.valueOf(data.count);
            count1 += Integer.valueOf(data.remain);

        } catch (Exception e) {
            count1 = 1;
        }
        count = count1;
        refreshTips();
    }

    /**
     * Example with xnbRate 100, minTemp 1000 and maxTemp 50000: chatpoint "2500" gives money 25
     * and withdrawAmount 25. "60000" gives 500, capped by the max. "800" gives 0, below the min.
     * Any exception, such as a non-numeric chatpoint, silently skips the remaining steps, but
     * texts already set stay.
     */
    private void refreshTips() {
        try {
            String format = getResources().getString(R.string.tixian_extra_tip);
            String tips = String.format(format, String.valueOf(count), String.valueOf(minTemp / xnbRate), String.valueOf(maxTemp / xnbRate));
            tixTipText.setText(tips);
            String point = userCache.chatpoint;
            pointText.setText(point);
            float pointF = Float.parseFloat(point);

            rmbText.setText(StringUtil.formatDecimal(pointF / xnbRate, "0"));
            if (pointF > maxTemp) {
                withdrawAmount = (long) (maxTemp / xnbRate);
            } else if (pointF < minTemp) {
                withdrawAmount = 0;
            } else {
                withdrawAmount = (long) (pointF / xnbRate);
            }
        } catch (Exception e) {
        }
    }
}
