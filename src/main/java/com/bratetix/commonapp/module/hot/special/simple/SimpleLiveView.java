/*
 * Hot-lives block of four SimpleLiveItemView cells by default. After attach registers it on the
 * bus, reload makes the tagged loader on first use and load requests the plain live list. The
 * SimpleLiveStatus reply comes on the main thread and is bound only when its tag is this view's
 * hashCode.
 */
package com.bratetix.commonapp.module.hot.special.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.special.SelfLoadingCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A block of hot lives.
 */
public class SimpleLiveView extends SelfLoadingCellsView {

    public SimpleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createCell(Context context) {
        return new SimpleLiveItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // Only the activity and the item reach the cell; no loader is handed on.
        SimpleLiveItemView cell = (SimpleLiveItemView) view;
        cell.setActivity(activity);
        cell.setRecData(item);
    }

    @Override
    protected void load(LiveListLoader loader) {
        loader.loadSimpleLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SimpleLiveStatus status) {
        if (status.hashCode == hashCode()) {
            // A failed request, with livelist null, binds null to all cells.
            setRecData(status.livelist);
        }
    }
}
