package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.widget.view.tab.TabRowView;

import java.util.ArrayList;

/**
 * The row of record tabs; a tap marks the tab and posts an ItemSelectData with its position.
 */
public class RecordTopView extends TabRowView {

    public RecordTopView(Context context, AttributeSet attrs) {
        super(context, attrs, new ItemSelectData());
    }

    public void initItems(Context context, ArrayList<RecordTopItem> items) {
        // Clears the old tabs so repeated calls rebuild the row instead of adding to it.
        removeAllViews();
        for (RecordTopItem item : items) {
            addTab(context, item.name, item.selected);
        }
    }

    public void selectItem(int position) {
        // position indexes the tabs in the order initItems added them.
        markTab(position);
    }
}
