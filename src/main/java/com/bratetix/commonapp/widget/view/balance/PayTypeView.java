/*
 * selected holds one of PaySelectView's indices, and the line shows the matching name. setPayType
 * chooses by the same WeChat, Alipay, Huawei priority as PaySelectView, and the confirm methods
 * overwrite the pick. The queries mirror PaySelectView's, so callers read either view the same
 * way.
 */
package com.bratetix.commonapp.widget.view.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;

/**
 * One line naming the pay method picked for a top-up; a tap lets the page open the pay method
 * sheet, whose choice comes back through the confirm methods. The first allowed method starts
 * picked.
 */
public class PayTypeView extends AppCompatTextView {
    /**
     * -1 when the top-up allows no method. The label then reads pay_none and every query returns
     * false.
     */
    private int selected = -1;

    public PayTypeView(Context context) {
        this(context, null);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
    }

    public void setPayType(ChargePayInfo info) {
        if (info.needWxPay()) {
            select(PaySelectView.WX);
        } else if (info.needAliPay()) {
            select(PaySelectView.ALI);
        } else if (info.needHwPay()) {
            select(PaySelectView.HW);
        } else {
            // Clears any earlier pick so that no earlier method is reported.
            selected = -1;
            setText(R.string.pay_none);
        }
    }

    public void confirmWechatPay() {
        select(PaySelectView.WX);
    }

    public void confirmAliPay() {
        select(PaySelectView.ALI);
    }

    public void confirmHuaweiPay() {
        select(PaySelectView.HW);
    }

    private void select(int type) {
        selected = type;
        // Indexed by the PaySelectView constants, so this order must match WX, ALI, HW.
        int[] names = {R.string.pay_wechat, R.string.pay_alipay, R.string.pay_huawei};
        setText(names[type]);
    }

    public boolean isWxPaySelected() {
        return selected == PaySelectView.WX;
    }

    public boolean isWechatChecked() {
        return isWxPaySelected();
    }

    public boolean isAliPaySelected() {
        return selected == PaySelectView.ALI;
    }

    public boolean isAliChecked() {
        return isAliPaySelected();
    }

    public boolean isHwPaySelected() {
        return selected == PaySelectView.HW;
    }

    public boolean isHuaweiChecked() {
        return isHwPaySelected();
    }
}
