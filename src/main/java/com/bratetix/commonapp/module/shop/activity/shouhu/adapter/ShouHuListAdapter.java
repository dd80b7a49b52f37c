/*
 * Binds each ShouHuItem into an item_shouhu_list row: it sets the price and validity text, copies
 * the item's selected flag to the row view, and attaches a click listener that reports the bound
 * position to an optional ShouHuItemListener. Subclasses such as the half-screen adapter call this
 * afterBindViewHolder first and then add their own styling.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The guard packages with price and validity, the selected one marked; a tap reports its position.
 */
public class ShouHuListAdapter extends BaseRecyclerAdapter<ShouHuListAdapter.ShouHuHolder, ShouHuItem> {
    /**
     * Optional. While it is null, taps on rows do nothing. It can be replaced at any time through
     * setItemListener.
     */
    ShouHuItemListener itemListener;

    public ShouHuListAdapter(Context context, ArrayList<ShouHuItem> datas) {
        super(context, datas);
    }

    public void setItemListener(ShouHuItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhu_list, parent, false);
    }

    @Override
    protected ShouHuHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ShouHuHolder(view);
    }

    @Override
    protected void afterBindViewHolder(ShouHuHolder holder, final int position) {
        ShouHuItem item = getItem(position);
        holder.priceView.setText(item.price);
        holder.validityView.setText(item.validity);
        holder.itemView.setSelected(item.selected);
        // Every bind attaches a new listener, so the position it reports is the row's position at
        // its most recent bind, even after the view is recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Looks up the two text views once per inflated row, so binding only has to set their text.
     */
    public static class ShouHuHolder extends RecyclerView.ViewHolder {
        final TextView priceView;
        final TextView validityView;

        ShouHuHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            validityView = itemView.findViewById(R.id.tv_time);
        }
    }
}
