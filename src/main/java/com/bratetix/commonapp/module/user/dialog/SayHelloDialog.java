/*
 * A dialog with two states. The confirm state shows a tip with Cancel and Confirm buttons, and the
 * OK state shows a different tip with an OK button. Confirm disables itself and posts to the
 * sayHello endpoint through SayHelloCallback, which calls showOkState on success. Cancel and OK
 * close the dialog. refreshTip draws whichever state showConfirm selects and is called from
 * afterOnCreate, showOkState and resetState. resetState returns the dialog to the confirm state so
 * it can be shown again.
 */
package com.bratetix.commonapp.module.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class SayHelloDialog extends BaseDialog {

    private ImageView ivTip;
    private ImageView ivOk;
    private TextView tvTip;
    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvConfirm;
    private String tipText;
    /**
     * This field is package-private so SayHelloCallback can read it. It stays null until
     * setActivity is called, and the callback checks it before each use.
     */
    BaseActivity mActivity;//主要是接口调用之后的后续操作使用的。

    private boolean showConfirm = true;//是否显示确认按钮,否则显示OK


    public SayHelloDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    public SayHelloDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SayHelloDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setActivity(BaseActivity activity){
        mActivity=activity;
    }

    private void sayHello(){
        // The button is disabled before posting so repeated taps cannot send extra requests. Only
        // resetState enables it again, so after a failed request it stays disabled until
        // resetState is called.
        tvConfirm.setEnabled(false);
        // The URL ends in "?" with no query parameters, and the request body argument is null.
        HttpHelper.getInstance(App.getApp()).post(ApiUrls.WEB_HOST + "v5/immsg/sayHello?"
                ,null, new SayHelloCallback(this));
    }

    private void refreshTip(){
        // tvTip is null until onFindView runs. A call made earlier only changes showConfirm, and
        // the next refreshTip draws that state.
        if(tvTip!=null){
            if(showConfirm){
                tipText = this.getContext().getResources().getString(R.string.dzh_tip_confirm);
                tvTip.setText(tipText);
                ivTip.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hidden views' space, unlike GONE, so the layout does not
                // shift when the state switches.
                ivOk.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.INVISIBLE);
            }else {
                tipText = this.getContext().getResources().getString(R.string.dzh_tip_ok);
                tvTip.setText(tipText);
                ivTip.setVisibility(View.INVISIBLE);
                ivOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                tvConfirm.setVisibility(View.INVISIBLE);
                tvOk.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshTip();
    }

    public void showOkState(){
        showConfirm = false;
        refreshTip();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid=v.getId();
        // Both buttons close the dialog through cancel(), which also fires any OnCancelListener
        // given to the protected constructor.
        if(vid==R.id.tv_cancel||vid==R.id.tv_ok){
            cancel();
        }else if(vid==R.id.tv_confirm){
            sayHello();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        ivOk = (ImageView) findViewById(R.id.iv_ok);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dazhaohu);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // OK gets its listener even in the confirm state. It is INVISIBLE there, so it takes no
        // taps until showOkState reveals it.
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public void resetState(){
        // Call this before showing the dialog again so it reopens in the confirm state with
        // Confirm enabled. tvConfirm is null-checked because this may run before onFindView.
        showConfirm = true;
        if(tvConfirm!=null){
            tvConfirm.setEnabled(true);
        }
        refreshTip();
    }
}
