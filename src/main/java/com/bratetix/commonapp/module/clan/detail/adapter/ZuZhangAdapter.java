/*
 * Binds ZuZhangInfo entries into a RecyclerView and gives the first row, the second row and every
 * later row its own layout. getItemViewType picks a type from the position alone, and
 * createItemView inflates the matching layout. afterBindViewHolder loads each entry's avatar and
 * attaches a click listener built from the adapter and the entry.
 */
package com.bratetix.commonapp.module.clan.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.clan.ZuZhangInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ZuZhangAdapter extends BaseRecyclerAdapter<ZuZhangViewHolder, ZuZhangInfo> {

    /**
     * Stays null until setActivity is called; nothing in this class reads it.
     */
    Activity activity;

    public ZuZhangAdapter(Context context, ArrayList<ZuZhangInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType below: position 0 gives 0, position 1 gives 1, and
        // position 5 gives 2.
        switch (viewType) {
            case 0:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index0, parent, false);
            case 1:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index1, parent, false);
            case 2:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index2, parent, false);
        }
        // Any other type value falls back to the first-row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index0, parent, false);
    }

    public void setActivity(Activity act) {
        this.activity = act;
    }

    @Override
    protected ZuZhangViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ZuZhangViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ZuZhangViewHolder holder, int position) {
        ZuZhangInfo zuZhangInfo = getItem(position);
        // The stored avatar path is turned into a full URL by ApiUrls.getImgUrl before loading.
        ImageLoader.loadImage(getContext(), holder.ivAvatar, ApiUrls.getImgUrl(zuZhangInfo.avatar));
        // A new listener is made on every bind, so a recycled row always clicks through to the
        // entry it currently shows.
        holder.itemView.setOnClickListener(new ZuZhangClickListener(this, zuZhangInfo));
    }

    /**
     * @return 0：第一项，1：第二项，2：其余各项
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }
}
