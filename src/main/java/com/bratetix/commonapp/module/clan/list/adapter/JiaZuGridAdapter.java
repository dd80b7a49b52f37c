/*
 * Renders JiaZuItem clans as equal-sized grid cells, with a full-width loading footer for null
 * entries. getItemViewType maps null to the footer layout and other items to the cell layout.
 * afterBindViewHolder sizes and pads the cells from the column width and fills their views; the
 * first time the footer is bound, it calls the load-more listener. The owner re-arms that call for
 * the next page with setLoadTriggered(false), and tapping a cell routes to the detail page with
 * the clan id.
 */
package com.bratetix.commonapp.module.clan.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class JiaZuGridAdapter extends BaseRecyclerAdapter<JiaZuViewHolder, JiaZuItem> {
    private static final int TYPE_FOOTER = 0;//run load
    private static final int TYPE_ITEM = 1;//common item
    private int spanCount;//格子数量
    private int listType = 35;
    private Activity activity;
    /**
     * Set on the first footer bind, so the listener fires once per page even if the footer is
     * bound again while scrolling.
     */
    private boolean loadTriggered = false;

    private EmptyStateAdapter loadMoreListener;
    private View headerView;

    public JiaZuGridAdapter(Context context, ArrayList<JiaZuItem> arrayList) {
        super(context, arrayList);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            case TYPE_ITEM:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        JiaZuItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected JiaZuViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new JiaZuViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Cached after the first computation: headerWidth is one column's width, and itemSize is the
     * cover's side length after padding.
     */
    private int headerWidth;
    private int spacing;
    private int itemSize;

    public void setLoadTriggered(boolean loadTriggered) {
        this.loadTriggered = loadTriggered;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(JiaZuViewHolder holder, int position) {
        JiaZuItem item = getItem(position);
        if (item != null) {
            GridItemClickListener clickListener = new GridItemClickListener(item);
            // Recomputed on each bind while it is still 0, for example while the header view has
            // no width yet; spanCount must be positive here.
            if (headerWidth == 0) {
                if (headerView == null) {
                    headerWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    headerWidth = headerView.getWidth() / spanCount;
                }
            }
            if (spacing == 0) {
                spacing = getContext().getResources().getDimensionPixelSize(R.dimen.clan_gridlist_space);
            }
            if (itemSize == 0 && headerWidth > 0) {
                // Worked example: a 1080 px wide list with 2 columns gives headerWidth 540; if the
                // spacing dimension is 10 px, itemSize is 540 - 30 = 510, which matches the cell's
                // 30 px of horizontal padding.
                itemSize = headerWidth - spacing * 3;
            }

            // The column index comes from the position. The first column gets double left padding
            // and the last gets double right, so the outer edges get twice the inner gap; with 2
            // columns, even positions are on the left and odd ones on the right.
            int i = position % spanCount;
            if (i == 0) {
                holder.itemView.setPadding(spacing * 2, spacing, spacing, spacing);
            } else if (i == spanCount - 1) {
                holder.itemView.setPadding(spacing, spacing, spacing * 2, spacing);
            } else {
                holder.itemView.setPadding(spacing, spacing, spacing, spacing);
            }

            if (holder.coverLayout != null) {
                // Makes the cover square; it stays 0 wide until itemSize has been computed.
                holder.coverLayout.getLayoutParams().width = itemSize;
                holder.coverLayout.getLayoutParams().height = itemSize;
            }
            if (holder.ivCover != null) {
                ImageLoader.loadImage(getContext(), holder.ivCover, ApiUrls.getImgUrl(item.img));
            }
            if (holder.clanTypeView != null) {
                holder.clanTypeView.setType(item);
            }
            if (holder.tvClanName != null) {
                holder.tvClanName.setText(item.clanname);
            }
            if (holder.tvNickname != null) {
                holder.tvNickname.setText(item.nickname);
            }
            if (holder.tvActorNum != null) {
                holder.tvActorNum.setText(item.actor_num);
            }
            if (holder.tvMemberNum != null) {
                holder.tvMemberNum.setText(item.member_num);
            }

            holder.itemView.setOnClickListener(clickListener);

        } else {
            if (headerView == null) {
                // The footer spans the full row: the header view's width, or the screen width when
                // no header view is set.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadTriggered) {//第一次遇到底部
                loadTriggered = true;//标识已经加载
                if (loadMoreListener != null) {
                    // reset() is the load-more hook; with JiaZuRefreshCallback it calls the
                    // activity's onLoadMore.
                    loadMoreListener.reset();//进行加载更多
                }
            }
        }
    }


    private class GridItemClickListener implements View.OnClickListener {
        private JiaZuItem item;

        public GridItemClickListener(JiaZuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The clan id travels under the CLANID key; activity must have been set through
            // setActivity before any click.
            intent.putExtra("CLANID", item.clanid);
            PageRouter.get("JIAZUDETAILACTIVITY").startActivity(activity, intent);
        }
    }
}
