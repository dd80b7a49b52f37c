package com.bratetix.commonapp.module.rank.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.widget.view.tab.BgTabRowView;

import java.util.ArrayList;

/**
 * The ranking tabs at the top of the rank page; a tap posts ItemSelectData with the tab position.
 */
public class RankTopView extends BgTabRowView {

    public RankTopView(Context context, AttributeSet attrs) {
        super(context, attrs, new ItemSelectData());
    }

    /**
     * Clears the row first, so a repeat call replaces the tabs; selectFlagged runs only after
     * every tab is added.
     */
    public void showTopItems(Activity activity, ArrayList<RankTopItem> items) {
        removeAllViews();
        for (RankTopItem item : items) {
            addTab(activity, item.name, item.selected);
        }
        selectFlagged();
    }
}
