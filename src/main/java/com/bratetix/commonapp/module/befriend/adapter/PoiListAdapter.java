/*
 * Shows AmapPoiItem places in a RecyclerView through BaseRecyclerAdapter: createItemView inflates
 * item_search_poi_list, createViewHolder wraps it in a PoiHolder, and afterBindViewHolder fills in
 * the address and marks the row selected when isChecked is set. Taps are reported by position to
 * an optional ItemClickListener. The adapter itself never changes isChecked, so moving the check
 * is left to the listener's owner.
 */
package com.bratetix.commonapp.module.befriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The places near the chosen point; the checked one is marked and a tap goes to the listener.
 */
public class PoiListAdapter extends BaseRecyclerAdapter<PoiListAdapter.PoiHolder, AmapPoiItem> {
    /**
     * Null until setItemClickListener is called; taps are ignored while it is null.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public PoiListAdapter(Context context, ArrayList<AmapPoiItem> list) {
        super(context, list);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_search_poi_list, parent, false);
    }

    @Override
    protected PoiHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PoiHolder(view);
    }

    @Override
    protected void afterBindViewHolder(PoiHolder holder, final int position) {
        AmapPoiItem item = getItem(position);
        holder.textView.setText(item.adress);
        // Set on every bind, true or false, because rows are recycled and would otherwise keep a
        // previous item's selection.
        holder.itemView.setSelected(item.isChecked);
        // A fresh PoiClick per bind captures this bind's position; the listener field is read at
        // tap time, so a listener set later still takes effect.
        holder.itemView.setOnClickListener(new PoiClick(position));
    }

    private class PoiClick implements View.OnClickListener {
        private final int position;

        PoiClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    /**
     * Holds the address TextView, found once per inflated row.
     */
    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        PoiHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
