/*
 * Recycler adapter over contact entries in which a null entry is reported as the footer view type,
 * and binding touches only that footer. A bound footer is sized to the header view's width, or to
 * the screen width when there is none. The first footer binding after setFooterShown(false) calls
 * reset() on the load listener, its load-more hook. Item rows receive no data from
 * afterBindViewHolder.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ContactsLoadingAdapter extends BaseRecyclerAdapter<ContactsItemHolder, ContactsItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private boolean footerShown = false;
    private int columnCount = 5;
    private int extra;
    private int tag;
    private int mode;
    private EmptyStateAdapter loadListener;
    private Activity activity;
    private View headerView;

    public ContactsLoadingAdapter(Context context, ArrayList<ContactsItem> dataList) {
        super(context, dataList);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Any null item maps to TYPE_FOOTER, so a footer can sit at any position, not only the
        // last.
        ContactsItem data = getItem(position);
        if (data == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ContactsItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ContactsItemHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    protected void afterBindViewHolder(ContactsItemHolder holder, int position) {
        ContactsItem data = getItem(position);
        if (data == null) {
            if (headerView == null) {
                // Screen width in pixels is the fallback when no header view was set; with one,
                // the footer copies its current width.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // the footer asks for the next page only once until reset
            if (!footerShown) {
                // The flag is set before the listener is called, so a rebind that happens while
                // that load is running does not ask again.
                footerShown = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }
    }

    /**
     * Pass false after new data arrives so the next footer binding can request another page.
     */
    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    private class ItemClickListener implements View.OnClickListener {
        private ContactsItem item;

        public ItemClickListener(ContactsItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

        }
    }
}
