/*
 * Block of HotRecItemLiteView cells, three by default. With the default two columns, RecCellsView
 * starts a row at cells 0 and 2, giving one row of two cells and one row of one.
 */
package com.bratetix.commonapp.module.hot.recommendview_b;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Recommendation block of layout B: a row of small cells.
 */
public class HotRecView_B extends RecCellsView {

    public HotRecView_B(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

    @Override
    protected View createCell(Context context) {
        return new HotRecItemLiteView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // The cast holds only while createCell returns HotRecItemLiteView; change both together.
        HotRecItemLiteView cell = (HotRecItemLiteView) view;
        cell.setActivity(activity);
        cell.setLiveListHelper(liveListHelper);
        cell.setRecData(item);
    }
}
