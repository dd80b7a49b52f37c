/*
 * Stores display settings for a flat list of DynamicItem rows: item style, top index, activity,
 * header flag and view, listener and loader are all set through setters. createViewHolder returns
 * null and afterBindViewHolder does nothing, so no row content is produced here.
 */
package com.bratetix.commonapp.videotop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class VideoTopAdapter extends BaseRecyclerAdapter<VideoTopItemHolder, DynamicItem> {

    private EmptyStateAdapter commonListener;
    private Activity activity;
    private boolean hasHeader;
    private View headerView;
    private DynamicListLoader dynamicHelper;

    /**
     * Default style value used until setItemStyle is called.
     */
    private int itemStyle = 8;
    private int topIndex;


    public VideoTopAdapter(Context context, ArrayList<DynamicItem> arrayList) {
        super(context, arrayList);
        // The header is off unless setHasHeader(true) is called after construction.
        hasHeader = false;
    }


    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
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
    protected VideoTopItemHolder createViewHolder(ViewGroup parent, View view, int type) {
        return null;
    }

    @Override
    protected void afterBindViewHolder(VideoTopItemHolder holder, int position) {

    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
