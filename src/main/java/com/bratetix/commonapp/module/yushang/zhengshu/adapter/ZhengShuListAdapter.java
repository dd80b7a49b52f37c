/*
 * Single-column adapter for certificate items; it reuses the grid cell layout for items and the
 * common loading-footer layout for a trailing null entry. Item rows load the item's image and get
 * a click handler. The footer row is stretched to full width and, once per page, calls reset on
 * the load-more listener; the controller re-arms it through setLoadingDone(false).
 */
package com.bratetix.commonapp.module.yushang.zhengshu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ZhengShuListAdapter extends BaseRecyclerAdapter<ZhengShuViewHolder, YXTZhengShuItem> {

    private EmptyStateAdapter loadMoreListener;//加载更多的监听
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private View headerView;
    private Activity activity;
    private int itemSize = 58;
    /**
     * Guards the footer so reset is called only on its first bind after the controller sets this
     * to false.
     */
    private boolean loadingDone = false;

    public ZhengShuListAdapter(Context context, ArrayList<YXTZhengShuItem> items) {
        super(context, items);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {

        // getItemViewType maps null items to TYPE_FOOTER; any other type gets the cell layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        YXTZhengShuItem item = (YXTZhengShuItem) getItem(position);
        // A null entry is the footer row the controller appends when more pages may follow.
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ZhengShuViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewtype) {
        return new ZhengShuViewHolder(view);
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
            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(item.image));
            // The handler is created per bind so it holds the item shown in this row.
            holder.itemView.setOnClickListener(new ItemClickHandler(item));
        } else {//foot
            // The footer width comes from the header view if one is set, which is 0 before that
            // view is laid out, and from the screen width otherwise.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadingDone) {
                // The flag is set before reset is called, so rebinding the footer while a page
                // loads does not call reset again.
                loadingDone = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private class ItemClickHandler implements View.OnClickListener {

        public YXTZhengShuItem item;

        public ItemClickHandler(YXTZhengShuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {

        }
    }
}
