/*
 * Binds filter options into item views whose text shows the label and whose selected state mirrors
 * the item's flag. A tap runs select, which gives the flag to that item alone, redraws the list
 * and then hands the item to the listener if one is set. The flags live on the items themselves,
 * so the selection survives rebinding.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * A grid of filter options where one option at a time is selected; a tap selects it and tells the
 * listener.
 */
public class FilterAdapter extends BaseRecyclerAdapter<FilterAdapter.FilterHolder, LiangHaoFilterItem> {
    /**
     * Optional; when it is null a tap still moves the selection but no one is told.
     */
    private ItemClickListener itemClickListener;

    public FilterAdapter(Context context, ArrayList<LiangHaoFilterItem> datas) {
        super(context, datas);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_lianghao_filter, parent, false);
    }

    @Override
    protected FilterHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new FilterHolder(view);
    }

    @Override
    protected void afterBindViewHolder(FilterHolder holder, int position) {
        // Final so the click handler captures the item bound now rather than looking it up later.
        final LiangHaoFilterItem item = getItem(position);
        holder.textView.setText(item.text);
        holder.textView.setSelected(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(item);
            }
        });
    }

    /**
     * Compares by identity, so items with equal text stay distinct; afterwards exactly one item is
     * selected if item is in the list, and none if it is not.
     */
    final void select(LiangHaoFilterItem item) {
        for (LiangHaoFilterItem i : getDatas()) {
            i.selected = i == item;
        }
        // Whole-list refresh because the previously selected row, wherever it sits, must lose its
        // highlight.
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(LiangHaoFilterItem item);
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        FilterHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
        }
    }
}
