/*
 * Adapter for a list of cloud music items. A null entry is drawn as a loading footer that asks for
 * more data. Each song row shows its name and singer plus an icon for its download state: hidden
 * if the file exists locally, animated while loading, otherwise a static cloud icon. Tapping a
 * song that exists posts a MusicCloudResult on EventBus. Tapping one that is missing marks it as
 * loading and redraws that row. The footer sends only one more-data request until
 * setLoadMoreTriggered(false) re-arms it.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

public class CloudDownloadAdapter extends BaseRecyclerAdapter<CloudMusicViewHolder, MusicItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int spanCount;
    private int gravity = 53;
    private BaseActivity activity;

    public CloudDownloadAdapter(Context context, ArrayList<MusicItem> itemlist) {
        super(context, itemlist);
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
     * A null item marks the footer slot. Example: a list of 100 songs plus a null gives rows 0–99
     * as TYPE_ITEM and row 100 as TYPE_FOOTER.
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

    @Override
    protected CloudMusicViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CloudMusicViewHolder(view);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The argument must be a BaseActivity, or the cast throws a ClassCastException.
     */
    public void setActivity(Activity activity) {
        this.activity = (BaseActivity) activity;
    }

    @Override
    protected void afterBindViewHolder(CloudMusicViewHolder holder, int position) {
        MusicItem item = getItem(position);
        if (item != null) {
            holder.tvName.setText(item.name);
            holder.tvSinger.setText(item.singer);

            if (!item.isExist()) {

                // The existing drawable is reused only if it is already an AnimationDrawable.
                // Otherwise the loading animation resource is loaded, set on the view and started.
                if (item.isLoading()) {
                    holder.ivLoad.setVisibility(View.VISIBLE);
                    Drawable drawable = holder.ivLoad.getDrawable();
                    if (drawable == null || !(drawable instanceof AnimationDrawable)) {
                        drawable = getContext().getResources().getDrawable(R.drawable.al_music_loading);
                    }
                    holder.ivLoad.setImageDrawable(drawable);
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.start();
                } else {
                    holder.ivLoad.setVisibility(View.VISIBLE);
                    Drawable drawable = holder.ivLoad.getDrawable();
                    // A running loading animation is stopped before the static icon replaces it,
                    // so a recycled row does not keep animating.
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        animationDrawable.stop();
                    }
                    holder.ivLoad.setImageResource(R.drawable.music_cloud_load);
                }
            } else {
                holder.ivLoad.setVisibility(View.INVISIBLE);
            }

            // A new listener is made at every bind, so it holds the position and item of this
            // bind.
            DownloadClickListener clickListener = new DownloadClickListener(holder, item, position);
            holder.itemView.setOnClickListener(clickListener);

        } else {
            // The footer is sized to the header view's width, or to the screen width if there is
            // no header.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The flag makes a footer bound again ask for more only once. Example: if the footer
            // scrolls into view twice, reset is called the first time, and not again until
            // setLoadMoreTriggered(false).
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }

    }

    /**
     * Set when the footer asks for more data. Only setLoadMoreTriggered can clear it again.
     */
    private boolean loadMoreTriggered = false;

    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    /**
     * reset() is used here as the request for the next page.
     */
    private EmptyStateAdapter loadMoreListener;

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * One instance is created and reused for every post, with its item replaced each time.
     */
    private MusicCloudResult cloudResult;

    private class DownloadClickListener implements View.OnClickListener {
        private CloudMusicViewHolder viewHolder;
        private MusicItem item;
        private int position;

        public DownloadClickListener(CloudMusicViewHolder viewHolder, MusicItem item, int position) {
            this.viewHolder = viewHolder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                // A subscriber that holds onto the posted object will see its item change on the
                // next tap.
                if (item.isExist()) {//本地已经存在了，将这条客户端选择的信息发出去回调
                    if (cloudResult == null) {
                        cloudResult = new MusicCloudResult();
                    }
                    cloudResult.item = item;
                    EventBus.getDefault().post(cloudResult);
                    if (activity != null) {
                        activity.showToast(getContext().getResources().getString(R.string.music_cloud_addstatus));
                    }
                } else {//本地不存在，标记为loading
                    // A song already loading is not marked again and its row is not redrawn, so
                    // repeated taps have no effect.
                    if (!item.isLoading()) {
                        item.setLoading();
                        notifyItemChanged(position);
                    }
                }
            }
        }
    }
}
