/*
 * setItems rebuilds the strip from scratch. It adds one centred, equally weighted TextView per
 * rank, tags each with its index, makes this view the click listener of every one, and then
 * selects the first. Both taps and setSelectPosition set the children's selected flags, and only a
 * tap posts an event.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.topview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The strip of rank names above the nobility banner. A tap selects the rank and posts an
 * ItemSelectData with the type the strip was filled with.
 */
public class GuiZuTopView extends LinearLayout implements View.OnClickListener {
    private int type;
    /**
     * The same instance is reused for every post. A subscriber that keeps the event object will
     * see later taps overwrite its type and position.
     */
    private final ItemSelectData selectData = new ItemSelectData();

    public GuiZuTopView(Context context) {
        super(context);
    }

    public GuiZuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(Context context, ArrayList<GuiZuBuyItem> items, int type) {
        this.type = type;
        removeAllViews();
        // A null list leaves the strip empty, but the type is still stored.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            TextView nameView = new TextView(context);
            nameView.setGravity(Gravity.CENTER);
            nameView.setText(items.get(i).getGuiZuName(getResources()));
            nameView.setTextColor(getResources().getColorStateList(R.color.shop_top_item_txt));
            nameView.setTag(i);
            nameView.setOnClickListener(this);
            // Width 0 with weight 1 splits the strip evenly, so four ranks each get a quarter of
            // its width.
            addView(nameView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectPosition(0);
    }

    /**
     * Selects at most one child. A position outside 0 to getChildCount() - 1, such as -1, clears
     * every selection.
     */
    public void setSelectPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the index given in setItems, so it matches the rank's position in the list
        // that filled the strip.
        int position = (Integer) v.getTag();
        setSelectPosition(position);
        selectData.type = type;
        selectData.position = position;
        EventBus.getDefault().post(selectData);
    }
}
