/*
 * One-cell recommendation block by default, built from HotRecItemView. RecCellsView makes the cell
 * in its constructor and binds it in setRecData, so only item 0 of the data is shown.
 */
package com.bratetix.commonapp.module.hot.recommendview_a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Recommendation block of layout A: one large cell.
 */
public class HotRecView_A extends RecCellsView {

    public HotRecView_A(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    @Override
    protected View createCell(Context context) {
        return new HotRecItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // The cast holds because createCell only makes HotRecItemView; a null item still receives
        // activity and loader.
        HotRecItemView cell = (HotRecItemView) view;
        cell.setActivity(activity);
        cell.setLiveListHelper(liveListHelper);
        cell.setRecData(item);
    }
}
