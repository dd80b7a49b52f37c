/*
 * Binds product items into a multi-column grid, and any null entry is drawn as a loading footer.
 * The first item bind fixes the cell width: the header width, or the screen width if there is no
 * header, divided by the span count. Padding for each column is then chosen so the cover is as
 * tall as the padded cell is wide. Each item whose activity has not ended gets a ProductCountdown.
 * That timer is stored on its holder and also in a shared map, so cancelTimers can stop all of
 * them. Tapping a cell opens the product detail page in YXTH5Activity.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ProductGridAdapter extends BaseRecyclerAdapter<ProductViewHolder, ProductItem> {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private int listType = 54;
    /**
     * Once true, a bound footer no longer triggers loadMoreListener; setEndReached(false) re-arms
     * it.
     */
    private boolean endReached = false;
    private EmptyStateAdapter loadMoreListener;
    /**
     * Cached on the first item bind; zero means not yet measured, so it is recomputed on the next
     * bind.
     */
    private int itemWidth;
    private int itemHeight;

    private View headerView;
    /**
     * Package-visible so ProductCountdown can read its resources; also the context for opening
     * detail pages.
     */
    Activity activity;
    private int spanCount;
    private int space;
    private int spaceExtra;
    /**
     * Keyed by each timer's hashCode; an entry is added on every bind that starts a countdown.
     */
    private SparseArray<CountDownTimer> timers;

    public ProductGridAdapter(Context context, ArrayList<ProductItem> datas) {
        super(context, datas);
        timers = new SparseArray<>();
    }

    /**
     * Must be nonzero before any item is bound, because cell width, height and column all divide
     * or take a remainder by it.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        } else if (viewType == VIEW_TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_grid, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_grid, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        ProductItem item = getItem(position);
        if (item == null) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Stops every countdown recorded in timers; the map itself is not cleared, so later binds keep
     * adding to it.
     */
    public void cancelTimers() {
        if (timers == null) {
            return;
        }
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = timers.get(timers.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected ProductViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
        return new ProductViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(ProductViewHolder holder, int position) {
        ProductItem item = getItem(position);
        if (item != null) {

            // If the header has not been laid out yet its width is zero, itemWidth stays zero and
            // this is tried again on the next bind.
            if (itemWidth == 0) {
                if (headerView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemWidth = headerView.getWidth() / spanCount;
                }
            }
            if (space == 0) {
                space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                spaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            }
            if (itemHeight == 0 && itemWidth > 0) {
                // Content width of a cell: with itemWidth 360, spanCount 2, space 8 and spaceExtra
                // 12, (720 - 24 - 32) / 2 = 332.
                itemHeight = (itemWidth * spanCount - spaceExtra * 2 - spanCount * 2 * space) / spanCount;
            }
            // Column from position; outer columns carry spaceExtra on their outer edge. In the
            // example, column 0 gets left 20 and right 360 - 332 - 8 - 12 = 8, the last column the
            // mirror, and middle columns (360 - 332) / 2 = 14 per side, leaving 332 px of content
            // in each case.
            int itemPosition = position % spanCount;
            if (itemPosition == 0) {
                holder.itemView.setPadding(space + spaceExtra, space, itemWidth - itemHeight - space - spaceExtra, space);
            } else if (itemPosition == spanCount - 1) {
                holder.itemView.setPadding(itemWidth - itemHeight - space - spaceExtra, space, space + spaceExtra, space);
            } else {
                holder.itemView.setPadding((itemWidth - itemHeight) / 2, space, (itemWidth - itemHeight) / 2, space);
            }

            // Matches the 332 px content width, making the cover square.
            holder.coverLayout.getLayoutParams().height = itemHeight;

            ImageLoader.loadImage(getContext(), holder.coverView, ApiUrls.getImgUrl(item.image));
            holder.titleView.setText(item.name);
            holder.priceView.setText(item.price);
            if (holder.oldPriceView != null) {
                // The old price is struck through only when it holds a real value; empty, "0.00"
                // and "0" hide it.
                if (StringUtil.isEmptyOrNull(item.old_price) || item.old_price.equals("0.00") || item.old_price.equals("0")) {
                    holder.oldPriceView.setVisibility(View.GONE);
                } else {
                    holder.oldPriceView.setVisibility(View.VISIBLE);
                    holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.oldPriceView.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format),
                            item.old_price));
                }

            }
            // A recycled holder may still run the timer of the item it showed before; cancelling
            // first keeps two timers from writing into the same text view.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            if (holder.countTimeLayout != null) {
                if (!item.getIsActEnd()) {
                    holder.countTimeLayout.setVisibility(View.VISIBLE);
                    // Counts down item.getAllTime() milliseconds, ticking once per second.
                    holder.countDownTimer = new ProductCountdown(this, item.getAllTime(), 1000, holder).start();
                    timers.put(holder.countDownTimer.hashCode(), holder.countDownTimer);
                } else {
                    holder.countTimeLayout.setVisibility(View.GONE);
                }

            }
            holder.coverIconsView.showIcons(0, "", "", "", "");
            holder.itemView.setOnClickListener(new GridItemClickListener(item));
        } else {
            //foot显示地步loading
            if (headerView == null) {
                // The footer spans the full width, of the header if one is set, else of the
                // screen.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // Fires loadMoreListener.reset() only once until setEndReached(false) is called,
            // however often the footer is rebound.
            if (!endReached) {
                endReached = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private class GridItemClickListener implements View.OnClickListener {
        public ProductItem item;

        public GridItemClickListener(ProductItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            UserCache user = UserCache.getInstance().getCache();
            // The detail URL carries the cached user's token.
            intent.putExtra("URL", YuShangDataManager.productDetailUrl(item.id, user.token));
            YXTH5Activity.start(activity, intent);
        }
    }
}
