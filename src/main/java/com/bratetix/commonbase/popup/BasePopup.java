/*
 * Wraps an Android PopupWindow whose construction waits until first use. Setters fill fields, and
 * create builds the window from them; the first show, dismiss or getPopupWindow call runs create.
 * Subclasses supply a layout or a view and fill in initData, initView and initEvent, which create
 * runs in a fixed order between optional hooks. Size, focus and outside-touch settings are read
 * only inside create, so changing them afterwards leaves an existing window unchanged.
 */
package com.bratetix.commonbase.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.activity.abs.AbsActivity;

import lib.util.DisplayUtil;

/**
 * PopupWindow的扩展类
 *
 */
public abstract class BasePopup {
    private Context context;
    /**
     * -1 means no layout, so create keeps whatever view setContentView supplied; if neither was
     * set, that view stays null.
     */
    private int layoutId = -1;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private PopupWindow popupWindow;
    private boolean focusable = true;
    private View contentView;
    private boolean outsideTouchable = true;

    public BasePopup(Context context) {
        this.context = context;
    }

    public void setHeightRatio(float ratio) {
        // Takes a fraction of the screen height; for example, 0.5 on a 1920-pixel display gives
        // 960, and the cast drops any fractional part.
        this.height = (int) (DisplayUtil.getDisplayMetrics(getContext()).heightPixels * ratio);
    }

    public void setWidthRatio(float ratio) {
        this.width = (int) (DisplayUtil.getDisplayMetrics(getContext()).widthPixels * ratio);
    }

    public void setWidth(int w) {
        this.width = w;
    }

    /**
     * initData and onPrepare run before inflation, so a setLayoutId or size call made in them
     * still takes effect; initView runs only after the PopupWindow exists and receives the same
     * view it holds.
     */
    public void create() {
        onPreInit();
        initData();
        onPrepare();
        if (layoutId != -1) {
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        }
        onInflated();
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // On older Android versions a PopupWindow ignores outside touches unless it has a
        // background, hence this transparent one.
        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_transparent));
        initView(contentView);
        onViewBound();
        initEvent();
        onShown();
    }

    protected void onPreInit() {

    }

    /**
     * 在inflate前的准备
     */
    protected void onPrepare() {

    }

    /**
     * 当layout Inflate后被调用
     */
    public void onInflated() {

    }

    /**
     * view创建绑定后的操作
     */
    protected void onViewBound() {

    }


    public void dismiss() {
        // Calling dismiss before any show first builds the window, running every creation step and
        // hook, and then dismisses it.
        if (popupWindow == null) {
            create();
        }
        popupWindow.dismiss();
    }

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        if (popupWindow == null) {
            create();
        }
        return popupWindow;
    }

    protected abstract void initEvent();

    protected abstract void initView(View contentView);

    protected abstract void initData();

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 设置外层占位模式
     */
    public void setTouchable(boolean needMask) {
        // Passing false clears both flags. Passing true restores outsideTouchable only when both
        // flags were false, leaving focusable false, and leaves any other combination as it was.
        if (!needMask) {
            setOutsideTouchable(false);
            setFocusable(false);
        } else if (!focusable && !outsideTouchable) {
            setOutsideTouchable(true);
        }
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow == null) {
            create();
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDownOffset(View anchor, int xoff, int yoff) {
        if (popupWindow == null) {
            create();
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * The gravity overload of showAsDropDown exists only from API 19, and the lint check for newer
     * APIs is suppressed here.
     */
    @SuppressLint("NewApi")
    public void showAsDropDownWithGravity(View anchor, int xoff, int yoff, int gravity) {
        if (popupWindow == null) {
            create();
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void showAtLocation(View anchor, int gravity, int xoff, int yoff) {
        if (popupWindow == null) {
            create();
        }
        popupWindow.showAtLocation(anchor, gravity, xoff, yoff);
    }

    protected void onShown() {

    }

    public void showToast(String msg) {
        // If the context is not an AbsActivity, the cast throws and the exception is swallowed, so
        // no message appears.
        try {
            ((AbsActivity) getContext()).showToast(msg);
        } catch (Exception e) {

        }
    }

    public void showAlert(String msg) {
        // Follows the same cast rule as showToast but routes the message to showError.
        try {
            ((AbsActivity) getContext()).showError(msg);
        } catch (Exception e) {

        }
    }

}
