/*
 * Routes a PayTypeDialog choice to MyBalanceActivity: the Alipay, WeChat or Huawei callback calls
 * the matching confirm method on the activity's payTypeView, and is ignored when that view is
 * null.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.widget.dialog.pay.PayTypeDialog;

class MyBalanceDialogListener extends PayTypeDialog.PayTypeListener {
    final MyBalanceActivity activity;

    MyBalanceDialogListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAliPay() {
        if(activity.payTypeView!=null){
            activity.payTypeView.confirmAliPay();
        }
    }

    @Override
    public void onWechatPay() {
        if(activity.payTypeView!=null){
            activity.payTypeView.confirmWechatPay();
        }
    }

    @Override
    public void onHuaweiPay() {
        if(activity.payTypeView!=null){
            activity.payTypeView.confirmHuaweiPay();
        }
    }
}
