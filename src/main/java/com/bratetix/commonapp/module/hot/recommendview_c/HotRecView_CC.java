/*
 * Four-cell block by default, built from HotRecItemView. With the default two columns it forms two
 * rows of two, and setRecData binds items 0 to 3 of whatever list it is given.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.module.hot.recommendview.RecCellsView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Recommendation block under layout C: the cells left over from the C block.
 */
public class HotRecView_CC extends RecCellsView {

    public HotRecView_CC(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }

    @Override
    protected View createCell(Context context) {
        return new HotRecItemView(context);
    }

    @Override
    protected void bindCell(View view, LiveItem item) {
        // The cast depends on createCell returning HotRecItemView, and each bind also passes
        // activity and loader.
        HotRecItemView cell = (HotRecItemView) view;
        cell.setActivity(activity);
        cell.setLiveListHelper(liveListHelper);
        cell.setRecData(item);
    }
}
