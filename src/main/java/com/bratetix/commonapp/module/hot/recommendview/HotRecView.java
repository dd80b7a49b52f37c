/*
 * Headline block built from HotRecItemView cells, four by default unless hrv_count says otherwise.
 * RecCellsView creates the cells in its constructor through createCell and binds them in
 * setRecData through bindCell.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Headline recommendation block of the hot page.
 */
public class HotRecView extends RecCellsView {

    public HotRecView(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }

    @Override
    protected View createCell(Context context) {
        HotRecItemView cell = new HotRecItemView(context);
        // emptyDrawable is read from hrv_empty before the parent constructor starts creating
        // cells, so each cell gets the configured placeholder.
        cell.setEmptyDrawable(emptyDrawable);
        return cell;
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        HotRecItemView cell = (HotRecItemView) view;
        // Activity and loader are passed on each bind, so a cell holds whatever was set last.
        cell.setActivity(activity);
        cell.setLiveListHelper(liveListHelper);
        cell.setRecData(item);
    }
}
