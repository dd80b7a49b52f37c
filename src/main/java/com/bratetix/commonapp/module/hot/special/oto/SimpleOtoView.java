/*
 * Hot one-to-one block of four OneToOneRecItemView cells by default. SelfLoadingCellsView does the
 * wiring: attach registers on the bus, reload makes the tagged loader on first use and calls load,
 * which requests the hot one-to-one list. The SimpleOtoStatus answer arrives on the main thread
 * and is bound only when its tag equals this view's hashCode.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.special.SelfLoadingCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A block of hot one-to-one anchors.
 */
public class SimpleOtoView extends SelfLoadingCellsView {

    public SimpleOtoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createCell(Context context) {
        return new OneToOneRecItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // These cells get the activity and the item only, not the loader.
        OneToOneRecItemView cell = (OneToOneRecItemView) view;
        cell.setActivity(activity);
        cell.setRecData(item);
    }

    @Override
    protected void load(LiveListLoader loader) {
        loader.loadSimpleOtoHot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SimpleOtoStatus status) {
        // A null livelist, as after a failed request, binds null to every cell.
        if (status.hashCode == hashCode()) {
            setRecData(status.livelist);
        }
    }
}
