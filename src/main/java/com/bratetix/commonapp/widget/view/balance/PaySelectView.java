/*
 * Three TextView rows are built once, in a fixed order matching the WX, ALI and HW constants.
 * setPayType hides the rows the top-up does not allow and picks the first visible one, and a tap
 * moves the pick. update mirrors the pick onto each row's selected state, which the check drawable
 * draws. The is...Selected queries and their is...Checked aliases read the same index.
 */
package com.bratetix.commonapp.widget.view.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;

/**
 * The pay methods of a top-up as a list to pick one from: WeChat, Alipay and Huawei, each shown
 * only when the top-up allows it. The first one shown starts picked.
 */
public class PaySelectView extends LinearLayout implements View.OnClickListener {
    /**
     * These are indices into rows and into the name list. PayTypeView reuses them, so this order
     * must stay in step with it.
     */
    static final int WX = 0;
    static final int ALI = 1;
    static final int HW = 2;
    private final TextView[] rows = new TextView[3];
    /**
     * -1 means nothing is picked. It stays -1 when the top-up allows no method, and every query
     * then returns false.
     */
    private int selected = -1;

    public PaySelectView(Context context) {
        this(context, null);
    }

    public PaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[] names = {R.string.pay_wechat, R.string.pay_alipay, R.string.pay_huawei};
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new TextView(context);
            rows[i].setText(names[i]);
            rows[i].setGravity(Gravity.CENTER_VERTICAL);
            rows[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_pay_check, 0);
            rows[i].setOnClickListener(this);
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPayType(ChargePayInfo info) {
        boolean[] shown = {info.needWxPay(), info.needAliPay(), info.needHwPay()};
        selected = -1;
        for (int i = 0; i < rows.length; i++) {
            rows[i].setVisibility(shown[i] ? VISIBLE : GONE);
            // Only the first allowed row wins: with WeChat hidden and Alipay and Huawei shown, ALI
            // is picked.
            if (shown[i] && selected < 0) {
                selected = i;
            }
        }
        update();
    }

    @Override
    public void onClick(View v) {
        // Rows set to GONE receive no taps, so the pick stays within the allowed methods.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == v) {
                selected = i;
            }
        }
        update();
    }

    private void update() {
        for (int i = 0; i < rows.length; i++) {
            // Only the picked row is selected, so the check drawable shows on one row at most.
            rows[i].setSelected(i == selected);
        }
    }

    public boolean isWxPaySelected() {
        return selected == WX;
    }

    public boolean isWechatChecked() {
        return isWxPaySelected();
    }

    public boolean isAliPaySelected() {
        return selected == ALI;
    }

    public boolean isAliChecked() {
        return isAliPaySelected();
    }

    public boolean isHwPaySelected() {
        return selected == HW;
    }

    public boolean isHuaweiChecked() {
        return isHwPaySelected();
    }
}
