/*
 * Base for the header indicators: it keeps a background drawable, a text color and pull, loading,
 * fail and succeed icon ids, and leaves view creation and the state-display methods abstract. The
 * subclasses shown read these values once in createView and then drive the display through
 * showPullHint, showReleaseHint, showLoading and showSucceed or showFailed.
 */
package lib.pulllayout.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class BaseIndicatorCopy {
    private Drawable background;
    private int textColor;
    private int pullIcon;
    private int loadingIcon;
    private int failIcon;
    private int succeedIcon;

    public abstract View createView(Context context);
    /**
     * Does nothing here; it receives the pull ratio for subclasses that override it.
     */
    public void onPull(float pullRatio){
    }

    public abstract View getIndicatorView();
    public abstract void showPullHint();
    public abstract void showReleaseHint();
    public abstract void showLoading();
    public abstract void showFailed();
    public abstract void showSucceed();
    public abstract void reset();

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * An id of zero or less counts as unset and defIcon is returned, so with the field defaults
     * every icon stays on its fallback.
     */
    public int resolvePullIcon(int defIcon){
        return pullIcon > 0 ? pullIcon : defIcon;
    }

    public int resolveRefreshIcon(int defIcon){
        return loadingIcon > 0 ? loadingIcon : defIcon;
    }

    public int resolveFailIcon(int defIcon){
        return failIcon > 0 ? failIcon : defIcon;
    }

    /**
     * Returns the id stored by setSucceedIcon when it is above zero; the loading id is served by
     * resolveRefreshIcon instead.
     */
    public int resolveLoadingIcon(int defIcon){
        return succeedIcon > 0 ? succeedIcon : defIcon;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setPullIcon(int headPullIcon) {
        this.pullIcon = headPullIcon;
    }

    public void setLoadingIcon(int loadingIcon) {
        this.loadingIcon = loadingIcon;
    }

    public void setFailIcon(int failIcon) {
        this.failIcon = failIcon;
    }

    public void setSucceedIcon(int succeedIcon) {
        this.succeedIcon = succeedIcon;
    }
}
