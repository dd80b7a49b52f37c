/*
 * Two-cell block by default, built from HotRecItemView. With the default two columns both cells
 * share one row, and setRecData binds items 0 and 1 of the list.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Recommendation block of layout C: the first cells of the recommendation.
 */
public class HotRecView_C extends RecCellsView {

    public HotRecView_C(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    @Override
    protected View createCell(Context context) {
        return new HotRecItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // The cast depends on createCell returning HotRecItemView; a null item reaches the cell
        // when the list is shorter.
        HotRecItemView cell = (HotRecItemView) view;
        cell.setActivity(activity);
        cell.setLiveListHelper(liveListHelper);
        cell.setRecData(item);
    }
}
