/*
 * Lists local MusicPlayItem rows like LocalMusicAdapter, with the same footer and playing-icon
 * handling, and adds a "more" button on each row. Clicking a row makes it the playing item, posts
 * a MusicLocalSelectData event with the item and its index, and saves the whole list through
 * MusicPlayCache. Clicking the more button posts a MusicLocalShowMore event instead. Both event
 * objects are created once and reused for every post.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMore;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

public class LocalMusicSelectAdapter extends BaseRecyclerAdapter<LocalMusicViewHolder, MusicPlayItem> {

    private int gravity = 52;
    private EmptyStateAdapter loadMoreListener;
    private boolean footerShown = false;
    private Activity activity;
    private View sizeView;

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int footerHeight;

    public LocalMusicSelectAdapter(Context context, ArrayList<MusicPlayItem> array) {
        super(context, array);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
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
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Stops the animation only when this holder is the one that last showed it, then hides the
     * icon for every row.
     */
    private void resetStatusIcon(int position, LocalMusicViewHolder holder) {
        if (holder == playingHolder) {
            //如果是之前正在播放的holder，则停止动画
            if (playingAnimation != null) {
                playingAnimation.stop();
            }
        }
        holder.ivStatus.setImageDrawable(null);
        holder.ivStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    protected LocalMusicViewHolder createViewHolder(ViewGroup parent, View view, int var) {
        return new LocalMusicViewHolder(view);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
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
            // A missing singer is replaced by the localized "unknown" text. It is written into the
            // item itself, so it is also saved with the list later.
            if (StringUtil.isEmptyOrNull(item.singer)) {
                item.singer=getContext().getResources().getString(R.string.music_share_singer_unknown);
            }
            holder.tvSinger.setText(item.singer);

            if (item.isplaying) {
                showPlayingIcon(position, holder);
            } else {
                resetStatusIcon(position, holder);
            }

            // One handler serves both the row and the more button; onClick tells them apart by
            // view id.
            ItemClickHandler itemClickHandler = new ItemClickHandler(holder, item, position);
            holder.itemView.setOnClickListener(itemClickHandler);
            holder.ivMore.setOnClickListener(itemClickHandler);
        } else {
            // The footer row takes the screen width, or sizeView's width when one is set.
            if (sizeView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = sizeView.getWidth();
            }

            // reset is called only on the first footer bind, until setFooterShown(false) re-arms
            // it.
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

    /**
     * A fresh drawable is fetched each time, and the old one is stopped first.
     */
    private void showPlayingIcon(int position, LocalMusicViewHolder holder) {
        playingPosition = position;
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

    private class ItemClickHandler implements View.OnClickListener {
        private LocalMusicViewHolder holder;
        private MusicPlayItem item;
        private int position;

        public ItemClickHandler(LocalMusicViewHolder holder, MusicPlayItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Any view other than the more button counts as selecting the song for playback.
            if (v.getId() != R.id.iv_more) {

                if (item.isplaying) {//如果再播放同一首，直接返回
                    return;
                }
                // The previously playing row is cleared and rebound so its icon disappears.
                if (playingPosition >= 0) {
                    getItem(playingPosition).isplaying = false;
                    notifyItemChanged(playingPosition);
                }
                item.isplaying = true;
                // The new selection starts as not paused.
                item.ispause = false;
                notifyItemChanged(position);

//        主动更新

                if (selectEvent == null) {
                    // The event is created lazily and reused, so each post sends the same instance
                    // with updated fields.
                    selectEvent = new MusicLocalSelectData();
                }
                selectEvent.item = item;
                selectEvent.index = position;

                EventBus.getDefault().post(selectEvent);
                // The whole list is saved, including the updated playing flags.
                MusicPlayCache.saveCache(App.getApp(), getDatas());
            } else {
//                展示更多
                if (moreEvent == null) {
                    moreEvent = new MusicLocalShowMore();
                }
                // Opening the more menu does not change which item is playing.
                moreEvent.index = position;
                moreEvent.item = item;
                EventBus.getDefault().post(moreEvent);
            }


        }
    }

    /**
     * Lazily created by the click handler and kept for reuse across clicks.
     */
    private MusicLocalSelectData selectEvent;
    private MusicLocalShowMore moreEvent;
}
