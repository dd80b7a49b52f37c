/*
 * Adapter for cloud music rows that shows each song's name and singer. A null entry becomes a
 * full-width loading footer. The first time that footer is bound, it calls the load-more
 * listener's reset, and it does not call again until setLoadMoreTriggered(false) clears the flag.
 * Header view, listener and flag are set from outside through setters.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

public class CloudListAdapter extends BaseRecyclerAdapter<CloudMusicViewHolder, MusicItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int offset;
    private int gravity = 53;
    private Activity activity;

    public CloudListAdapter(Context context, ArrayList<MusicItem> itemlist) {
        super(context, itemlist);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {

        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        }
    }

    /**
     * A null entry marks the footer slot. Every other entry is a song row.
     */
    @Override
    public int getItemViewType(int position) {
        MusicItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected CloudMusicViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CloudMusicViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(CloudMusicViewHolder holder, int position) {
        MusicItem item = getItem(position);
        if (item != null) {
            holder.tvName.setText(item.name);
            holder.tvSinger.setText(item.singer);

            ItemClickListener clickListener = new ItemClickListener(holder, item, position);
            holder.itemView.setOnClickListener(clickListener);

        } else {
            // The footer spans the header view's width if a header is set, otherwise the full
            // screen width.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // Stops each rebind of the footer from asking for more. The owner has to reset the
            // flag once a page has arrived.
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }

        }

    }

    /**
     * Stays true after the footer asks for more, until setLoadMoreTriggered(false) clears it.
     */
    private boolean loadMoreTriggered = false;

    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    private EmptyStateAdapter loadMoreListener;

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    private class ItemClickListener implements View.OnClickListener {
        private CloudMusicViewHolder viewHolder;
        private MusicItem item;
        private int position;

        public ItemClickListener(CloudMusicViewHolder viewHolder, MusicItem item, int position) {
            this.viewHolder = viewHolder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
