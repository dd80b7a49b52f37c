package com.bratetix.commonapp.module.user.friend.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The tab row of a friend list page; a tap posts ItemSelectData with the tab and its position.
 */
public class FriendTopView extends LinearLayout implements View.OnClickListener {
    private ArrayList<FriendTopItem> items;

    public FriendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTopItems(Activity activity, ArrayList<FriendTopItem> items) {
        this.items = items;
        removeAllViews();
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(items.get(i).name);
            tab.setPadding(24, 12, 24, 12);
            tab.setBackgroundResource(R.drawable.rank_tab_bg);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab);
            if (items.get(i).selected) {
                selected = i;
            }
        }
        setSelectedPosition(selected);
    }

    public void setItems(Activity activity, ArrayList<FriendTopItem> items) {
        setTopItems(activity, items);
    }

    public void setSelectedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(Integer.valueOf(position).equals(tab.getTag()));
        }
    }

    @Override
    public void onClick(View v) {
        ItemSelectData data = new ItemSelectData();
        data.position = (Integer) v.getTag();
        data.item = items.get(data.position);
        setSelectedPosition(data.position);
        EventBus.getDefault().post(data);
    }
}
