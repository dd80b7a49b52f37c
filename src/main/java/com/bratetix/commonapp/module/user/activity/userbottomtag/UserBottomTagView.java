/*
 * setItems builds one equal-width tab per item and must come first; updateItems, setSelection and
 * setTagText only redraw the tabs already there. The selected index, the tag text and the last
 * item list are kept here, so every redraw rebuilds text, state and icon from them.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The tab row under a profile: each tab shows its icon, its name and how many items its list
 * holds; a tap posts ItemSelectData.
 */
public class UserBottomTagView extends LinearLayout implements View.OnClickListener {
    private ArrayList<UserBottomItem> items;
    private int selected;
    private String tagText;

    public UserBottomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(Activity activity, ArrayList<UserBottomItem> items) {
        removeAllViews();
        // Starts at 0 and ends on the last item flagged selected, so with no flag the first tab is
        // selected.
        selected = 0;
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setPadding(24, 12, 24, 12);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (items.get(i).selected) {
                selected = i;
            }
        }
        updateItems(items);
    }

    /**
     * Redraws the tabs, with the list sizes and the selection as they are now.
     */
    public void updateItems(ArrayList<UserBottomItem> items) {
        this.items = items;
        // Stops at the shorter of tabs and items, so a longer list adds no tabs. For an item named
        // Video with listSize 3, on the selected tab with tagText new, the text is Video 3 new.
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            UserBottomItem item = items.get(i);
            TextView tab = (TextView) getChildAt(i);
            String text = item.name;
            if (item.listSize > 0) {
                text = text + " " + item.listSize;
            }
            if (i == selected && tagText != null) {
                text = text + " " + tagText;
            }
            tab.setText(text);
            tab.setSelected(i == selected);
            // The icon sits above the text: resIdOn on the selected tab, resIdNo on the rest.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == selected ? item.resIdOn : item.resIdNo, 0, 0);
        }
    }

    public void setSelection(int position) {
        selected = position;
        // Before setItems there is nothing to redraw; the index is kept for the next update.
        if (items != null) {
            updateItems(items);
        }
    }

    public void setSelectedIndex(int position) {
        setSelection(position);
    }

    /**
     * A note the shown list wants next to its tab; null removes it.
     */
    public void setTagText(String text) {
        tagText = text;
        if (items != null) {
            updateItems(items);
        }
    }

    @Override
    public void onClick(View v) {
        ItemSelectData data = new ItemSelectData();
        data.position = (Integer) v.getTag();
        data.item = items.get(data.position);
        // The tab is redrawn as selected before the event goes out.
        setSelection(data.position);
        EventBus.getDefault().post(data);
    }
}
