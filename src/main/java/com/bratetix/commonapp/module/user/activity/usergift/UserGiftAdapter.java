/*
 * Binds each Gift to one row of a user's gift list. The base adapter inflates item_usergift_list
 * and wraps it in a UserGiftViewHolder. afterBindViewHolder then fills the icon, name and count
 * from the item at that position, skipping any view the layout lacks.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class UserGiftAdapter extends BaseRecyclerAdapter<UserGiftViewHolder, Gift> {
    public UserGiftAdapter(Context context, ArrayList<Gift> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_usergift_list, parent, false);
    }

    @Override
    protected UserGiftViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserGiftViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(UserGiftViewHolder holder, int position) {
        // A null item leaves every view untouched, so a recycled row keeps whatever the previous
        // item put there.
        final Gift item = getItem(position);
        if (item != null) {
            if (holder.giftIcon != null) {
                // The icon URL is built by ApiUrls from the gift's stored image name rather than
                // used as given.
                ImageLoader.loadImage(getContext(), holder.giftIcon, ApiUrls.getGiftImgUrl(item.giftimage));
            }
            TextView giftName = holder.giftName;
            if (giftName != null) {
                giftName.setText(item.giftname);
            }
            TextView giftNum = holder.giftNum;
            if (giftNum != null) {
                giftNum.setText(item.giftnum);
            }
        }
    }
}
