/*
 * Bottom-anchored dialog offering camera or album as a photo source. A click on the camera or
 * album view reports that choice to an optional PhotoTypeListener, and every click then cancels
 * the dialog, so the cancel view just closes it. PhotoTypeSelectListener folds both choices into
 * one onSelect call with a numeric code.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PhotoTypeDialog extends BaseDialog {

    private TextView cancelView;
    private TextView cameraView;
    private TextView dcimView;
    private AttrConstraintLayout parentLayout;

    private PhotoTypeListener listener;

    public PhotoTypeDialog(@NonNull Context context) {
        super(context);
    }

    public PhotoTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected variant taking cancelable and a cancel listener, passed straight to BaseDialog.
     */
    protected PhotoTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(PhotoTypeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_camera:
                if (listener != null) {
                    listener.onCamera();
                }
                break;
            case R.id.tv_dcim:
                if (listener != null) {
                    listener.onDcim();
                }
                break;
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cameraView = (TextView) findViewById(R.id.tv_camera);
        dcimView = (TextView) findViewById(R.id.tv_dcim);
        parentLayout= (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Height comes from the root layout's height percent attribute when set, otherwise 0.8;
        // the dialog sits at the bottom either way, and a missing parentCL also falls back to 0.8.
        if(parentLayout!=null&&parentLayout.getAttrs().hasHeightPercent()){
            initWindow(parentLayout.getAttrs().getHeightPercent(),0, Gravity.BOTTOM);
        }else{
            initWindow(0.8f,0,Gravity.BOTTOM);
        }

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photo_type);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Used without null checks, so the layout must contain all three views.
        cancelView.setOnClickListener(this);
        dcimView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
    }

    /**
     * Both callbacks default to no-ops.
     */
    public static class PhotoTypeListener {

        public void onCamera() {

        }

        public void onDcim() {

        }
    }

    /**
     * Told the choice as one number: 1 for the camera, 2 for the album.
     */
    public static abstract class PhotoTypeSelectListener extends PhotoTypeListener {

        /**
         * Receives 1 or 2, as mapped by onCamera and onDcim below.
         */
        public abstract void onSelect(int type);

        @Override
        public void onCamera() {
            onSelect(1);
        }

        @Override
        public void onDcim() {
            onSelect(2);
        }
    }
}
