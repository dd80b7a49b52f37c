/*
 * Builds a tab row from friend tab items. setTopItems hands the list to the base row, adds one tab
 * per item with its name and selected flag, then selects the flagged tab. newSelectData wraps the
 * chosen item in ItemSelectData for the base row.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.widget.view.tab.ItemTabRowView;
import com.bratetix.commonapp.widget.view.tab.TabSelectData;

import java.util.ArrayList;

/**
 * The tab row of a friend list page; a tap posts ItemSelectData with the tab and its position.
 */
public class FriendTopView extends ItemTabRowView<FriendTopItem> {

    public FriendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopItems(Activity activity, ArrayList<FriendTopItem> items) {
        setTabItems(items);
        // items must not be null, because it is iterated directly.
        for (FriendTopItem item : items) {
            addTab(activity, item.name, item.selected);
        }
        // This must follow the loop, because the tabs have to exist before one can be selected.
        selectFlagged();
    }

    public void setItems(Activity activity, ArrayList<FriendTopItem> items) {
        setTopItems(activity, items);
    }

    @Override
    protected TabSelectData newSelectData(FriendTopItem item) {
        ItemSelectData data = new ItemSelectData();
        data.item = item;
        return data;
    }
}
