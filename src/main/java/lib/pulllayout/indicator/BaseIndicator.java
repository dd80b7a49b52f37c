/*
 * Holds the look an indicator view shares (a background, a text color and four icon resource ids)
 * and declares the view and state hooks that subclasses implement. The subclasses shown read these
 * values only while building their views in createView, so setters called afterwards do not reach
 * views already built. The show methods then switch the view between pull, release, loading,
 * success and failure states.
 */
package lib.pulllayout.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class BaseIndicator {

    private Drawable background;
    private int textColor;
    private int pullIcon;
    private int loadingIcon;
    private int failIcon;
    private int succeedIcon;

    public abstract View createView(Context context);

    public void onPull(float percent){

    }

    public abstract View getIndicatorView();

    public abstract void showFailed();

    public abstract void showLoading();

    public abstract void showPullHint();

    public abstract void showReleaseHint();

    public abstract void showSucceed();

    public abstract void reset();

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Each resolve method treats a stored id of zero or below, including the unset default 0, as
     * absent: after setPullIcon(0), resolvePullIcon(d) gives d.
     */
    public  int resolvePullIcon(int defIcon){
        return pullIcon > 0 ? pullIcon :defIcon;
    }

    public  int resolveFailIcon(int defIcon){
        return failIcon > 0 ? failIcon : defIcon;
    }

    /**
     * Falls back to defIcon unless a succeed icon id above zero was set with setSucceedIcon.
     */
    public  int resolveLoadingIcon(int defIcon){
        return succeedIcon > 0 ? succeedIcon : defIcon;
    }

    public  int resolveRefreshIcon(int defIcon){
        return loadingIcon > 0 ? loadingIcon  : defIcon;
    }

    public void setLoadingIcon(int pullIcon) {
        this.loadingIcon = pullIcon;
    }

    public void setFailIcon(int failIcon) {
        this.failIcon = failIcon;
    }

    public void setSucceedIcon(int succeedIcon) {
        this.succeedIcon = succeedIcon;
    }

    public void setPullIcon(int loadingIcon) {
        this.pullIcon = loadingIcon;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getTextColor() {
        return textColor;
    }
}
