/*
 * Binds only the loading footer of a notice list. A null list entry is reported as TYPE_FOOTER and
 * sized to footerView's width, or to the display width when there is no footerView. On its first
 * bind since footerShown was cleared, it calls the footer listener's reset once. Non-null entries
 * get no binding work here.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.message.NoticeItem;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

public class NoticeFooterAdapter extends BaseRecyclerAdapter<NoticeViewHolder, NoticeItem> {
    private int pageMode;
    private int noticeType = 41;
    private Activity activity;
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private boolean footerShown = false;
    private EmptyStateAdapter footerListener;

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    private View footerView;

    public NoticeFooterAdapter(Context context, ArrayList<NoticeItem> list) {
        super(context, list);
    }

    /**
     * 设置页面类型
     */
    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    @Override
    public int getItemViewType(int position) {
        NoticeItem item = getItem(position);
        // A null entry marks the footer slot.
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected NoticeViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new NoticeViewHolder(itemView);
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setFooterListener(EmptyStateAdapter footerListener) {
        this.footerListener = footerListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(final NoticeViewHolder holder, int position) {
        NoticeItem item = getItem(position);
        if (item == null) {
            // The footer width follows footerView when one is set, otherwise the whole display
            // width.
            if (footerView == null) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = footerView.getWidth();
            }
            // The flag makes reset run once per showing; setFooterShown(false) lets the next
            // footer bind run it again.
            if (!footerShown) {
                footerShown = true;
                if (footerListener != null) {
                    footerListener.reset();
                }
            }
            return;
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewTyp) {
        return null;
    }
}
