package com.bratetix.commonapp.module.hot.special;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;

import org.greenrobot.eventbus.EventBus;

/**
 * A block of lives that loads its own list; only results tagged with its hashCode are shown.
 */
public abstract class SelfLoadingCellsView extends RecCellsView {

    public SelfLoadingCellsView(Context context, AttributeSet attrs) {
        // Four cells unless hrv_count sets another number.
        super(context, attrs, 4);
    }

    /**
     * Asks the loader (tagged with this view's hashCode) for this block's list.
     */
    protected abstract void load(LiveListLoader loader);

    public void attach(Activity activity) {
        setActivity(activity);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void reload() {
        // No request is made before attach() has supplied an activity.
        if (activity == null) {
            return;
        }
        if (liveListHelper == null) {
            liveListHelper = new LiveListLoader(activity.getApplication());
            // Created once and tagged, so subscribers in subclasses can tell their own results
            // apart.
            liveListHelper.setRequestTag(hashCode());
        }
        load(liveListHelper);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
