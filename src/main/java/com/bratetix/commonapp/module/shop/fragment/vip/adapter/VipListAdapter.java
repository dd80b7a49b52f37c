/*
 * Supplies Vip items to a RecyclerView through the BaseRecyclerAdapter template. createItemView
 * inflates each row and createViewHolder wraps it in a VipViewHolder. afterBindViewHolder then
 * sizes the row, fills in price and name, and attaches a click listener. A click is passed on only
 * as a position, to whatever VipSelectCallback was set through setListener.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.vip.Vip;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

public class VipListAdapter extends BaseRecyclerAdapter<VipViewHolder, Vip> {
    /**
     * Optional; while it is null, row clicks are silently ignored.
     */
    private VipSelectCallback listener;

    public VipListAdapter(Context context, ArrayList<Vip> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_singlevip_list, viewGroup, false);
    }

    public void setListener(VipSelectCallback listener2) {
        this.listener = listener2;
    }

    @Override
    protected VipViewHolder createViewHolder(ViewGroup listView, View itemView, int viewType) {
        return new VipViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(VipViewHolder holder, int position) {
        android.util.DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
        // Each row is set to half the screen width, e.g. 540 px on a 1080 px wide display, by
        // changing the existing layout params in place before layout.
        holder.itemView.getLayoutParams().width = displayMetrics.widthPixels / 2;
        Vip vip = getItem(position);
        holder.priceView.setText(vip.price);
        holder.vipNameView.setText(vip.name);
        // A fresh listener is created on every bind, so a recycled view always reports the
        // position it was most recently bound to.
        holder.itemView.setOnClickListener(new ItemClickListener(position, vip));
    }

    private class ItemClickListener implements View.OnClickListener {
        private Vip vip;
        private int position;

        public ItemClickListener(int index, Vip vip) {
            this.vip = vip;
            this.position = index;
        }

        @Override
        public void onClick(View v) {
            // The callback is read when the click happens, so a listener set after binding still
            // receives clicks.
            if (VipListAdapter.this.listener != null) {
                VipListAdapter.this.listener.onItemClick(this.position);
            }
        }
    }
}
