/*
 * Shows a bottom-aligned dialog offering two video sources, recording a new video or picking a
 * local one, and reports the tap to an optional OnVideoTypeListener. The layout is set in
 * onSetContentView, its views are looked up in onFindView, the window is sized in onInitViews and
 * clicks are wired in onSetListener. Every click on the three wired buttons, cancel included, ends
 * in cancel(), so the dialog closes after at most one callback.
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

public class VideoTypeDialog extends BaseDialog {
    /**
     * Optional; when null, a choice still closes the dialog but nobody is told which one was made.
     */
    private OnVideoTypeListener listener;
    private AttrConstraintLayout parentLayout;
    private TextView cancelView;
    private TextView takeVideoView;
    private TextView localVideoView;

    public VideoTypeDialog(@NonNull Context context) {
        super(context);
    }

    public VideoTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected VideoTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnVideoTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_video) {
            if (listener != null) {
                listener.onTakeVideo();
            }
        } else if (id == R.id.tv_local_video) {
            if (listener != null) {
                listener.onLocalVideo();
            }
        }
        // Runs after either branch and also for the cancel button, which matches neither id, so
        // that button only closes the dialog.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // These lookups need the layout from onSetContentView to be in place already, since
        // findViewById returns null for views it cannot find.
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        takeVideoView = (TextView) findViewById(R.id.tv_take_video);
        localVideoView = (TextView) findViewById(R.id.tv_local_video);
        parentLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // A window width declared in the layout's attributes takes priority; with no layout or no
        // such attribute, the fallback 0.8f goes in the same argument slot.
        if (parentLayout != null && parentLayout.getAttrs().hasWindowWidth()) {
            initWindow(parentLayout.getAttrs().getWindowWidth(), 0, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_video_type);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        localVideoView.setOnClickListener(this);
        takeVideoView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callback
     * they need.
     */
    public static class OnVideoTypeListener{
        public void onLocalVideo(){}
        public void onTakeVideo(){}
    }
}
