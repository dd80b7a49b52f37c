/*
 * Feeds the nobility banner one page per GuiZuBuyItem. It inflates item_guizu_banner, wraps the
 * view in a BannerHolder, and on each bind applies the horizontal inset and the rank's name taken
 * from resources. The two-argument constructor passes a padding of 0, which means no inset.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.viewpager.banner.holder.BaseBannerViewHolder;

/**
 * One banner page per nobility rank, showing the rank's name; the optional padding (dp) insets
 * each page.
 */
public class GuiZuBannerAdapter extends BaseListAdapter<GuiZuBannerAdapter.BannerHolder, GuiZuBuyItem> {
    /**
     * Kept in dp and converted on every bind, so it always uses the density of the current
     * context.
     */
    private final int paddingDp;

    public GuiZuBannerAdapter(Context context, ArrayList<GuiZuBuyItem> list) {
        this(context, list, 0);
    }

    public GuiZuBannerAdapter(Context context, ArrayList<GuiZuBuyItem> list, int paddingDp) {
        super(context, list);
        this.paddingDp = paddingDp;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_banner, parent, false);
    }

    @Override
    public BannerHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BannerHolder(itemView);
    }

    @Override
    public void bindViewHolder(BannerHolder holder, int position) {
        int padding = DisplayUtil.dip2px(paddingDp, getContext());
        // Left and right get the same inset. Top and bottom are set to 0, which replaces any
        // vertical padding the layout file gave the page.
        holder.itemView.setPadding(padding, 0, padding, 0);
        holder.nameView.setText(getItem(position).getGuiZuName(getContext().getResources()));
    }

    /**
     * Extends the banner library's base holder so the pager can use it. It caches only the name
     * view.
     */
    public static class BannerHolder extends BaseBannerViewHolder {
        final TextView nameView;

        BannerHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
