/*
 * Recycler adapter for local MusicPlayItem rows showing name and singer, where a null entry is
 * drawn as a loading footer. Binding a playing item starts an animated status icon and records its
 * holder and position. Clicking another row clears the old playing flag, sets the new one and
 * rebinds both rows, so the icon moves. The first bind of the footer calls the load-more
 * listener's reset once, until setFooterShown(false) re-arms it.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

public class LocalMusicAdapter extends BaseRecyclerAdapter<LocalMusicViewHolder, MusicPlayItem> {

    private int gravity = 52;
    private EmptyStateAdapter loadMoreListener;
    private boolean footerShown = false;
    private Activity activity;
    private View sizeView;

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int spanCount;//列数

    public LocalMusicAdapter(Context context, ArrayList<MusicPlayItem> array) {
        super(context, array);
    }

    //设置列数
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The footer uses the shared loading layout; every other type inflates the playlist row.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MusicPlayItem item = getItem(position);
        // A null entry is the footer placeholder.
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private void resetStatusIcon(int position, LocalMusicViewHolder holder) {
        // Only the holder that last showed the animation stops it. The icon is then cleared and
        // hidden in every case, because recycled holders may still show it.
        if (holder == playingHolder) {
            //如果是之前正在播放的holder，则停止动画
            if (playingAnimation != null) {
                playingAnimation.stop();
            }
        }
        holder.ivStatus.setImageDrawable(null);
        holder.ivStatus.setVisibility(View.INVISIBLE);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }


    @Override
    protected LocalMusicViewHolder createViewHolder(ViewGroup parent, View view, int var) {
        return new LocalMusicViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter listener) {
        this.loadMoreListener = listener;
    }

    public void setSizeView(View sizeView) {
        this.sizeView = sizeView;
    }

    @Override
    protected void afterBindViewHolder(LocalMusicViewHolder holder, int position) {
        MusicPlayItem item = getItem(position);
        if (item != null) {
            holder.tvName.setText(item.musicname);
            holder.tvSinger.setText(item.singer);

            if (item.isplaying) {
                showPlayingIcon(position, holder);
            } else {
                resetStatusIcon(position, holder);
            }

            // A new listener is created on each bind and captures this bind's item and position.
            holder.itemView.setOnClickListener(new PlayClickListener(holder, item, position));
        } else {
            // The footer row is stretched to the full screen width, or to the width of sizeView
            // when one is set.
            if (sizeView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = sizeView.getWidth();
            }

            // The guard stops repeated footer binds from asking for more than one page. It stays
            // true until setFooterShown(false) is called.
            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private int playingPosition = -1;
    private LocalMusicViewHolder playingHolder;
    private AnimationDrawable playingAnimation;

    private void showPlayingIcon(int position, LocalMusicViewHolder holder) {
        // Records the position of the most recently bound playing row, which the click handler
        // clears later.
        playingPosition = position;
        // A fresh drawable is fetched on each call, and the previous one is stopped first so only
        // one animation runs.
        if (playingAnimation != null) {
            playingAnimation.stop();
            playingAnimation = null;
        }
        if (playingAnimation == null) {
            playingAnimation = (AnimationDrawable) getContext().getDrawable(R.drawable.al_music_status);
        }

        holder.ivStatus.setVisibility(View.VISIBLE);
        holder.ivStatus.setImageDrawable(playingAnimation);
        playingAnimation.start();
        //记录正在播放的holder
        playingHolder = holder;
    }

    private class PlayClickListener implements View.OnClickListener {
        private LocalMusicViewHolder holder;
        private MusicPlayItem item;
        private int position;

        public PlayClickListener(LocalMusicViewHolder holder, MusicPlayItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the row that is already playing does nothing.
            if (item.isplaying) {//如果再播放同一首，直接返回
                return;
            }
            // For example, if row 3 is playing and row 5 is clicked, row 3's flag is cleared and
            // it is rebound without the icon. Row 5 is then flagged and rebound, and that bind
            // sets playingPosition to 5.
            if (playingPosition >= 0) {
                getItem(playingPosition).isplaying = false;
                notifyItemChanged(playingPosition);
            }
            item.isplaying = true;
            notifyItemChanged(position);

        }
    }

}
