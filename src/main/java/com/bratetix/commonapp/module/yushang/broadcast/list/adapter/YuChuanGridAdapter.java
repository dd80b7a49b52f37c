/*
 * Shows YuChuanItem entries as a grid of square covers with name, number and sku, plus a
 * full-width loading footer for null entries. The footer's first bind calls
 * loadMoreListener.reset() once, and footerShown stays set until the list manager clears it after
 * the next page arrives. Column width, spacing and content width are computed on the first item
 * bind from the header view width, or the screen width, and are cached in fields. Tapping an item
 * opens YXTH5Activity with a URL built from the user token and the item id.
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

public class YuChuanGridAdapter extends BaseRecyclerAdapter<YuChuanViewHolder, YuChuanItem> {
    /**
     * Must be set above zero before the first item bind, because widths are divided by it.
     */
    private int spanCount;

    /**
     * Cached cell width per column. It is recomputed while it is 0, together with the spacing and
     * content width derived from it.
     */
    private int itemWidth;
    private int columnHeight = 54;
    private int itemSpace;
    private int itemSpaceExtra;
    private int contentWidth;


    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ITEM = 1;

    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;
    private View headerView;
    private Activity activity;

    @Override
    public int getItemViewType(int position) {
        YuChuanItem item = getItem(position);
        // A null entry is the footer marker that the list manager appends when a page is full.
        if (item == null) {
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }

    public YuChuanGridAdapter(Context context, ArrayList<YuChuanItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // getItemViewType produces only two types, and any other value is inflated as an item.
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
            // The footer spans the full row: the header width when a header is set, otherwise the
            // screen width.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // footerShown makes reset() fire once per footer cycle, so re-binding the same footer
            // while scrolling does not request again.
            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
            return;
        }

        // Column width is worked out on first bind and cached. If the header has not been laid out
        // yet its width is 0, so the sizes derived from it are worked out again on the next bind.
        if (itemWidth == 0) {
            if (headerView == null) {
                itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
            } else {
                itemWidth = headerView.getWidth() / spanCount;
            }
        }

        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
            itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
        }

        //计算contentWith
        if (contentWidth <= 0) {
            // Example with width 1080, spanCount 2, itemSpace 10 and itemSpaceExtra 5: itemWidth
            // is 540 and contentWidth is (1080 - 10 - 40) / 2 = 515.
            contentWidth = (itemWidth * spanCount - itemSpaceExtra * 2 - spanCount * 2 * itemSpace) / spanCount;
        }

        // Padding by column leaves each cell's content contentWidth wide. Continuing the example,
        // the first column gets left 15 and right 540 - 515 - 15 = 10, and the last column gets
        // left 10 and right 15. A middle column splits the difference, so 25 becomes 12 on each
        // side.
        int column_number = position % spanCount;
        if (column_number == 0) {//首列
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemWidth - contentWidth - itemSpace - itemSpaceExtra, itemSpace);
        } else if (column_number == spanCount - 1) {//尾列
            holder.itemView.setPadding(itemWidth - contentWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
        } else {
            holder.itemView.setPadding((itemWidth - contentWidth) / 2, itemSpace, (itemWidth - contentWidth) / 2, itemSpace);
        }

        // Cover height equals content width, which gives a square cover.
        holder.coverLayout.getLayoutParams().height = contentWidth;
        ImageLoader.loadImage(getContext(), holder.ivCover, ApiUrls.getImgUrl(item.image));
        holder.tvName.setText(item.name);
        holder.tvNo.setText(item.no);
        holder.tvSku.setText(item.sku);
        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    private class ItemClickListener implements View.OnClickListener {
        public YuChuanItem item;

        public ItemClickListener(YuChuanItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until setActivity has been called.
            if (item != null && activity != null) {
                Intent intent = new Intent();
                intent.putExtra("URL", YuShangDataManager.boatInfoUrl(UserCache.getInstance().getCache().token, item.id));
                YXTH5Activity.start(activity, intent);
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

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setColumnHeight(int columnHeight) {
        this.columnHeight = columnHeight;
    }
}
