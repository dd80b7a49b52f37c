package com.bratetix.commonapp.module.hot.special.oto;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A block of hot one-to-one anchors. Loads its own list; only results tagged with its hashCode are shown.
 */
public class SimpleOtoView extends RecCellsView {

    public SimpleOtoView(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }

    @Override
    protected View createCell(Context context) {
        return new OneToOneRecItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        OneToOneRecItemView cell = (OneToOneRecItemView) view;
        cell.setActivity(activity);
        cell.setRecData(item);
    }

    public void attach(Activity activity) {
        setActivity(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void reload() {
        if (activity == null) {
            return;
        }
        if (liveListHelper == null) {
            liveListHelper = new LiveListLoader(activity.getApplication());
            liveListHelper.setRequestTag(hashCode());
        }
        liveListHelper.loadSimpleOtoHot();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SimpleOtoStatus status) {
        if (status.hashCode == hashCode()) {
            setRecData(status.livelist);
        }
    }
}
