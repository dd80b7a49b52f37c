/*
 * Grid adapter for certificate items whose list may end in a null entry: getItemViewType maps null
 * to a loading-footer layout and every other item to the grid cell layout. On bind, each item cell
 * gets padding computed from its column so equal-width cells spread evenly across the row. The
 * cell then loads the item's image, shows a status label for refused or in-review items, and opens
 * the large-picture page on click. The footer row is stretched to full width and, once per page,
 * calls reset on the load-more listener.
 */
package com.bratetix.commonapp.module.yushang.zhengshu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ZhengShuGridAdapter extends BaseRecyclerAdapter<ZhengShuViewHolder, YXTZhengShuItem> {

    private Activity activity;
    private int spanCount;
    private EmptyStateAdapter loadMoreListener;//加载更多的监听

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private View headerView;
    /**
     * Width of one column, computed on the first item bind and cached while non-zero.
     */
    private int gridWidth;
    /**
     * Content width of a cell, derived once from gridWidth; 0 means not yet computed.
     */
    private int itemWidth;

    private int spacing;
    private int extraSpacing;
    private int itemSize = 58;
    /**
     * The controller clears this for each new page; the first footer bind sets it and calls reset,
     * so later rebinds of the same footer don't.
     */
    private boolean loadingDone = false;

    public ZhengShuGridAdapter(Context context, ArrayList<YXTZhengShuItem> items) {
        super(context, items);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, viewGroup, false);
        }
        // Unknown view types fall back to the grid cell layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        YXTZhengShuItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    protected ZhengShuViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewtype) {
        return new ZhengShuViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadingDone(boolean loadingDone) {
        this.loadingDone = loadingDone;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(ZhengShuViewHolder holder, int position) {

        YXTZhengShuItem item = getItem(position);
        if (item != null) {
            if (gridWidth == 0) {
                if (headerView == null) {
                    // If the header view has not been laid out, its width is 0, so gridWidth stays
                    // 0 and is retried on the next bind; itemWidth is then not computed on this
                    // bind.
                    gridWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    gridWidth = headerView.getWidth() / spanCount;
                }
            }
            if (spacing == 0) {
                spacing = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                extraSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            }
            if (itemWidth == 0 && gridWidth != 0) {
                // Row width minus the extra spacing at both outer edges and two spacings per
                // column, shared per column. With spanCount 2, gridWidth 540, spacing 8 and
                // extraSpacing 12, this gives (1080 - 24 - 32) / 2 = 512.
                itemWidth = (gridWidth * spanCount - extraSpacing * 2 - spanCount * 2 * spacing) / spanCount;
            }

            //按所在列设置左右间距
            int spann = position % spanCount;
            // The column comes from the adapter position. With the numbers above, column 0 gets
            // left 12 + 8 = 20 and right 540 - 512 - 8 - 12 = 8, and the last column gets the
            // mirror 8 and 20, so each cell totals 540. Middle columns split (540 - 512) / 2 = 14
            // on each side.
            if (spann == 0) {
                holder.itemView.setPadding(extraSpacing + spacing, spacing, gridWidth - itemWidth - spacing - extraSpacing, spacing);
            } else if (spann == spanCount - 1) {
                holder.itemView.setPadding(gridWidth - itemWidth - spacing - extraSpacing, spacing, spacing + extraSpacing, spacing);
            } else {
                holder.itemView.setPadding((gridWidth - itemWidth)/2, spacing, (gridWidth - itemWidth)/2, spacing);
            }
            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(item.image));

            // The status text is optional in the layout; refused takes precedence over verifying,
            // and otherwise the label is hidden but keeps its space.
            if(holder.statusText != null){
                if(item.isRefused()){
                    holder.statusText.setText(getContext().getResources().getString(R.string.yuxutong_my_zhengshu_bohui));
                    holder.statusText.setVisibility(View.VISIBLE);
                }else if(item.isVerifing()){
                    holder.statusText.setText(getContext().getResources().getString(R.string.yuxutong_my_zhengshu_shenghe));
                    holder.statusText.setVisibility(View.VISIBLE);
                }else{
                    holder.statusText.setVisibility(View.INVISIBLE);
                }

            }

            // A new listener per bind captures this row's item, so a recycled view opens the
            // picture it currently shows.
            holder.itemView.setOnClickListener(new PicClickListener(item));

        } else {//foot
            if (headerView == null) {
                // The footer spans the full width, taken from the screen or the header view.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadingDone) {
                loadingDone = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private class PicClickListener implements View.OnClickListener {

        public YXTZhengShuItem item;

        public PicClickListener(YXTZhengShuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Sends only the large image URL, wrapped in a PicItem under PICPATH, to the page
            // routed as LARGEPICACTIVITY, started from the activity given through setActivity.
            Intent intent = new Intent();
            PicItem picItem = new PicItem();
            picItem.large = ApiUrls.getImgUrl(item.image);
            intent.putExtra("PICPATH", picItem);
            PageRouter.getActivity("LARGEPICACTIVITY").start(activity, intent);

        }
    }
}
