/*
 * Lets the user pick a payment channel among WeChat, Alipay and Huawei in a full-width bottom
 * dialog, showing only the channels the bound ChargePayInfo asks for. State lives in the payInfo
 * reference and three mutually exclusive checked flags. bindPayInfo turns these into row
 * visibility, a row highlight and check icons, and afterOnCreate calls it again so that a payInfo
 * or selection set before the views existed is applied once they do. Tapping a row marks it
 * checked, notifies the PayTypeListener and closes the dialog.
 */
package com.bratetix.commonapp.widget.dialog.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PayTypeDialog extends BaseDialog {
    private LinearLayout wechatLayout;
    private LinearLayout aliLayout;
    private LinearLayout huaweiLayout;
    private View divider;
    private PayTypeListener listener;

    //需要的支付方式info
    private ChargePayInfo payInfo;

    /**
     * At most one of these flags is true: each select method sets its own flag and clears the
     * other two, and bindPayInfo replays whichever one is set.
     */
    private boolean aliChecked = false;
    private boolean wechatChecked = false;
    private boolean huaweiChecked = false;

    /**
     * Check icons exist only for WeChat and Alipay, so a Huawei selection shows up only as both
     * icons being cleared.
     */
    private ImageView wechatStatus;
    private ImageView aliStatus;

    public PayTypeDialog(@NonNull Context context) {
        super(context);
    }

    public PayTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PayTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wechatLayout = (LinearLayout) findViewById(R.id.wxLL);
        aliLayout = (LinearLayout) findViewById(R.id.aliLL);
        huaweiLayout = (LinearLayout) findViewById(R.id.hwLL);
        divider = findViewById(R.id.line_wx_ali);

        wechatStatus = (ImageView) findViewById(R.id.iv_status_wx);
        aliStatus = (ImageView) findViewById(R.id.iv_status_ali);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_paytype_choose);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        wechatLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        // Only the Huawei row is null-checked, so a layout without hwLL still works, while the
        // WeChat and Alipay rows must exist.
        if (huaweiLayout != null) {
            huaweiLayout.setOnClickListener(this);
        }
    }

    private void setAliVisible(boolean visible) {
        if (aliLayout != null) {
            aliLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setWechatVisible(boolean visible) {
        if (wechatLayout != null) {
            wechatLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setHuaweiVisible(boolean visible) {
        if (huaweiLayout != null) {
            huaweiLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Two separate visual states are set here. The divider shows only when both WeChat and Alipay
     * are offered, and the row highlight goes to Alipay whenever it is offered, otherwise to
     * WeChat. For example, needWx=true with needAli=false hides the divider and highlights WeChat;
     * with both false the highlight is left as it was.
     */
    private void updateDivider(boolean needWxPay, boolean needAliPay) {
        if (divider != null) {
            divider.setVisibility(needWxPay && needAliPay ? View.VISIBLE : View.GONE);
        }
        if (needWxPay && needAliPay) {
            highlightAli();
        } else if (needWxPay) {
            highlightWechat();
        } else if (needAliPay) {
            highlightAli();
        }
    }

    /**
     * The row highlight is the layouts' selected state and is independent of the check icons that
     * the select methods drive.
     */
    private void highlightWechat() {
        if (aliLayout != null) {
            aliLayout.setSelected(false);
        }
        if (wechatLayout != null) {
            wechatLayout.setSelected(true);
        }
    }

    private void highlightAli() {
        if (aliLayout != null) {
            aliLayout.setSelected(true);
        }
        if (wechatLayout != null) {
            wechatLayout.setSelected(false);
        }
    }

    /**
     * Can run before or after the views exist because every view write is null-checked; payInfo
     * itself must be non-null, since its need methods are called directly.
     */
    public void bindPayInfo(ChargePayInfo payInfo) {
        this.payInfo = payInfo;
        setAliVisible(this.payInfo.needAliPay());
        setWechatVisible(this.payInfo.needWxPay());
        setHuaweiVisible(this.payInfo.needHwPay());

        updateDivider(this.payInfo.needWxPay(), this.payInfo.needAliPay());

        // Replays the remembered choice after the visibility changes, so a select call made before
        // the views were found still reaches the icons.
        if (aliChecked) {
            selectAliPay();
        }
        if (wechatChecked) {
            selectWechatPay();
        }
        if (huaweiChecked) {
            selectHuaweiPay();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Re-binds the stored payInfo, so bindPayInfo must already have been given a non-null
        // value before the dialog is created.
        bindPayInfo(payInfo);
    }

    public void selectAliPay() {
        aliChecked = true;
        wechatChecked = false;
        huaweiChecked = false;

        if (aliStatus != null) {
            aliStatus.setSelected(aliChecked);
        }
        if (wechatStatus != null) {
            wechatStatus.setSelected(wechatChecked);
        }
    }

    public void selectWechatPay() {
        wechatChecked = true;
        aliChecked = false;
        huaweiChecked = false;

        if (wechatStatus != null) {
            wechatStatus.setSelected(wechatChecked);
        }
        if (aliStatus != null) {
            aliStatus.setSelected(aliChecked);
        }
    }

    public void selectHuaweiPay() {
        huaweiChecked = true;
        wechatChecked = false;
        aliChecked = false;

        if (wechatStatus != null) {
            wechatStatus.setSelected(wechatChecked);
        }
        if (aliStatus != null) {
            aliStatus.setSelected(aliChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // The checked state is updated before the listener runs and cancel() follows any click, so
        // the listener sees the new selection while the dialog is still open.
        int id = v.getId();
        if (id == R.id.wxLL) {
            selectWechatPay();
            if (listener != null) {
                listener.onWechatPay();
            }
        } else if (id == R.id.aliLL) {
            selectAliPay();
            if (listener != null) {
                listener.onAliPay();
            }
        } else if (id == R.id.hwLL) {
            selectHuaweiPay();
            if (listener != null) {
                listener.onHuaweiPay();
            }
        }
        cancel();
    }


    public void setPayTypeListener(PayTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Empty default methods let callers override only the channels they handle.
     */
    public static class PayTypeListener {
        public void onAliPay() {

        }

        public void onWechatPay() {

        }

        public void onHuaweiPay() {

        }

    }
}
