/*
 * Shows YuChuanItem entries one per row, with cover, name, number and sku, plus a full-width
 * loading footer for null entries. Binding the footer requests the next page through
 * loadMoreListener.reset() once, until setFooterShown(false) re-arms it. Tapping a row opens
 * YXTH5Activity with a URL built from the user token and the item id.
 */
package com.bratetix.commonapp.module.yushang.broadcast.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class YuChuanListAdapter extends BaseRecyclerAdapter<YuChuanViewHolder, YuChuanItem> {


    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ITEM = 1;

    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;
    private View headerView;
    private Activity activity;

    @Override
    public int getItemViewType(int position) {
        YuChuanItem item = getItem(position);
        // Null entries are the footer marker appended by the list manager.
        if (item == null) {
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }

    public YuChuanListAdapter(Context context, ArrayList<YuChuanItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any type other than the loading footer is inflated as an item row.
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext())
                    .inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext())
                    .inflate(R.layout.item_yushang_chuanbo_list, parent, false);
        } else {
            return LayoutInflater.from(getContext())
                    .inflate(R.layout.item_yushang_chuanbo_list, parent, false);
        }
    }

    @Override
    protected YuChuanViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new YuChuanViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(YuChuanViewHolder holder, int position) {
        YuChuanItem item = getItem(position);
        if (item == null) {
            // Footer width follows the header view, which the list manager sets to the recycler
            // view, or the screen width when no header is set.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // reset() fires at most once until the flag is cleared, so re-binding the footer while
            // scrolling does not repeat the request.
            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
            return;
        }

        ImageLoader.loadImage(getContext(), holder.ivCover, ApiUrls.getImgUrl(item.image));
        holder.tvName.setText(item.name);
        holder.tvNo.setText(item.no);
        holder.tvSku.setText(item.sku);
        // A new listener on each bind captures the item at this position, because recycled holders
        // are reused for other items.
        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    private class ItemClickListener implements View.OnClickListener {
        public YuChuanItem item;

        public ItemClickListener(YuChuanItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens before setActivity is called.
            if (item != null && activity != null) {
                Intent intent=new Intent();
                intent.putExtra("URL", YuShangDataManager.boatInfoUrl(UserCache.getInstance().getCache().token, item.id));
                YXTH5Activity.start(activity,intent);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private int itemHeight = 56;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
