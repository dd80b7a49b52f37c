/*
 * Newest-lives block with four cells by default, laid out by RecCellsView and filled from its own
 * request. init must run before refresh: it stores the activity and registers on the default
 * EventBus, and refresh returns early without an activity. On first use refresh creates one
 * LiveListLoader tagged with this view's hashCode, then asks for getMaxSize items with 0 as the
 * first argument. The NewLiveListStatus answer arrives on the main thread and rebinds the cells
 * only when its tag matches.
 */
package com.bratetix.commonapp.module.hot.news;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The newest lives block of the hot page. Loads its own list; only results tagged with its
 * hashCode are shown.
 */
public class HotNewsView extends RecCellsView {

    public HotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }

    @Override
    protected View createCell(Context context) {
        return new HotNewItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        HotNewItemView cell = (HotNewItemView) view;
        // Activity and loader are handed over on every bind, so even a cell given a null item gets
        // the current values.
        cell.setActivity(activity);
        cell.setLiveListHelper(liveListHelper);
        cell.setRecData(item);
    }

    public void init(Activity activity) {
        setActivity(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void refresh() {
        if (activity == null) {
            return;
        }
        if (liveListHelper == null) {
            // The loader is created once and kept, so later refreshes reuse the same tag.
            liveListHelper = new LiveListLoader(activity.getApplication());
            liveListHelper.setRequestTag(hashCode());
        }
        liveListHelper.loadNewLive(0, getMaxSize());
    }

    public void release() {
        // After this no result reaches the view, though refresh can still send requests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(NewLiveListStatus status) {
        // The event is posted to all subscribers, so a block only takes answers carrying its own
        // tag; a null livelist gives every cell a null item.
        if (status.hashCode == hashCode()) {
            setRecData(status.livelist);
        }
    }
}
