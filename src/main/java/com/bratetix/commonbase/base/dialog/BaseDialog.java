package com.bratetix.commonbase.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lib.util.DisplayUtil;

/**
 * Base of the app's dialogs: onCreate runs the steps in order (content view, views, view setup,
 * listeners, after-create), and initWindow sizes the window as a share of the screen.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private final Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this fixed order after super.onCreate, so the views exist before they
        // are set up and given listeners.
        super.onCreate(savedInstanceState);
        onSetContentView(savedInstanceState);
        onFindView(savedInstanceState);
        onInitViews(savedInstanceState);
        onSetListener(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    /**
     * The activity (or other context) the dialog was made with.
     */
    public Activity getActivity() {
        // Throws ClassCastException when the dialog was made with a context that is not an
        // Activity.
        return (Activity) context;
    }

    /**
     * Width and height as shares of the screen (for example 0.8 of the width); a share of 0 or
     * less leaves that side wrapping its content.
     */
    protected void initWindow(float widthRatio, float heightRatio, int gravity) {
        Window window = getWindow();
        // With no window there is nothing to size, and the call does nothing.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide screen with widthRatio 0.8 gives 864; the cast drops any
        // fraction.
        lp.width = widthRatio > 0 ? (int) (DisplayUtil.getDisplayMetrics(context).widthPixels * widthRatio)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = heightRatio > 0 ? (int) (DisplayUtil.getDisplayMetrics(context).heightPixels * heightRatio)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(lp);
    }

    protected void initWindow(float widthRatio, float heightRatio) {
        initWindow(widthRatio, heightRatio, Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The one required step; every later step expects the content view to be set.
     */
    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected void onFindView(Bundle savedInstanceState) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }
}
