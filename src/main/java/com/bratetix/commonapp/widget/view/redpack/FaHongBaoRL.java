/*
 * A form for sending a red packet: message, total and count fields, a server-wide toggle, the
 * current balance and a link to the recharge page. Because hidden starts true, every constructor
 * only sets the view GONE and skips inflation; the layout is inflated later by show through
 * ensureViews, so show must be called before the form is used. On confirm, onClick checks the
 * inputs, raises a total below minValue to that minimum, and passes the raw strings to the
 * ConfirmListener from setListener before closing through the back button's click path.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;
import lib.util.SysUtil;

public class FaHongBaoRL extends RelativeLayout implements View.OnClickListener {

    private View contentView;
    private LinearLayout formLayout;
    /**
     * Never reassigned in the shown code, so the constructors always take the GONE branch and
     * initViews runs only from ensureViews.
     */
    private boolean hidden = true;//默认隐藏

    public FaHongBaoRL(Context context) {
        super(context);
        if (hidden) {
            setVisibility(View.GONE);
            return;
        }
        initViews();
    }

    public FaHongBaoRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hidden) {
            setVisibility(View.GONE);
            return;
        }
        initViews();
    }

    public FaHongBaoRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (hidden) {
            setVisibility(View.GONE);
            return;
        }
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FaHongBaoRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (hidden) {
            setVisibility(View.GONE);
            return;
        }
        initViews();
    }

    private TextView tv_mintip;
    private TextView tv_totalunit;
    private TextView tv_current;
    private TextView tv_servicetip;
    private EditText et_msg;
    private EditText et_total;
    private EditText et_count;
    private ImageView iv_back;

    /**
     * Minimum total in balance units; reset to 10 in initViews and used both in the minimum tip
     * text and in the confirm check.
     */
    private int minValue = 10;

    private TextView tv_confirm;
    private TextView tv_yue;

    private LinearLayout serviceLL;
    private LinearLayout chargeLL;

    private UserCache userCache;
    private BaseActivity activity;

    private ConfirmListener listener;

    private void initViews() {
        if (formLayout == null) {
            // Inflated with attachToRoot false and then added explicitly; the null check keeps a
            // repeat call from adding a second copy. contentView and formLayout refer to the same
            // view.
            this.contentView = formLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_fahongbao, this, false);
            this.addView(formLayout);
        }
        if (!hidden) {
            setVisibility(View.GONE);
        }

        tv_mintip = formLayout.findViewById(R.id.tv_mintip);
        tv_totalunit = formLayout.findViewById(R.id.tv_totalunit);
        tv_current = formLayout.findViewById(R.id.tv_current);
        tv_servicetip = formLayout.findViewById(R.id.tv_servicetip);
        iv_back = formLayout.findViewById(R.id.iv_back);
        tv_confirm = formLayout.findViewById(R.id.tv_confirm);
        tv_yue = formLayout.findViewById(R.id.tv_yue);
        serviceLL = formLayout.findViewById(R.id.serviceLL);
        chargeLL = formLayout.findViewById(R.id.chargeLL);
        et_msg = formLayout.findViewById(R.id.et_msg);
        et_total = formLayout.findViewById(R.id.et_total);
        et_count = formLayout.findViewById(R.id.et_count);

        // Amount and count are aligned to the end of their fields.
        et_count.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        et_total.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        minValue = 10;
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        PriceCache priceCache = PriceCache.getCache(App.getApp());

        // Texts are built once at inflation from string resources, the cached balance unit name
        // and the server-wide fee, so later changes to those caches are not shown until the views
        // are inflated again.
        tv_mintip.setText(getResources().getString(R.string.HongBao_txt_13) + minValue + txtCache.balance_name);
        tv_totalunit.setText(txtCache.balance_name);
        tv_current.setText(getResources().getString(R.string.HongBao_txt_17) + (txtCache.balance_name));
        tv_servicetip.setText("(" + getResources().getString(R.string.HongBao_txt_11) + priceCache.quanfu_hongbao_price + txtCache.balance_name + getResources().getString(R.string.HongBao_txt_12) + ")");
        iv_back.setOnClickListener(this);
        formLayout.setOnClickListener(this);
        serviceLL.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        chargeLL.setOnClickListener(this);
    }

    private void ensureViews() {
        // contentView is assigned as soon as the layout inflates, so a failure later in initViews
        // still leaves it non-null and later calls do not retry; the exception itself is dropped.
        if (contentView == null) {
            try {
                initViews();
            } catch (Exception e) {

            }
        }
    }

    private void hide() {
        this.setVisibility(View.GONE);
    }
    //如果本不显示，则为true

    public boolean hideIfVisible() {
        // INVISIBLE also counts as not visible, so it returns true without changing anything.
        if (getVisibility() == View.VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serviceLL:
                // The selection state toggled here is read as the server-wide flag at confirm
                // time.
                serviceLL.setSelected(!serviceLL.isSelected());
                break;
            case R.id.iv_back://关闭页面
                SysUtil.hideSoftInput(et_msg);//需要隐藏系统键盘
                hide();
                break;
            case R.id.parentLL://点击外面只是关闭键盘
                SysUtil.hideSoftInput(et_msg);//需要隐藏系统键盘
                break;
            case R.id.tv_confirm:
                // With no listener nothing is checked or submitted; the form is just closed below.
                if (listener != null) {
                    String num = et_count.getText().toString();
                    String total = et_total.getText().toString();
                    String msg = et_msg.getText().toString();
                    boolean isfuan = serviceLL.isSelected();
                    // An empty count or total shows a toast and breaks out, leaving the form open
                    // for correction.
                    if (StringUtil.isEmptyOrNull(num) || StringUtil.isEmptyOrNull(total)) {
                        activity.showToast(getResources().getString(R.string.HongBao_tip_1));
                        break;
                    }
                    // A total of "5" with minValue 10 is rewritten to "10" in the field, the
                    // minimum tip is toasted and the form stays open; a total that does not parse
                    // as a long, such as "abc" or one too long, skips this check and is submitted
                    // as typed.
                    try {
                        long l = Long.parseLong(total);
                        if (l < minValue) {
                            total = minValue + "";
                            et_total.setText(total);
                            activity.showToast(tv_mintip.getText().toString());
                            break;
                        }
                    } catch (Exception e) {

                    }
                    if (StringUtil.isEmptyOrNull(msg)) {// 如果EditText中的内容为空,则提示内容使用提示中的内容
                        msg = et_msg.getHint().toString();
                    }
                    // Count and total go out as the typed strings; the minimum check above is the
                    // only change made to them.
                    listener.onSubmit(num, total, isfuan, msg);
                }
                // Closing goes through the iv_back branch so the keyboard is hidden along with the
                // form.
                iv_back.callOnClick();
                break;
            case R.id.chargeLL:
                // Opens the balance page with no extras, then closes the form.
                PageRouter.build("BALANCEACTIVITY").navigate(activity, null);
                iv_back.callOnClick();
                break;
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the form on first call and stores the activity that confirm toasts and recharge
     * navigation depend on.
     */
    public void show(BaseActivity activity, UserCache userCache) {
        ensureViews();
        this.userCache = userCache;
        this.activity = activity;
        this.setVisibility(View.VISIBLE);
        if (tv_yue != null) {
            // The null check covers a failed inflation; the balance is shown as the cache holds
            // it.
            tv_yue.setText(this.userCache.balance);
        }
    }

    /**
     * The default onSubmit does nothing; callers subclass it and override onSubmit.
     */
    public static class ConfirmListener {
        /**
         * @param isfuan    是否为全服红包
         * @param num       红包数量
         * @param total     总价格,
         * @param packTheme 红包内容
         */
        public void onSubmit(String num, String total, boolean isfuan, String packTheme) {

        }
    }
}
