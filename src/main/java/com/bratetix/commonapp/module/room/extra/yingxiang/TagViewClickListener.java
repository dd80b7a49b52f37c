/*
 * One listener per tag view holds that tag's item, view and style name. It edits the activity's
 * shared selection lists and the item's ischoose flag in place, so every tag's listener sees the
 * same count.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

/**
 * Toggles one tag of the rows layout. At most three tags are chosen: a fourth is refused with a
 * tip.
 */
public class TagViewClickListener implements View.OnClickListener {
    private final AddZhuBoTagActivity activity;
    private final YXItem item;
    private final TextView view;
    private final String styleName;

    public TagViewClickListener(AddZhuBoTagActivity activity, YXItem item, TextView view, String styleName) {
        this.activity = activity;
        this.item = item;
        this.view = view;
        this.styleName = styleName;
    }

    @Override
    public void onClick(View v) {
        // All three lists are created together on the first tap; this listener fills only the tag
        // and view lists.
        if (activity.selectedTags == null) {
            activity.selectedTags = new ArrayList<>();
            activity.selectedViews = new ArrayList<>();
            activity.selectedStyles = new ArrayList<>();
        }
        String pkg = activity.getPackageName();
        // ischoose 1 means selected, and tapping a selected tag always deselects it, even when
        // three are chosen.
        if ("1".equals(item.ischoose)) {
            item.ischoose = "0";
            activity.selectedTags.remove(item);
            activity.selectedViews.remove(view);
            // Resources are looked up by name: styleName red gives color shape_tag_red and
            // drawable shape_tag_red_no here, and shape_tag_red_on when selected.
            view.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("shape_tag_" + styleName, "color", pkg)));
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + styleName + "_no", "drawable", pkg));
        } else if (activity.selectedTags.size() >= 3) {
            activity.showMessageRes(R.string.tag_choose_max);
        } else {
            item.ischoose = "1";
            activity.selectedTags.add(item);
            activity.selectedViews.add(view);
            view.setTextColor(Color.WHITE);
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + styleName + "_on", "drawable", pkg));
        }
    }
}
