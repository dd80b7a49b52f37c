package com.bratetix.commonapp.module.shop.topview;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.widget.view.tab.TabRowView;

import java.util.ArrayList;

/**
 * The row of shop tabs; a tap marks the tab and posts an ItemSelectData with its position.
 */
public class ShopTopView extends TabRowView {

    public ShopTopView(Context context, AttributeSet attrs) {
        super(context, attrs, new ItemSelectData());
    }

    public void showDataItems(Context context, ArrayList<ShopTopItem> items) {
        // Clears the old tabs first so repeated calls don't append duplicates.
        removeAllViews();
        for (ShopTopItem item : items) {
            // The item's selected flag decides which tab starts marked; the loader sets it from
            // isDefaultOn.
            addTab(context, item.name, item.selected);
        }
    }

    public void setSelected(int position) {
        markTab(position);
    }
}
