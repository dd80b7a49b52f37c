/*
 * Binds each pay channel's name, balance text and selected flag into an item view and reports taps
 * by position to an optional callback. It never changes the selected flags itself, so whoever
 * receives the callback must update them and refresh the list for the highlight to move.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.PayChannel;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The pay channels, each with the amount to pay, the selected one marked; a tap reports its
 * position.
 */
public class PayChannelAdapter extends BaseRecyclerAdapter<PayChannelAdapter.ChannelHolder, PayChannel> {
    private PayChannelCallback callback;

    public PayChannelAdapter(Context context, ArrayList<PayChannel> datas) {
        super(context, datas);
    }

    public void setCallback(PayChannelCallback callback) {
        this.callback = callback;
    }

    /**
     * Alias of setCallback; both set the same field, so the later call wins.
     */
    public void setListener(PayChannelCallback listener) {
        setCallback(listener);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_pay_channel, parent, false);
    }

    @Override
    protected ChannelHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ChannelHolder(view);
    }

    @Override
    protected void afterBindViewHolder(ChannelHolder holder, final int position) {
        PayChannel channel = getItem(position);
        holder.nameView.setText(channel.name);
        // The price column shows the channel's balance string as it is, without formatting.
        holder.priceView.setText(channel.balance);
        // Selection is shown on the whole row through its selected state.
        holder.itemView.setSelected(channel.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so one set after binding still receives taps;
                // the position is the one captured at bind time.
                if (callback != null) {
                    callback.onChannelSelected(position);
                }
            }
        });
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView priceView;

        ChannelHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
