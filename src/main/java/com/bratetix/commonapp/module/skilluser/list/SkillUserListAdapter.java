package com.bratetix.commonapp.module.skilluser.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * Recycler adapter for skill users. A null entry in the list stands for the loading footer, so
 * only non-null entries are real rows.
 */
public class SkillUserListAdapter extends BaseRecyclerAdapter<SkillUserViewHolder, SkillUserItem> {
    private static final int TYPE_FOOTER = 0;

    private static final int TYPE_ITEM = 1;
    private boolean footerShown = false;
    private View headerView;
    private EmptyStateAdapter loadMoreListener;
    private int requestType = 51;
    private int sortMode;
    private Activity activity;
    private int reserveA;
    private int reserveB;
    private int reserveC;
    // Binds the real rows over the same items, as the list mode shows them.
    private final SkillUserAdapter rowAdapter;


    public SkillUserListAdapter(Context context, ArrayList<SkillUserItem> list) {
        super(context, list);
        rowAdapter = new SkillUserAdapter(context, list);
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The footer type gets the loading footer; every other view type gets the skill user row,
        // whose views the holder looks up.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_userlist, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is what makes a position the footer, so the list may carry a null at its
        // end.
        SkillUserItem skillUserItem = getItem(position);
        if (skillUserItem == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        rowAdapter.setActivity(activity);
    }

    @Override
    protected SkillUserViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        SkillUserViewHolder holder = new SkillUserViewHolder(convertView);

        return holder;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(SkillUserViewHolder holder, int position) {
        final SkillUserItem skillUserItem = getItem(position);
        // A real row shows the user as the list adapter's row does and opens the user's skill page.
        if (skillUserItem != null) {
            rowAdapter.afterBindViewHolder(holder, position);
        } else {
            // A null item is the loading footer; the first time it is bound, the next page is requested.
            if (headerView == null) {
                // With no header, the footer is stretched to the screen width; otherwise it
                // matches the header's measured width, which is zero before the header is laid
                // out.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // footerShown guards the load so that rebinding the same footer does not request
            // another page; the owner must call setFooterShown(false) before the next page can be
            // triggered.
            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }

        }

    }

}
