/*
 * Shows the price options of one purchase as grid cells, each sized to the list's width divided by
 * spanCount once the list has been measured. A tap on a cell goes through select, which marks that
 * item picked, clears the mark on every other item, redraws the list and then tells the listener.
 * Nothing here picks an item before the first tap, so the data handed in decides what shows picked
 * at first.
 */
package com.bratetix.commonapp.widget.activity.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The price options of a purchase in a grid, spanCount across; one of them is picked at a time
 * and a tap picks another.
 */
public class PayItemAdapter extends BaseRecyclerAdapter<PayItemAdapter.PayItemHolder, VideoTopPayItem> {
    /**
     * The number of cells across, which divides the list width; setSpanCount keeps it at 1 or
     * more, so setSpanCount(0) stores 1 and the division below never divides by zero.
     */
    private int spanCount = 1;
    /**
     * Read only for its width; when it is unset or not yet laid out (width 0), cells keep the
     * width from the layout file.
     */
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    public PayItemAdapter(Context context, ArrayList<VideoTopPayItem> list) {
        super(context, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_pay_price, parent, false);
    }

    @Override
    protected PayItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PayItemHolder(view);
    }

    @Override
    protected void afterBindViewHolder(PayItemHolder holder, int position) {
        final VideoTopPayItem item = getItem(position);
        if (recyclerView != null && recyclerView.getWidth() > 0) {
            // For example, a 1080 px list with spanCount 3 gives 360 px cells, while a 1000 px
            // list gives 333 px cells, because integer division drops the leftover pixel.
            holder.itemView.getLayoutParams().width = recyclerView.getWidth() / spanCount;
        }
        holder.priceView.setText(item.price);
        // Set on every bind, since holders are reused for other items and would otherwise keep an
        // old pick.
        holder.itemView.setSelected(item.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(item);
            }
        });
    }

    /**
     * Compares by identity (==), so only this exact object is marked. notifyDataSetChanged rebinds
     * all cells, which clears the old pick. The listener hears about the tap only after the data
     * has changed.
     */
    final void select(VideoTopPayItem item) {
        for (VideoTopPayItem i : getDatas()) {
            i.isSelected = i == item;
        }
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    /**
     * A class, not an interface, so callers override just onItemClick; the default does nothing.
     */
    public static class ItemClickListener {
        public void onItemClick(VideoTopPayItem item) {
        }
    }

    static class PayItemHolder extends RecyclerView.ViewHolder {
        final TextView priceView;

        PayItemHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
