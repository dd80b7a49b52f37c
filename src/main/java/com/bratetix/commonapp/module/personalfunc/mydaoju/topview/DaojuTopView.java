package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.widget.view.tab.TabRowView;

import java.util.ArrayList;

/**
 * The row of props tabs; a tap marks the tab and posts an ItemSelectData with its position.
 */
public class DaojuTopView extends TabRowView {

    public DaojuTopView(Context context, AttributeSet attrs) {
        // One ItemSelectData instance is handed to the row and used for every tap.
        super(context, attrs, new ItemSelectData());
    }

    /**
     * Rebuilds every tab from the list, whose order becomes the posted position; an empty list
     * leaves no tabs.
     */
    public void setTopItems(Context context, ArrayList<ShopTopItem> items) {
        removeAllViews();
        for (ShopTopItem item : items) {
            addTab(context, item.name, item.selected);
        }
    }

    public void setSelectedItem(int position) {
        markTab(position);
    }
}
