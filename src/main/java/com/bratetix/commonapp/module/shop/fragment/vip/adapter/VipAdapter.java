/*
 * Binds each VIP package's price, name and selected flag into an item view and reports a tap by
 * position to an optional callback. The adapter never changes the selected flags, so the receiver
 * must update them and refresh for the mark to move.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The VIP packages with the selected one marked; a tap reports its position.
 */
public class VipAdapter extends BaseRecyclerAdapter<VipViewHolder, Vip> {
    private VipSelectCallback callback;

    public VipAdapter(Context context, ArrayList<Vip> datas) {
        super(context, datas);
    }

    public void setCallback(VipSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_singlevip_list, parent, false);
    }

    @Override
    protected VipViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new VipViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(VipViewHolder holder, final int position) {
        Vip vip = getItem(position);
        holder.priceView.setText(vip.price);
        holder.vipNameView.setText(vip.name);
        // The row's selected state draws the mark.
        holder.itemView.setSelected(vip.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a callback set after binding still receives taps; without
                // one the tap is ignored.
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        });
    }
}
