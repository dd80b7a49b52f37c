/*
 * Toggles one hobby tag in the activity's chosen lists and restyles its TextView. Colors and
 * backgrounds are looked up by a resource name built from the tag's index.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

/**
 * A tap chooses the hobby or takes it back, and draws the tag in its chosen or plain style.
 */
class HobbyClickListener implements View.OnClickListener {
    final SelfHobbyActivity activity;
    final YXItem item;
    final TextView view;
    /**
     * Suffix for the resource names. For example, index "2" selects the color shape_tag_2 and the
     * drawables shape_tag_2_no and shape_tag_2_on.
     */
    final String index;

    HobbyClickListener(SelfHobbyActivity activity, YXItem item, TextView view, String index) {
        this.activity = activity;
        this.item = item;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // All three lists are created together on the first tap, so a non-null chosenItems means
        // all three exist.
        if (activity.chosenItems == null) {
            activity.chosenItems = new ArrayList<>();
            activity.chosenViews = new ArrayList<>();
            activity.chosenKeys = new ArrayList<>();
        }
        String pkg = activity.getPackageName();
        // Chosen means present in chosenItems, not the ischoose flag; the flag is kept in step
        // here.
        if (activity.chosenItems.contains(item)) {
            item.ischoose = "0";
            activity.chosenItems.remove(item);
            activity.chosenViews.remove(view);
            // index is a String, so this removes that value rather than the entry at a position.
            activity.chosenKeys.remove(index);
            view.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("shape_tag_" + index, "color", pkg)));
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + index + "_no", "drawable", pkg));
        } else {
            item.ischoose = "1";
            activity.chosenItems.add(item);
            activity.chosenViews.add(view);
            activity.chosenKeys.add(index);
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + index + "_on", "drawable", pkg));
        }
    }
}
