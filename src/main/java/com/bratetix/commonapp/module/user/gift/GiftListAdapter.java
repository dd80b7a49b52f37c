/*
 * RecyclerView adapter that shows gifts as square cells. Each bound cell is sized to itemSize on
 * both sides, loads its image from a URL built from the gift's image field, and fills its optional
 * count and name views.
 */
package com.bratetix.commonapp.module.user.gift;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class GiftListAdapter extends BaseRecyclerAdapter<GiftViewHolder, Gift> {
    /**
     * Starts at 0, so setItemSize must be called before binding or the cells get zero width and
     * height.
     */
    private int itemSize;
    private Activity activity;

    public GiftListAdapter(Context context, ArrayList<Gift> list) {
        super(context, list);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_ugiftlist_hor, parent, false);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    protected GiftViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new GiftViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(GiftViewHolder holder, int position) {
        // The layout params are changed in place and take effect when the view is next laid out.
        holder.itemView.getLayoutParams().width = itemSize;
        holder.itemView.getLayoutParams().height = itemSize;
        Gift item = getItem(position);
        if (item != null) {
            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getGiftImgUrl(item.giftimage));
            // Count and name views are checked for null because the inflated layout may not
            // contain them.
            if (holder.numText != null) {
                // The gift count is turned into a string and inserted into the format resource,
                // for example 5 becomes "5" in its placeholder.
                String content = String.format(getContext().getResources().getString(R.string.userinfo_gift_list_num), String.valueOf(item.giftnum));
                holder.numText.setText(content);
            }
            if (holder.nameText != null) {
                holder.nameText.setText(item.giftname);
            }
        }
    }
}
