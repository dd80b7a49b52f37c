/*
 * Shows DynamicItem entries in two groups, split by isVideoTopUsing: items in use get type 0 and
 * the "using" layouts, all others get type 1 and the "no using" layouts, for both group headers
 * and rows. Binding fills the cover image, text and a view/like count line. One click listener per
 * row opens either the buy page or the detail page through PageRouter. setActivity must be called
 * before any click, since both pages are started from that activity.
 */
package com.bratetix.commonapp.videotop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

public class VideoTopGroupAdapter extends BaseGroupAdapter<VideoTopHeaderHolder, VideoTopItemHolder, DynamicItem> {

    /**
     * These two values serve as both row view types and group header types, so both layouts and
     * click behaviour depend on them.
     */
    public static final int TYPE_USING = 0;
    public static final int TYPE_NO_USING = 1;

    private EmptyStateAdapter commonListener;
    private Activity activity;
    private boolean hasHeader;
    private View headerView;
    private DynamicListLoader dynamicHelper;

    private int style = 8;


    public VideoTopGroupAdapter(Context context, ArrayList<DynamicItem> arrayList) {
        super(context, arrayList);
        hasHeader = false;
    }


    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected VideoTopHeaderHolder createGroupHolder(ViewGroup parent, View view, int type) {

        return new VideoTopHeaderHolder(view);
    }


    @Override
    protected VideoTopItemHolder createViewHolder(ViewGroup parent, View view, int type) {
        return new VideoTopItemHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setCommonListener(EmptyStateAdapter commonListener) {
        this.commonListener = commonListener;
    }

    public void setDynamicHelper(DynamicListLoader dynamicHelper) {
        this.dynamicHelper = dynamicHelper;
    }

    @Override
    public void onBindHeaderViewHolder(VideoTopHeaderHolder itemHolder, int position) {

    }

    @Override
    public String getHeaderString(int position) {
        DynamicItem item = getItem(position);
        // The group key is "true" or "false", so there are at most two distinct header keys.
        return String.valueOf(item.isVideoTopUsing());
    }


    @Override
    public View createGroupItemView(ViewGroup parent, int groupType) {
        // Anything other than TYPE_NO_USING, including an unexpected value, gets the "using"
        // header layout.
        if (groupType == TYPE_NO_USING) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_head_nousing, parent, false);
            return view;
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_head_using, parent, false);
            return view;
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Same split as the header layouts: type 1 uses the "no using" row layout, every other
        // type uses the "using" one.
        if (viewType == TYPE_NO_USING) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_nousing, parent, false);
            return view;
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_using, parent, false);
            return view;
        }
    }

    @Override
    public int getItemViewType(int position) {
        DynamicItem item = getItem(position);
        if (item.isVideoTopUsing()) {
            return TYPE_USING;
        } else {
            return TYPE_NO_USING;
        }
    }

    @Override
    public int getGroupItemType(int position) {
        DynamicItem item = getItem(position);
        if (item.isVideoTopUsing()) {
            return TYPE_USING;
        } else {
            return TYPE_NO_USING;
        }
    }

    @Override
    protected void afterBindViewHolder(VideoTopItemHolder holder, int position) {
        DynamicItem item = getItem(position);
        if (item == null) {
            return;
        }
        ItemClickListener itemClickListener = new ItemClickListener(item);
        // Each view is null-checked, so a row layout that does not contain that view is simply
        // skipped.
        if (holder.ivCover != null) {
            ImageLoader.loadImage(getContext(), holder.ivCover, ApiUrls.getImgUrl(item.getVideoCover()));
        }
        if (holder.tvContent != null) {
            holder.tvContent.setText(item.content);
        }
        if (holder.tvDesc != null) {
            String descformat = getContext().getResources().getString(R.string.videotop_item_desformat);
            // The format string receives three arguments: view count, a two-space separator, then
            // like count.
            holder.tvDesc.setText(String.format(descformat, item.view_num, "  ", item.like_num));
        }

        if (holder.tvBuy != null) {
            // The buy button and the whole row share one listener; onClick tells them apart by
            // view id.
            holder.tvBuy.setOnClickListener(itemClickListener);
        }
        holder.itemView.setOnClickListener(itemClickListener);

    }


    private class ItemClickListener implements View.OnClickListener {

        private DynamicItem item;

        public ItemClickListener(DynamicItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                // The buy button opens the buy page for any item, whether in use or not.
                case R.id.tv_buy:
                    Intent intent = new Intent();
                    intent.putExtra("DYNAMIC", item);
                    PageRouter.getActivity("VIDEOTOPBUYACTIVITY").startActivity(activity, intent);
                    break;
                default:

                    // A row tap opens the detail page only for items in use; other rows ignore the
                    // tap.
                    if (item.isVideoTopUsing()) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("DYNAMIC", item);
                        PageRouter.getActivity("VIDEOTOPDETAILACTIVITY").startActivity(activity, intent1);
                    }
                    break;
            }

        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
