/*
 * Shows the user's point balance, its converted cash value and the withdrawal limits on a sized
 * card with a supplied background, and submits a point withdrawal. Data arrives by EventBus.
 * onLoadData starts a user query and a withdraw-info request through a lazily created
 * WithdrawRequest. The WithDrawInfoResponse event sets the conversion rate, tax and point limits,
 * and the NotifyUserData event supplies the user cache; each handler then calls refreshPointViews
 * to recompute the amount. The claim button sends that computed amount, so the value sent depends
 * on what has arrived by the time of the tap.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.record.ReceiveRecordFragment;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfo2Response;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.helper.FragmentSwitcher;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class WithdrawPointFragment extends BaseFragment {
    private ImageView bgImage;
    private LinearLayout parentLayout;
    private ImageView recordIcon;

    private TextView pointView;
    private TextView hbView;
    private TextView rmbView;
    private TextView kdhhbView;
    private TextView dhhbView;
    private TextView pointNameView;

    private TextView canPointView;
    private TextView cantPointView;
    private TextView totalPointView;

    private String canPoint;
    private String cantPoint;

    private TextView claimView;
    private TextView tipView;
    private FrameLayout recordContainer;

    /**
     * Converted cash value sent by submitWithdraw. It stays 0 until refreshPointViews sets it, so
     * a tap before the data arrives submits "0".
     */
    private long amount = 0;

    /**
     * Read by refreshPointViews for the point and total strings. It is set in onLoadData and
     * replaced by each NotifyUserData event.
     */
    private UserCache userCache;

    private float exchangeRatio;// 兑换比例
    private float jfRate;// 极币与人民币的换算比例：大于1时人民币=极币/比例，否则人民币=极币*比例
    private String taxRate;// 税率
    private int withdrawCount = 1;// 提现次数
    private float maxPoint;// 极币封顶提现
    private float minPoint;// 极币保底提现
    private long maxAmount = 0;// 最大提现人民币，由极币封顶提现换算
    private long minAmount = 0;// 最小提现人民币，由极币保底提现换算
    private LinearLayout exchangeInfoLayout;
    private View exchangeDivider;

    /**
     * Created on first use by either requestWithdrawTime or submitWithdraw, then reused. Its
     * callbacks report to whichever activity was passed in last.
     */
    private WithdrawRequest request;

    /**
     * Non-default constructor, hence the lint suppression. The bitmap is only stored here and
     * applied in onInitViews, once bgImage has been found.
     */
    public WithdrawPointFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    private void requestWithdrawTime() {// 发起极币提现时间与次数接口
        if (request == null) {
            request = new WithdrawRequest(getActivity().getApplication());
        }
        request.requestWithdrawTime((BaseActivity) getActivity());
    }


    /**
     * Recomputes every derived figure from the rate fields and userCache. It runs after either
     * event, so it must cope with either order: before the withdraw info arrives, jfRate is 0, the
     * else branch runs, and both limits come out 0.
     */
    private void refreshPointViews() {
        try {
            if (canPointView != null) {
                if (StringUtil.isEmptyOrNull(canPoint)) {
                    canPointView.setText("0");
                } else {
                    canPointView.setText(canPoint);
                }
            }
            if (cantPointView != null) {
                if (StringUtil.isEmptyOrNull(cantPoint)) {
                    cantPointView.setText("0");
                } else {
                    cantPointView.setText(cantPoint);
                }
            }

            // For example, with jfRate 10, maxPoint 1000 and minPoint 105: maxAmount =
            // floor(100.0) = 100 and minAmount = ceil(10.5) = 11. The cap is rounded down and the
            // minimum up, so both stay inside the point limits.
            if (jfRate > 1) {
                maxAmount = (long) Math.floor(maxPoint / jfRate);
                minAmount = (long) Math.ceil(minPoint / jfRate);
            } else {
                maxAmount = (long) Math.floor(maxPoint * jfRate);
                minAmount = (long) Math.ceil(minPoint * jfRate);
            }

            // The format arguments are tax rate, withdraw count, minimum and maximum, in that
            // order. This runs before the point parsing, so the tip still updates when parsing
            // fails.
            String tip = String.format(getResources().getString(R.string.tixian_extra_tip_3), taxRate, String.valueOf(withdrawCount), String.valueOf(minAmount), String.valueOf(maxAmount));
            if (tipView != null) {
                tipView.setText(tip);
            }

            String pointStr = userCache.point;// 获取用户的极币数

            pointView.setText(pointStr);

            if (this.totalPointView != null) {
                String totalpoint = userCache.totalpoint;
                this.totalPointView.setText(totalpoint);
            }

            // parseFloat throws on a null or non-numeric point string. The empty catch then skips
            // the rmb, hb and amount updates, and amount keeps its previous value.
            float point = Float.parseFloat(pointStr);


            // Uses the same conversion as the limits but always rounds down; for example, 523
            // points at jfRate 10 give 52.
            long rmb = 0;
            if (jfRate > 1) {
                rmb = (long) Math.floor(point / jfRate);
            } else {
                rmb = (long) Math.floor(point * jfRate);
            }

            if (rmbView != null) {
                rmbView.setText(String.valueOf(rmb));
            }

            if (hbView != null) {
                hbView.setText(StringUtil.formatDecimal(exchangeRatio * point, "0"));
            }

            // The limits are checked in points, but amount is set in converted units. With jfRate
            // 10 and maxPoint 1000, 1200 points give amount 100. With minPoint 105, 50 points give
            // 0.
            if (point > maxPoint) {// 可提现金额高于封顶提现，则提现数值为最大提现人民币
                amount = maxAmount;
            } else if (point < minPoint) {// 可提现金额低于保底提现，则提现数值也为0
                amount = 0;
            } else {//正常情况下，提现数值为当前能提现金额
                amount = rmb;
            }

        } catch (Exception e) {

        }

    }


    @Override
    protected void onCreateContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_livepoint);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findView(R.id.iv_bg);
        parentLayout = (LinearLayout) findView(R.id.parentLL);
        recordIcon = (ImageView) findView(R.id.iv_pointrecord);
        pointView = (TextView) findView(R.id.tv_point);
        hbView = (TextView) findView(R.id.tv_hb);
        rmbView = (TextView) findView(R.id.tv_rmb);
        kdhhbView = (TextView) findView(R.id.tv_kdhhb);
        dhhbView = (TextView) findView(R.id.tv_dhhb);
        pointNameView = (TextView) findView(R.id.tv_pointname);
        claimView = (TextView) findView(R.id.tv_lqhb);
        tipView = (TextView) findView(R.id.tv_tx_tip);
        exchangeInfoLayout = (LinearLayout) findView(R.id.dhhbinfLL);
        exchangeDivider = findView(R.id.v_dhhb);
        canPointView = (TextView) findView(R.id.tv_can_point);
        cantPointView = (TextView) findView(R.id.tv_cant_point);
        recordContainer = (FrameLayout) findView(R.id.fl_record);
        totalPointView = (TextView) findView(R.id.tv_totalpoint);

    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        if (claimView != null) {
            claimView.setOnClickListener(this);
        }
        if (dhhbView != null) {
            dhhbView.setOnClickListener(this);
        }
        if (recordIcon != null) {
            recordIcon.setOnClickListener(this);
        }
    }

    /**
     * The caches are read first because refreshPointViews uses userCache and exchangeRatio. The
     * two requests follow, and their replies come back later as events.
     */
    @Override
    protected void onLoadData(Bundle savedInstanceState) {

        userCache = UserCache.getInstance().getCache();


        PriceCache priceCache = PriceCache.getCache(getActivity().getApplication());
        exchangeRatio = priceCache.duihuan_bili;

        UserManager.postUserQuery();
        requestWithdrawTime();
        if (recordContainer != null) {
            // The receive-record list is embedded only when the layout has the fl_record
            // container.
            FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_record);
            fragmentSwitcher.showFragment(new ReceiveRecordFragment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData data) {
        // Takes the user snapshot carried by the event instead of re-reading UserCache.
        userCache = data.userCache;
        refreshPointViews();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfo2Response result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse result) {// 极币提现时间与次数接口返回结果
        // These four values drive the limit and amount calculations in refreshPointViews.
        jfRate = result.JF_TIXIAN;
        taxRate = result.tax_rate;
        maxPoint = result.XNB_TI_MAX;
        minPoint = result.XNB_TI_MIN;
        try {
            // The count shown is count plus remain. If either field is null or not an integer,
            // Integer.valueOf throws and the count falls back to 1.
            withdrawCount = Integer.valueOf(result.count) + Integer.valueOf(result.remain);
        } catch (Exception e) {
            withdrawCount = 1;
        }
        refreshPointViews();
    }


    private BitmapData bitmapData;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        if (parentLayout != null) {
            // Card height is 90% of the screen height less 45dp, and width is 0.658 of that
            // height. For example, on a 1920px screen where 45dp is 135px: height = 1785 × 0.9 =
            // 1606, and width = 1056.
            parentLayout.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
            parentLayout.getLayoutParams().width = (int) (parentLayout.getLayoutParams().height * 0.658f);

            if (bgImage != null) {
                bgImage.getLayoutParams().height = parentLayout.getLayoutParams().height;
                bgImage.getLayoutParams().width = parentLayout.getLayoutParams().width;
            }

        }
        if (exchangeInfoLayout != null) {
            exchangeInfoLayout.setVisibility(View.VISIBLE);
        }
        if (exchangeDivider != null) {
            exchangeDivider.setVisibility(View.VISIBLE);
        }
        if (dhhbView != null) {
            dhhbView.setVisibility(View.VISIBLE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }

        TxtCache txtCache = TxtCache.getCache(getActivity().getApplication());
        if (dhhbView != null) {
            String str = String.format(getResources().getString(R.string.shouyi_duihuan_format), txtCache.balance_name);
            dhhbView.setText(str);
        }
        if (kdhhbView != null) {
            String str = String.format(getResources().getString(R.string.shouyi_kduihuan_format), txtCache.balance_name);
            kdhhbView.setText(str);
        }

        if (pointNameView != null) {
            String str = String.format(getResources().getString(R.string.livepoint_litle_format), txtCache.point_name);
            pointNameView.setText(str);
        }


        // Applies the bitmap given to the constructor now that the views exist. A later BitmapData
        // event replaces it.
        onBitmapData(bitmapData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {// 设置背景图
        if (bitmapData != null) {
            this.bitmapData = bitmapData;
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                if (bgImage != null) {
                    bgImage.setImageBitmap(bitmap);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pointrecord:
                Intent intent3 = new Intent();
                intent3.putExtra("RECORDRECEIVEINDEX", 2);
                PageRouter.getActivity("BALANCERECORDACTIVITY").startActivity(getActivity(), intent3);
                break;
            case R.id.tv_lqhb:
                submitWithdraw();
                break;
            case R.id.tv_dhhb:
                PageRouter.getActivity("EXCHANGEACTIVITY").startActivity(getActivity(), null);
                break;
        }
    }

    /**
     * Sends the last computed amount, not the raw point balance, to the default withdraw endpoint.
     * The reply is handled by WithdrawCallback.
     */
    private void submitWithdraw() {// 提现
        if (request == null) {
            request = new WithdrawRequest(getActivity().getApplication());
        }
        request.withdrawPoint((BaseActivity) getActivity(), String.valueOf(amount));
    }
}
