/*
 * A bottom dialog that reuses the photo-pick layout, relabelled for video, and reports the chosen
 * source through SelectListener. The setup hooks set the layout, find and relabel its views, place
 * the window and wire the three clicks; onClick reports camera or album and then cancels the
 * dialog.
 */
package com.bratetix.commonapp.module.personal.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

/**
 * A bottom menu to take a video with the camera or pick one from the album.
 */
public class SelectDialog extends BaseDialog {
    private TextView cameraView;
    private TextView albumView;
    private TextView cancelView;
    private SelectListener mListener;

    public interface SelectListener {
        void onCamera();

        void onAlbum();
    }

    public SelectDialog(Context context) {
        super(context);
    }

    /**
     * Optional; with no listener set, a tap on camera or album still just closes the dialog.
     */
    public void setmListener(SelectListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photo_pick);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cameraView = (TextView) findViewById(R.id.tv_camera);
        albumView = (TextView) findViewById(R.id.tv_dcim);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        // The shared layout also has a delete entry, hidden so that only camera, album and cancel
        // show.
        findViewById(R.id.tv_delete).setVisibility(View.GONE);
        cameraView.setText(R.string.select_video_camera);
        albumView.setText(R.string.select_video_album);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the window against the bottom edge of the screen.
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mListener != null) {
            if (v.getId() == R.id.tv_camera) {
                mListener.onCamera();
            } else if (v.getId() == R.id.tv_dcim) {
                mListener.onAlbum();
            }
        }
        // Runs for every tap, including the cancel view, which has no branch above, so the dialog
        // closes after the listener has been told.
        cancel();
    }
}
