/*
 * Builds one TextView per string in the kaibo_share_targets array and keeps at most one of them
 * selected.
 */
package com.bratetix.commonapp.module.room.anchor.start.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Row of share targets shown before a show starts. Tapping a target selects it, tapping it again
 * clears the choice; getSelected() gives the chosen index, or -1 for none.
 */
public class KaiBoShareView extends LinearLayout implements View.OnClickListener {
    private int selected = -1;

    public KaiBoShareView(Context context) {
        super(context);
        initViews();
    }

    public KaiBoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        String[] targets = getResources().getStringArray(R.array.kaibo_share_targets);
        for (int i = 0; i < targets.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(targets[i]);
            // The tag holds the item's index, which onClick reads back to learn which target was
            // tapped.
            item.setTag(i);
            item.setPadding(12, 6, 12, 6);
            item.setOnClickListener(this);
            addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // This line toggles the choice. With selected at 2, tapping item 2 gives -1 and tapping
        // item 1 gives 1.
        selected = selected == index ? -1 : index;
        // Every child is reset so that only the chosen one shows as selected, and none does after
        // a clear.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
        }
    }

    public int getSelected() {
        return selected;
    }
}
