/*
 * Renders a row of tag items in a recycler list and keeps track of which tag is selected, giving
 * every item the same width. Binding picks the icon from tag_type and the selection flag. Type 0
 * loads a remote image: img2 when selected, img otherwise. Types 1 and 2 use bundled drawables. A
 * click on an unselected tag clears the flag on every item, sets it on the clicked one and rebinds
 * the list. The listener is told on every click, including a repeat click on the tag that is
 * already selected.
 */
package com.bratetix.commonapp.widget.view.live.hottag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class HotTagAdapter extends BaseRecyclerAdapter<TagViewHolder, TagItem> {
    /**
     * Written into the layout width of each item at bind time, so it stays 0 until setItemWidth is
     * called. A new value only reaches items bound after the call.
     */
    private int itemWidth;
    private TagSelectListener listener;

    public HotTagAdapter(Context context, ArrayList<TagItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected TagViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new TagViewHolder(convertView);
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    @Override
    protected void afterBindViewHolder(TagViewHolder holder, int position) {
        holder.itemView.getLayoutParams().width = itemWidth;
        TagItem item = getItem(position);
        holder.nameView.setText(item.name);
        if (item.selected) {
            // A tag_type other than 0, 1 or 2 matches no case and leaves the icon as it was.
            if (holder.iconView != null) {
                switch (item.tag_type) {
                    case 0:
                        ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(item.img2));
                        break;
                    case 1:
                        holder.iconView.setImageResource(R.drawable.hot_tag_live_on);
                        break;
                    case 2:
                        holder.iconView.setImageResource(R.drawable.hot_tag_fire_on);
                        break;
                }
            }
            // Drives the selected state of the name text, so its state-based styling follows the
            // item flag.
            holder.nameView.setSelected(true);
            if (holder.selectedView != null) {
                holder.selectedView.setVisibility(View.VISIBLE);
            }

        } else {
            switch (item.tag_type) {
                case 0:
                    ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(item.img));
                    break;
                case 1:
                    holder.iconView.setImageResource(R.drawable.hot_tag_live_no);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.drawable.hot_tag_fire_no);
                    break;
            }
            holder.nameView.setSelected(false);
            if (holder.selectedView != null) {
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
        }
        // A fresh listener is attached on each bind so that it holds the item now at this
        // position.
        holder.itemView.setOnClickListener(new TagClickListener(item));
    }

    private class TagClickListener implements View.OnClickListener {
        private TagItem item;

        public TagClickListener(TagItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Clearing and rebinding is skipped when the tag is already selected, but the listener
            // call below still runs.
            if (!item.selected) {
                for (TagItem t : getDatas()) {
                    t.selected = false;
                }
                item.selected = true;
                // Rebinding every item makes the previously selected tag redraw with its
                // unselected icon and state.
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onTagSelected(item);
            }
        }

    }
}
