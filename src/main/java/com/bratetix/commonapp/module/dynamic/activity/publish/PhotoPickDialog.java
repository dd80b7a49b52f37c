/*
 * Shows a bottom sheet with camera, gallery, delete and cancel rows, and sends each tap to a
 * PhotoActionListener before the sheet closes. The setter that installs the listener decides which
 * rows show. setListener and setPickListener choose pick mode, which shows camera and gallery.
 * setActionListener chooses delete mode, which shows only delete. The rows are shown or hidden
 * from deleteMode in afterOnCreate, so the setter has to run before the dialog is created.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * A bottom menu for a picture: take one or pick one from the gallery, or, given an action
 * listener, delete the one tapped.
 */
public class PhotoPickDialog extends BaseDialog {
    private TextView cameraView;
    private TextView galleryView;
    private TextView deleteView;
    private TextView cancelView;
    private PhotoActionListener listener;
    /**
     * False for pick mode and true for delete mode; only setListener and setActionListener change
     * it.
     */
    private boolean deleteMode = false;

    /**
     * Every callback is empty by default, so a subclass overrides only the actions it handles.
     */
    public static class PhotoActionListener {
        public void onCamera() {
        }

        public void onGalley() {
        }

        public void onDelete() {
        }
    }

    public static class PhotoTypeSelectListener extends PhotoActionListener {
    }

    public PhotoPickDialog(Context context) {
        super(context);
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
        deleteMode = false;
    }

    public void setPickListener(PhotoActionListener listener) {
        setListener(listener);
    }

    public void setActionListener(PhotoActionListener listener) {
        this.listener = listener;
        deleteMode = true;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photo_pick);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cameraView = (TextView) findViewById(R.id.tv_camera);
        galleryView = (TextView) findViewById(R.id.tv_dcim);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cameraView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Cancel is never hidden, so the user can dismiss the sheet in either mode.
        cameraView.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        galleryView.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        deleteView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cancel row matches no branch, so a tap on it, or any tap when no listener is set,
        // only closes the dialog.
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.tv_camera) {
                listener.onCamera();
            } else if (id == R.id.tv_dcim) {
                listener.onGalley();
            } else if (id == R.id.tv_delete) {
                listener.onDelete();
            }
        }
        // This runs after the listener call, so the callback fires while the dialog is still
        // showing.
        cancel();
    }
}
