/*
 * A footer-only paged adapter in which a null list entry is the loading row. It inflates a layout
 * only for TYPE_FOOTER, and its bind step acts only on that footer entry. The footer is stretched
 * to footerView's width, or the screen width when none was set. The first footer bind calls
 * loadMoreListener.reset() and sets loadMoreNotified, which blocks further calls until
 * setLoadMoreNotified(false) re-arms it. The remaining setters only store their values.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * 带分页
 */
public class CommentFooterAdapter extends BaseRecyclerAdapter<CommentViewHolder, CommentItem> {
    /**
     * getItemViewType gives TYPE_FOOTER for a null entry and TYPE_ITEM for any comment.
     */
    private static final int TYPE_FOOTER = 0; //说明是带有Footer的
    private static final int TYPE_ITEM = 1; //说明是CommentItem的
    private Activity activity;
    private int pageSize = 9;
    private int spanSize;
    private int maxSize;
    private int listWidth;
    private boolean loading = false;
    private EmptyStateAdapter loadMoreListener;
    private View footerView;
    /**
     * Guards the load-more notification so it fires once per footer appearance cycle, not on every
     * rebind.
     */
    private boolean loadMoreNotified = false;

    public CommentFooterAdapter(Context context, ArrayList<CommentItem> list) {
        super(context, list);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setListWidth(int listWidth) {
        this.listWidth = listWidth;
    }

    /**
     * Only the footer view type gets an inflated layout here.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return view;
    }

    /**
     * A null entry at the end of the list, for example position 3 in [c1, c2, c3, null], is
     * rendered as the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        CommentItem pageItem = getItem(position);
        if (pageItem == null) {
            type = TYPE_FOOTER;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Passing false lets the next footer bind call loadMoreListener.reset() again.
     */
    public void setLoadMoreNotified(boolean loadMoreNotified) {
        this.loadMoreNotified = loadMoreNotified;
    }

    @Override
    protected CommentViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CommentViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * When set, its current width becomes the footer row's width at bind time.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Non-null comment entries are skipped, so only the footer is touched here.
     */
    @Override
    protected void afterBindViewHolder(CommentViewHolder holder, int position) {
        CommentItem item = getItem(position);
        if (item == null) {//加载更多
            // When footerView is set but not yet laid out, its width is 0, and the footer takes
            // that width.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // The flag is set before notifying, so a rebind triggered by reset() does not notify
            // twice.
            if (!loadMoreNotified) {
                loadMoreNotified = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private class FooterItemClickListener implements View.OnClickListener {
        private CommentItem commentItem;

        public FooterItemClickListener(CommentItem item) {
            this.commentItem = item;
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }
}
