package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of the banners and paged lists: a subclass makes the item view and its holder, and
 * fills the holder in bindViewHolder for the item's position in the list. The banner that shows
 * the pages calls these.
 */
public abstract class BaseListAdapter<VH, T> {
    private final Context context;
    private final List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        // Has no bounds check, so the position must be below getCount() and the list not null.
        return list.get(position);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    public abstract void bindViewHolder(VH holder, int position);

    /**
     * Only one listener; a new call replaces the old.
     */
    private Runnable changeListener;

    /**
     * Set by the banner that shows the pages.
     */
    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * The list changed: the banner builds its pages again.
     */
    public void notifyDataSetChanged() {
        // Does nothing until a banner has set its listener.
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
