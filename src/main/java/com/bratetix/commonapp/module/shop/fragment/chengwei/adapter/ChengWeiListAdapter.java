/*
 * Binds shop items into a recycler list in which null entries act as a loading footer.
 * getItemViewType maps a null item to the footer layout and any other item to the row layout.
 * afterBindViewHolder fills each row and spaces it through the holder's parent layout and the span
 * count. When the footer is bound, it calls the load-more listener's reset once, until setLoadEnd
 * re-arms it. Tapping a row opens BuyTieTiaoActivity for that item from the activity given to
 * setActivity.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.fragment.chengwei.buy.BuyTieTiaoActivity;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ChengWeiListAdapter extends BaseRecyclerAdapter<ChengWeiViewHolder, ChengWeiItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int itemSpace = 71;
    private Activity activity;
    /**
     * Guards the footer trigger: once true, binding the footer does nothing until
     * setLoadEnd(false) is called, so repeated footer binds while scrolling do not call reset
     * again.
     */
    private boolean loadEnd = false;
    /**
     * Called through reset() when the footer is first bound; it may stay null, in which case
     * binding the footer only flips loadEnd.
     */
    private EmptyStateAdapter loadMoreListener;
    /**
     * Columns per row, passed with each position to mesureItemSpace; 3 unless setSpanCount changes
     * it.
     */
    private int spanCount = 3;

    public ChengWeiListAdapter(Context ctx, ArrayList<ChengWeiItem> data) {
        super(ctx, data);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than the footer, including unknown ones, gets the item layout.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_chengwei_shop, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_chengwei_shop, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the data, rather than a separate count, marks the footer slot, so the
        // footer appears wherever a null sits in the list.
        ChengWeiItem item = (ChengWeiItem) getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected ChengWeiViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ChengWeiViewHolder(view);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    protected void afterBindViewHolder(ChengWeiViewHolder holder, int position) {
        ChengWeiItem item = (ChengWeiItem) getItem(position);

        if (item != null) {
            // Both stay -1 when the holder has no parentLayout, so the spacing step below is
            // skipped.
            int space = -1;
            int maxwidth = -1;
            if (holder.parentLayout != null) {
                space = holder.parentLayout.getAttrs().getSpace();
                maxwidth = holder.parentLayout.getAttrs().getMaxWidth();
            }
            // Spacing runs only for a positive space from the layout attributes; zero or negative
            // leaves the spacer views as inflated.
            if (space > 0) {
                mesureItemSpace(maxwidth, space, holder.leftSpace, holder.topSpace, holder.rightSpace, holder.bottomSpace, position, spanCount);
            }
            // A new listener on each bind captures this row's item, so a recycled holder opens the
            // item it currently shows.
            BuyClickListener clickListener = new BuyClickListener(item);
            if (holder.iconView != null) {
                ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(item.icon));
            }
            if (holder.nameText != null) {
                holder.nameText.setText(item.name);
            }
            if (holder.priceText != null) {
                holder.priceText.setText(item.getPriceInfo());
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // footer reached: ask for the next page only once
            if (!loadEnd) {
                loadEnd = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    /**
     * Opens the purchase screen for one item, passing it under the "CHENGWEI" extra that
     * BuyTieTiaoActivity reads back with getSerializableExtra; activity must have been set through
     * setActivity before a row is tapped.
     */
    private class BuyClickListener implements View.OnClickListener {
        private ChengWeiItem item;

        public BuyClickListener(ChengWeiItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("CHENGWEI", item);
            intent.setClass(activity, BuyTieTiaoActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }
}
