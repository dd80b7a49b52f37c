/*
 * A RecyclerView laid out as a four-column grid, with an inner adapter bound to this view's own
 * tags list. setData replaces that list's contents, toggles visibility and notifies the adapter.
 * Each bound cell sets its name, loads its image and forwards taps to the listener current at tap
 * time.
 */
package com.bratetix.commonapp.widget.view.live.tagview_a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.tagview.TagListViewHolder;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * A grid of hot tags with their pictures, four to a row; a tap is handed to the listener, which
 * opens the tag's page. Hidden while there are no tags.
 */
public class TagView_A extends RecyclerView {
    private static final int COLUMNS = 4;
    private final ArrayList<TagItem> tags = new ArrayList<>();
    private final TagAdapter adapter;
    private Listener listener;

    public TagView_A(Context context) {
        this(context, null);
    }

    public TagView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        // COLUMNS cells per row, so a fifth tag starts a second row.
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        adapter = new TagAdapter(context, tags);
        setAdapter(adapter);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<TagItem> list) {
        // The list is cleared first, so a null or empty list leaves no stale tags. The caller's
        // items are copied into tags, so later changes to the caller's list object are not seen.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            tags.addAll(list);
        }
        // Visibility follows the copied contents, so hiding and showing need no separate call.
        setVisibility(tags.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty base class rather than an interface, so a caller overrides only onTagClick.
     */
    public static class Listener {
        public void onTagClick(TagItem tagItem) {
        }
    }

    private class TagAdapter extends BaseRecyclerAdapter<TagListViewHolder, TagItem> {
        TagAdapter(Context context, ArrayList<TagItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the RecyclerView adds it itself
            // with the parent's layout params.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
        }

        @Override
        protected TagListViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TagListViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TagListViewHolder holder, int position) {
            // Kept final so the click listener captures the tag bound at this position.
            final TagItem item = getItem(position);
            holder.textView.setText(item.name);
            // Only the image is null-checked; item_hot_tag must contain the text view or binding
            // throws.
            if (holder.imageView != null) {
                ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(item.img));
            }
            // A new listener is set on each bind, replacing the one from the holder's previous
            // item.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so a later setListener still applies to
                    // cells already bound.
                    if (listener != null) {
                        listener.onTagClick(item);
                    }
                }
            });
        }
    }
}
