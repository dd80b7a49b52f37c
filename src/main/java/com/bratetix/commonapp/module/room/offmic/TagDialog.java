/*
 * Reads the category list from ShowCateCache on each show, lists the names, and passes the chosen
 * TagItem to TagListener.
 */
package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;
import com.bratetix.commonapp.module.room.extra.audio.TagListener;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Lets the anchor pick the room's category from the cached show categories.
 */
public class TagDialog extends RoomChoiceDialog {
    private TagListener listener;
    private ArrayList<TagItem> tags;

    public TagDialog(Context context) {
        super(context);
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setHeadText(getContext().getString(R.string.room_tag_choose));
    }

    @Override
    public void show() {
        // Read again on every show, so a refreshed cache is picked up; when there is no cache, the
        // menu is empty.
        tags = ShowCateCache.getCateCache(getActivity().getApplication());
        if (tags == null) {
            tags = new ArrayList<>();
        }
        ArrayList<String> names = new ArrayList<>();
        // names follows the order of tags, so a chosen index maps straight back to its TagItem.
        for (TagItem tag : tags) {
            names.add(tag.name);
        }
        setItems(names);
        super.show();
    }

    @Override
    protected void onChoice(int index) {
        if (listener != null) {
            // Uses the list read by the last show, the same one the items were built from.
            listener.onTagSelected(tags.get(index));
        }
    }
}
