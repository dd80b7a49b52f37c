/*
 * Lists the live categories of the hot page, one SpecTagLineView per entry, and routes taps from
 * the lines. Each setData call rebuilds all lines and gives each one the whole list, its own index
 * and the action. A LineListener sends category taps to the page routed as "TAGLIVEACTIVITY", and
 * live or anchor taps to the LiveListLoader helpers. setActivity must have been called before a
 * tap, since the listener reads the activity field only at click time.
 */
package com.bratetix.commonapp.module.hot.spectag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;

import java.util.ArrayList;

/**
 * One SpecTagLineView per live category of the hot page; taps open the category, the live or the
 * anchor.
 */
public class SpecTagListView extends LinearLayout {
    private Activity activity;

    public SpecTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param action the list type of the categories, passed on to each line
     */
    public void setData(ArrayList<SpecTagItem> list, String action) {
        // Old lines are removed first so repeated calls don't stack them; a null list leaves the
        // view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SpecTagLineView line = new SpecTagLineView(getContext());
            line.setListener(new LineListener());
            // Each line gets the full list plus its index, not just its own entry.
            line.setTagData(list, i, action);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private class LineListener extends SpecTagLineView.SpecTagListener {
        @Override
        public void onCateListClick(ArrayList<TagItem> tags, int tagIndex) {
            Intent it = new Intent();
            // For tagIndex 2 the third tag is sent as the selection, together with the whole list
            // as "TAGLIST".
            it.putExtra("TAG", tags.get(tagIndex));
            it.putExtra("TAGLIST", tags);
            PageRouter.getActivity("TAGLIVEACTIVITY").launch(activity, it);
        }

        @Override
        public void onLiveItemClick(LiveItem item) {
            // The activity is read at click time, so the latest value from setActivity is used.
            LiveListLoader.openLiveRoom(activity, item);
        }

        @Override
        public void onUserItemClick(LiveItem item) {
            // Only the item's anchor is passed to open the user info.
            LiveListLoader.openUserInfo(activity, item.anchor);
        }
    }
}
