/*
 * Binds LianghaoItem entries as list rows for a RecyclerView, with a null entry shown as a
 * full-width loading footer. That footer requests the next page once for each
 * setLoadMoreRequested(false). Row taps follow the same purchase flow as the grid: a payment tip
 * when money payment is unavailable, otherwise the routed purchase page with the item and the pay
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

public class LianghaoListAdapter extends BaseRecyclerAdapter<LianghaoViewHolder, LianghaoItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int pageSize = 12;
    private Activity activity;
    private EmptyStateAdapter loadMoreListener;
    /**
     * Set when a footer bind has called the listener, and cleared only through
     * setLoadMoreRequested.
     */
    private boolean loadMoreRequested = false;
    private String alipayType;
    private String wxPayType;
    private View parentView;
    private int columns;
    private TipDialog dialog;

    public LianghaoListAdapter(Context context, ArrayList<LianghaoItem> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the load-more footer appended by the controller.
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
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao_list, parent, false);
        }
        // Any other view type also gets the row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao_list, parent, false);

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

            if (holder.haomaText != null) {
                holder.haomaText.setText(item.haoma);
            }
            if (holder.priceText != null) {
                // Which price text is used depends on whether the inflated layout provides
                // unitView.
                if (holder.unitView != null) {
                    holder.priceText.setText(item.getPriceInfoNoUnit());
                } else {
                    holder.priceText.setText(item.getPriceInfo());
                }
            }
            holder.itemView.setOnClickListener(listener);
        } else {
            // Footer width is the parent's width, or the screen width before setParentView is
            // called.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // Only the first footer bind after a reset calls loadMoreListener.reset(), and further
            // binds wait until the controller clears the flag after the page arrives.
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
     * Holds the row's item for the click that follows.
     */
    private class BuyClickListener implements View.OnClickListener {

        private LianghaoItem item;

        public BuyClickListener(LianghaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            PriceCache cache = PriceCache.getCache(App.getApp());
            // Purchases with buy_type "money" stop at a tip dialog while the price cache says
            // payment is unavailable.
            if (!cache.canPay() && "money".equals(item.buy_type)) {
                showDialog(cache.getPayTip());
                return;
            }
            Intent intent = new Intent();
            // The extras carry the item and the pay types stored by setPayTypes, which are still
            // null if it was never called.
            intent.putExtra("LIANGHAO", item);
            intent.putExtra("ALIPAYTYPE", alipayType);
            intent.putExtra("WXPAYTYPE", wxPayType);
            // The page is started from the activity given to setActivity.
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
     * Reuses one lazily created dialog and updates only its text.
     */
    private void showDialog(String tip) {
        if (dialog == null) {
            dialog = new TipDialog(activity);
        }
        dialog.setTipText(tip);
        dialog.show();
    }
}
