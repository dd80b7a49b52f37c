/*
 * Binds product items into a single-column list, and null entries are drawn as a loading footer
 * that triggers loadMoreListener once per load cycle. listType picks the layout: 59 gives the room
 * row for every item, 77 and 78 the shangpin room row, and any other value the standard row.
 * Pinned ("top") items hide their rank number and show a hot icon. Tapping a row opens the product
 * detail page. The pin and off-shelf buttons instead go through requestAction, which sends the
 * action for that item through YuShangDataManager.roomCarAct.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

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
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ProductListAdapter extends BaseRecyclerAdapter<ProductViewHolder, ProductItem> {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_ROOM = 2;
    private int listType = 56;
    private boolean endReached = false;
    private EmptyStateAdapter loadMoreListener;

    private View headerView;
    private Activity activity;
    /**
     * When non-empty, detail pages use productDetailUrlWithShowId instead of productDetailUrl.
     */
    private String keyword;
    /**
     * Created lazily on the first action request.
     */
    private YuShangDataManager actionHelper;

    public ProductListAdapter(Context context, ArrayList<ProductItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        } else if (viewType == VIEW_TYPE_ROOM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_room_list, viewGroup, false);
        }else if (viewType == VIEW_TYPE_ITEM) {
            // 77 and 78 share one item layout; 78 differs only in which buttons
            // afterBindViewHolder shows.
            if (listType == 77 || listType == 78) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_shangpin_room_list, viewGroup, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_list, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_list, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        ProductItem item = getItem(position);
        if (item == null) {
            return VIEW_TYPE_FOOTER;
        }
        // Tested after the null check, so footers keep their own type even in list type 59.
        if (listType == 59) {
            return VIEW_TYPE_ROOM;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    protected ProductViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
        return new ProductViewHolder(view);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

            ImageLoader.loadImage(getContext(), holder.coverView, ApiUrls.getImgUrl(item.image));
            holder.titleView.setText(item.name);
            // The price goes through the format string here, whereas the grid adapter sets it
            // unformatted.
            holder.priceView.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format),
                    item.price));
            holder.coverIconsView.showIcons(0, "", "", "", "");
            holder.unitView.setText(item.sku);

            if (holder.countView != null) {
                holder.countView.setText(item.sell_num);
            }

            holder.itemView.setOnClickListener(new ListItemActionListener(item));

            if (holder.indexView != null) {
                // Numbering depends on whether the first item is pinned. If it is, position 1
                // shows "1"; otherwise position 0 shows "1". Either way the first unpinned row is
                // numbered 1 when one pinned row leads the list, and the pinned rows hide their
                // number below.
                if (getDatas().get(0).getIsTop()) {
                    holder.indexView.setText(String.valueOf(position));
                } else {
                    holder.indexView.setText(String.valueOf(position + 1));
                }
            }

            if (holder.indexView != null) {
                if (item.getIsTop()) {
                    holder.indexView.setVisibility(View.GONE);
                } else {
                    holder.indexView.setVisibility(View.VISIBLE);
                }
            }
            if (holder.hotView != null) {
                if (item.getIsTop()) {
                    holder.hotView.setVisibility(View.VISIBLE);
                } else {
                    holder.hotView.setVisibility(View.GONE);
                }
            }

            // List type 78 shows only the buy button; every other type shows the pin and off-shelf
            // controls instead.
            if (listType == 78) {
                if (holder.buyView != null) {
                    holder.buyView.setVisibility(View.VISIBLE);
                }
                if (holder.offShelfView != null) {
                    holder.offShelfView.setVisibility(View.GONE);
                }
                if (holder.toppingView != null) {
                    holder.toppingView.setVisibility(View.GONE);
                }
            } else {
                if (holder.toppingView != null) {
                    holder.toppingView.setVisibility(View.VISIBLE);
                    // The selected state and label both follow the pin flag, so the button reads
                    // as the opposite action for pinned and unpinned items.
                    holder.toppingView.setSelected(item.getIsTop());
                    if (item.getIsTop()) {
                        holder.toppingView.setText(getContext().getString(R.string.product_list_item_txt_2));
                    } else {
                        holder.toppingView.setText(getContext().getString(R.string.product_list_item_txt_1));
                    }

                    holder.toppingView.setOnClickListener(new ListItemActionListener(item));

                }
                // Pinned items cannot be taken off shelf from here; the button is hidden for them.
                if (holder.offShelfView != null) {
                    if (item.getIsTop()) {
                        holder.offShelfView.setVisibility(View.GONE);
                    } else {
                        holder.offShelfView.setVisibility(View.VISIBLE);
                    }
                    holder.offShelfView.setOnClickListener(new ListItemActionListener(item));
                }
                if (holder.buyView != null) {
                    holder.buyView.setVisibility(View.GONE);
                }
            }

        } else {
            //foot显示地步loading
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // Fires loadMoreListener.reset() only once until setEndReached(false) is called.
            if (!endReached) {
                endReached = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    /**
     * activity must be set and must be a BaseActivity, since it supplies the Application for the
     * manager and is cast for roomCarAct.
     */
    private void requestAction(String productId, String act) {
        if (actionHelper == null) {
            actionHelper = new YuShangDataManager(activity.getApplication());
        }
        actionHelper.roomCarAct((BaseActivity) activity, productId, act);
    }

    /**
     * One listener type serves the row, the pin button and the off-shelf button; onClick tells
     * them apart by the clicked view's id.
     */
    private class ListItemActionListener implements View.OnClickListener {
        public ProductItem item;

        public ListItemActionListener(ProductItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_xiajia) {
                requestAction(item.id, "del");
            } else if (id == R.id.tv_topping) {
                // Sends "untop" for a pinned item and "top" otherwise; the item's local pin flag
                // is not changed here.
                if (item.getIsTop()) {
                    requestAction(item.id, "untop");
                } else {
                    requestAction(item.id, "top");
                }
            } else {
                // Any other id, such as the row itself, opens the detail page with the cached
                // user's token.
                Intent intent = new Intent();
                UserCache user = UserCache.getInstance().getCache();
                if (!StringUtil.isEmptyOrNull(keyword)) {
                    intent.putExtra("URL", YuShangDataManager.productDetailUrlWithShowId(item.id, user.token, keyword));
                } else {
                    intent.putExtra("URL", YuShangDataManager.productDetailUrl(item.id, user.token));
                }
                YXTH5Activity.start(activity, intent);
            }
        }
    }
}
