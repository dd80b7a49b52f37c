/*
 * Binds LianghaoItem entries into grid cells for a RecyclerView, where a null entry in the data is
 * a full-width loading footer. Binding that footer calls the load-more listener once, until
 * setLoadMoreRequested(false) re-arms it. Tapping a cell either shows a payment tip dialog or
 * opens the purchase page routed as BUYLIANGHAOACTIVITY, passing the item and the stored pay
 * types.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LianghaoGridAdapter extends BaseRecyclerAdapter<LianghaoViewHolder, LianghaoItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int pageSize = 12;
    private Activity activity;
    private EmptyStateAdapter loadMoreListener;
    private boolean loadMoreRequested = false;
    private String alipayType;
    private String wxPayType;
    private View parentView;
    /**
     * Cell width in pixels, computed at the first bind and kept afterwards.
     */
    private int itemWidth;
    private int columns;
    private TipDialog dialog;

    public LianghaoGridAdapter(Context context, ArrayList<LianghaoItem> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is the footer entry the controller appends when more pages exist.
        LianghaoItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);
        }
        // Unknown view types fall back to the item layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);

    }

    @Override
    protected LianghaoViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new LianghaoViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(LianghaoViewHolder holder, int position) {
        LianghaoItem item = getItem(position);
        if (item != null) {
            BuyClickListener listener = new BuyClickListener(item);
            // Worked out once, from the parent width or, before a parent is set, from the screen
            // width. For example, 1080 pixels over 3 columns gives 360. columns must be set to a
            // nonzero value first, or the integer division throws.
            if (itemWidth == 0) {
                if (parentView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columns;
                } else {
                    itemWidth = parentView.getWidth() / columns;
                }
            }
            // Column of this cell. With 3 columns, positions 2, 5 and 8 are last in their row and
            // hide the divider, and all other cells show it.
            int index = position % columns;
            if (index == 0) {
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else if (index == columns - 1) {
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

            if (holder.haomaText != null) {
                holder.haomaText.setText(item.haoma);
            }
            if (holder.priceText != null) {
                holder.priceText.setText(item.getPriceInfo());
            }
            holder.itemView.setOnClickListener(listener);
        } else {
            // The footer spans the whole row width.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;

            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // The flag keeps a rebinding footer from asking again until the controller clears it
            // after the next page arrives.
            if (!loadMoreRequested) { //去加载更多
                loadMoreRequested = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }

    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreRequested(boolean loadMoreRequested) {
        this.loadMoreRequested = loadMoreRequested;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Created on each bind, holding the item of that cell.
     */
    private class BuyClickListener implements View.OnClickListener {

        private LianghaoItem item;

        public BuyClickListener(LianghaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            PriceCache cache = PriceCache.getCache(App.getApp());
            // Money purchases are stopped with the cache's tip when it reports that payment is
            // unavailable, and other buy types go ahead.
            if (!cache.canPay() && "money".equals(item.buy_type)) {
                showDialog(cache.getPayTip());
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("LIANGHAO", item);
            intent.putExtra("ALIPAYTYPE", alipayType);
            intent.putExtra("WXPAYTYPE", wxPayType);
            // activity must already be set through setActivity, since the routed page is started
            // from it.
            PageRouter.getActivity("BUYLIANGHAOACTIVITY").start(activity, intent);
        }
    }

    public void setPayTypes(String alipay, String wxPay) {
        this.alipayType = alipay;
        this.wxPayType = wxPay;
    }


    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * One dialog is created lazily and reused, with only its text changing on each call.
     */
    private void showDialog(String tip) {
        if (dialog == null) {
            dialog = new TipDialog(activity);
        }
        dialog.setTipText(tip);
        dialog.show();
    }
}
