/*
 * Backs a grid list of shop avatars in which a null entry in the data stands for the loading
 * footer row and every other entry becomes an avatar cell. Binding fills the icon, name, price and
 * selection mark, then attaches one fresh click handler to both the buy view and the whole cell. A
 * buy tap, or any cell tap when the layout has no buy view, opens BuyAvatarActivity with the item.
 * Other cell taps move the selection to that item and post it on the default EventBus for a
 * preview. setActivity must be called before any click, because the handler starts activities
 * through that field.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.fragment.avatar.buy.BuyAvatarActivity;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AvatarShopAdapter extends BaseRecyclerAdapter<AvatarViewHolder, AvatarItem> {

    /**
     * View types: a null item at a position means the footer, anything else an avatar cell.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int spacing = 71;
    /**
     * Set true the first time the footer binds, so the listener's reset runs once until
     * setLoadingDone(false) arms it again.
     */
    private boolean loadingDone = false;
    private EmptyStateAdapter listener;
    private Activity activity;
    /**
     * Column count handed with each position to mesureItemSpace; setSpanCount replaces the default
     * of 3.
     */
    private int spanCount = 3;
    /**
     * One event object reused for every preview post, so each post overwrites avatarData on the
     * same instance.
     */
    private AvatarPreviewData previewData;

    public AvatarShopAdapter(Context context, ArrayList<AvatarItem> datas) {
        super(context, datas);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any view type other than the footer falls back to the avatar cell layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_avatar_shop, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_avatar_shop, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        AvatarItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;

    }


    @Override
    protected AvatarViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new AvatarViewHolder(view);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadingDone(boolean loadingDone) {
        this.loadingDone = loadingDone;
    }

    public void setListener(EmptyStateAdapter listener) {
        this.listener = listener;
    }

    @Override
    protected void afterBindViewHolder(AvatarViewHolder holder, int position) {
        AvatarItem item = getItem(position);
        if (item != null) {
            // Both stay -1 when the holder has no itemLayout, and then the spacing step below is
            // skipped.
            int cspacing = -1;
            int space = -1;
            if (holder.itemLayout != null) {
                space = holder.itemLayout.getAttrs().getItemSpace();
                cspacing = holder.itemLayout.getAttrs().getEdgeSpace();
            }
            if (space >= 0) {
                mesureItemSpace(cspacing, space, holder.spaceLeft, holder.spaceTop, holder.spaceRight, holder.spaceBottom, position, spanCount);
            }

            // A new listener per bind captures this position's item, so a recycled holder never
            // acts on the item it showed before; bindView records whether the layout has a buy
            // view.
            AvatarClickListener listener = new AvatarClickListener(item);
            listener.bindView(holder.buyView);
            if (holder.iconView != null) {
                ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(item.icon));
            }

            if (holder.nameView != null) {
                holder.nameView.setText(item.name);
            }

            if (holder.priceView != null) {
                holder.priceView.setText(item.getPriceInfo());
            }

            if (holder.selectedView != null) {
                // INVISIBLE keeps the mark's space, so cells keep one size whether selected or
                // not.
                holder.selectedView.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            }

            if (holder.buyView != null) {
                holder.buyView.setOnClickListener(listener);
            }
            // The cell and the buy view share one listener, and onClick tells them apart by view
            // id.
            holder.itemView.setOnClickListener(listener);

        } else {
            // Footer row: reaching it marks loading done and resets the listener only on the first
            // bind.
            if (!loadingDone) {
                loadingDone = true;
                if (listener != null) {
                    listener.reset();
                }
            }
        }

    }

    private class AvatarClickListener implements View.OnClickListener {
        private AvatarItem item;
        private boolean viewAttached;

        public AvatarClickListener(AvatarItem item) {
            this.item = item;
        }

        public void bindView(View btnView) {
            viewAttached = btnView != null;
        }

        @Override
        public void onClick(View v) {
            // The buy button, or the whole item when there is no buy button, opens the purchase page
            boolean godetail = v.getId() == R.id.tv_buy || !viewAttached;
            if (godetail) {
                Intent i = new Intent();
                // Sent under the key that BuyAvatarActivity reads back with getSerializableExtra.
                i.putExtra("AVATARITEM", item);
                i.setClass(activity, BuyAvatarActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                // Tapping the already selected item does nothing: no redraw and no event.
                if (item.selected) {
                    return;
                }
                ArrayList<AvatarItem> list = getDatas();
                // Clears every selected flag and marks the entry with the same id, refreshing each
                // changed row; with A selected at 0 and C tapped at 2, rows 0 and 2 are redrawn.
                for (int i = 0; i < list.size(); i++) {
                    AvatarItem tmp = list.get(i);
                    if (tmp.selected) {
                        tmp.selected = false;
                        notifyItemChanged(i);
                    }
                    if (tmp.id.equals(item.id)) {
                        item.selected = true;
                        notifyItemChanged(i);
                    }
                }

                if (previewData == null) {
                    previewData = new AvatarPreviewData();
                }
                previewData.avatarData = item;
                EventBus.getDefault().post(previewData);


            }

        }
    }

}
