/*
 * Lists shop items in the same grid-with-footer scheme as AvatarShopAdapter, inflating
 * item_chengwei_shop for item rows and the shared loading footer for null entries, with
 * AvatarViewHolder as its holder type. Its bind hook adds no per-item work after binding, so no
 * click handler is attached and the footer does not call the listener's reset here. The setters
 * only store their values in the fields.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ChengweiShopAdapter extends BaseRecyclerAdapter<AvatarViewHolder, AvatarItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Stored by setSpacing; the default is 71.
     */
    private int spacing = 71;
    private boolean loadingDone = false;
    private EmptyStateAdapter listener;
    private Activity activity;

    public ChengweiShopAdapter(Context context, ArrayList<AvatarItem> datas) {
        super(context, datas);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any type other than the footer falls back to the item layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chengwei_shop, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_chengwei_shop, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        AvatarItem item = getItem(position);
        // A null data entry is the footer row, so a list with loading pending ends in one null.
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected AvatarViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new AvatarViewHolder(view);
    }

    public void setLoadingDone(boolean loadingDone) {
        this.loadingDone = loadingDone;
    }

    public void setListener(EmptyStateAdapter listener) {
        this.listener = listener;
    }

    @Override
    protected void afterBindViewHolder(AvatarViewHolder holder, int position) {

    }

}
