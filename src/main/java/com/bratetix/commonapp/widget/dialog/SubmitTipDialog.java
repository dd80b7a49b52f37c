/*
 * One-button notice dialog: pressing OK calls an optional SubmitListener's onConfirm and then
 * cancels the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class SubmitTipDialog extends BaseDialog{

    private TextView okView;
    /**
     * Optional; when null, OK still closes the dialog.
     */
    private SubmitListener listener;

    public SubmitTipDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(SubmitListener listener){
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_ok:
                // The listener runs first, while the dialog is still showing, then cancel closes
                // it even without a listener.
                if(listener!=null){
                    listener.onConfirm();
                }
                cancel();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        okView=(TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if(okView!=null){
            okView.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Plain class with a no-op onConfirm, so a caller overrides it only when it needs the event.
     */
    public static class SubmitListener
    {
        public void onConfirm(){

        }
    }
}
