/*
 * Renders the EmptyData items, of which the list manager keeps one, as full-height placeholders.
 * onBindViewHolder picks one of three states: a progress bar for LOADING, else the page's
 * emptyView moved into the item's container, else the default text with the bitmap when one is
 * set. The setters configure the adapter for later binds, and only setBitmap refreshes it at once.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Adapter a list shows while it has no items: a spinner while loading, then the page's own empty
 * view, or the empty picture and text. The item fills the list's height; a click on the empty
 * state goes to the callback.
 */
public class EmptyDataAdapter extends RecyclerView.Adapter<EmptyDataAdapter.EmptyHolder> {
    private final Context context;
    private final ArrayList<EmptyData> items;
    /**
     * Used only for its height when binding; it may stay null.
     */
    private MyRecyclerView recyclerView;
    /**
     * This is one view instance, so it can be in only one item at a time and is moved into
     * whichever item binds last.
     */
    private View emptyView;
    private Bitmap bitmap;
    private AdapterCallback callback;
    /**
     * Returned for every position, so all items of this adapter share one view type; the default
     * is 0.
     */
    private int viewType;

    public EmptyDataAdapter(Context context, ArrayList<EmptyData> items) {
        this.context = context;
        this.items = items;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Rebinds at once so the new picture shows. The other setters only take effect on the next
        // bind.
        notifyDataSetChanged();
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * The page's list style; empty items of different styles are not recycled into each other.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // A null items list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public EmptyHolder onCreateViewHolder(ViewGroup parent, int type) {
        // type is ignored, so every view type inflates the same layout.
        return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_common_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(EmptyHolder holder, int position) {
        // Before the list is laid out getHeight() is 0, so the minimum height is left as it was.
        if (recyclerView != null && recyclerView.getHeight() > 0) {// the list's height at least, a taller header whole
            holder.itemView.setMinimumHeight(recyclerView.getHeight());
        }
        boolean loading = items.get(position).status == EmptyData.LOADING;
        holder.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Cleared first because a recycled holder may still hold the emptyView or other children
        // from an earlier bind.
        holder.containerView.removeAllViews();
        if (!loading && emptyView != null) {
            // A View may have only one parent, and addView throws IllegalStateException while it
            // is still attached elsewhere.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            holder.containerView.addView(emptyView);
        }
        boolean plain = !loading && emptyView == null;
        holder.imageView.setVisibility(plain && bitmap != null ? View.VISIBLE : View.GONE);
        // Set even while hidden, so a null bitmap clears a picture left from an earlier bind.
        holder.imageView.setImageBitmap(bitmap);
        holder.textView.setVisibility(plain ? View.VISIBLE : View.GONE);
        // While loading, the item has no click listener, so a tap cannot ask for a reload before
        // the first result arrives.
        holder.itemView.setOnClickListener(loading || callback == null ? null : callback);
    }

    /**
     * Holds the four views of item_common_empty, looked up once per inflated item.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        final ProgressBar loadingView;
        final FrameLayout containerView;
        final ImageView imageView;
        final TextView textView;

        EmptyHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.pb_empty_loading);
            containerView = itemView.findViewById(R.id.fl_empty_container);
            imageView = itemView.findViewById(R.id.iv_empty);
            textView = itemView.findViewById(R.id.tv_empty);
        }
    }
}
