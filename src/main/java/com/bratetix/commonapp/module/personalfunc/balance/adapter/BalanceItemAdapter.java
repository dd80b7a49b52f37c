/*
 * Binds each BalanceItem's balance text and selected flag into one of three layouts, and passes
 * taps to a BalanceAdapterListener, which owns changes to the selection. The layout is picked in
 * createItemView from grid and itemStyle, so set those before item views are created.
 */
package com.bratetix.commonapp.module.personalfunc.balance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The charge options, the selected one marked: rows by default, cells in a grid, or the compact
 * style (1). A tap reports the option's position.
 */
public class BalanceItemAdapter extends BaseRecyclerAdapter<BalanceItemAdapter.BalanceHolder, BalanceItem> {
    private BalanceAdapterListener listener;
    private boolean grid;
    private int itemStyle;

    public BalanceItemAdapter(Context context, ArrayList<BalanceItem> datas) {
        super(context, datas);
    }

    public void setListener(BalanceAdapterListener listener) {
        this.listener = listener;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Grid takes priority: with grid set, itemStyle is ignored, and any itemStyle other than 1
        // gives the default row.
        int layout = grid ? R.layout.item_balance_grid : itemStyle == 1 ? R.layout.item_balance_small : R.layout.item_balance;
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    protected BalanceHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new BalanceHolder(view);
    }

    @Override
    protected void afterBindViewHolder(BalanceHolder holder, final int position) {
        BalanceItem item = getItem(position);
        holder.balanceView.setText(item.balance);
        // The selection lives in the data items and the adapter only reflects it, so a listener
        // must change item.selected and notify the adapter to move the mark.
        holder.itemView.setSelected(item.selected);
        // A new click listener is set on every bind, replacing the one from the view's earlier
        // position; it reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, taps do nothing.
                    listener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * Holds only the balance text, so every one of the three layouts must contain tv_balance or
     * binding fails on a null view.
     */
    public static class BalanceHolder extends RecyclerView.ViewHolder {
        final TextView balanceView;

        BalanceHolder(View itemView) {
            super(itemView);
            balanceView = itemView.findViewById(R.id.tv_balance);
        }
    }
}
