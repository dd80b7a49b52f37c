/*
 * Headline-lives block of four SpecRecItemView cells by default. attach registers it on the bus,
 * and reload creates the tagged loader once and calls load to request the headline list.
 * SpecLiveStatus answers arrive on the main thread and only those tagged with this view's hashCode
 * are bound.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.special.SelfLoadingCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A block of headline lives.
 */
public class RecLiveView extends SelfLoadingCellsView {

    public RecLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createCell(Context context) {
        return new SpecRecItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // Only the activity and the item are passed; these cells get no loader.
        SpecRecItemView cell = (SpecRecItemView) view;
        cell.setActivity(activity);
        cell.setRecData(item);
    }

    @Override
    protected void load(LiveListLoader loader) {
        loader.loadSpecToutiao();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SpecLiveStatus status) {
        // Answers meant for other views are skipped; a null livelist clears every cell to a null
        // item.
        if (status.hashCode == hashCode()) {
            setRecData(status.livelist);
        }
    }
}
