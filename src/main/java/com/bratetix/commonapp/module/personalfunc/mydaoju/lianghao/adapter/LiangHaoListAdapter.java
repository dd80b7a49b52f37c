/*
 * Binds MyLiangHaoItem entries into list rows showing the haoma, the active state through the
 * icon's selected flag, and the whole days left until expiration. Every row tap goes to activation
 * through a MyLiangHaoLoader. Unlike the grid adapter, it does not resize real rows and does not
 * null-check row views, so the item_my_lianghao_list layout must provide every view the holder
 * uses. A null entry becomes a full-width placeholder row that tells the EmptyStateAdapter to
 * reset once, until setLoadNotified(false) arms it again.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoLoader;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class LiangHaoListAdapter extends BaseRecyclerAdapter<LiangHaoViewHolder, MyLiangHaoItem> {

    private EmptyStateAdapter loadListener;
    private BaseActivity activity;
    private MyLiangHaoLoader service;
    private int pageSize = 12;
    /**
     * One-time guard for the placeholder reset notice.
     */
    private boolean loadNotified = false;
    private int itemWidth;
    /**
     * When set, placeholder rows take this view's width instead of the display width.
     */
    private View parentView;
    private int spanCount;

    public LiangHaoListAdapter(Context context, ArrayList<MyLiangHaoItem> list) {
        super(context, list);
    }

    @Override
    protected LiangHaoViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        LiangHaoViewHolder holder = new LiangHaoViewHolder(view);
        return holder;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lianghao_list, parent, false);
    }


    @Override
    protected void afterBindViewHolder(LiangHaoViewHolder vh, int position) {
        MyLiangHaoItem item = getItem(position);
        if (item != null) {

            vh.haomaText.setText(item.haoma_info.haoma);
            // Active state is shown through the selected flag, so the icon's drawable state
            // decides the look; any value other than 1 is shown unselected.
            if (item.active == 1) {
                vh.activeIcon.setSelected(true);
            } else {
                vh.activeIcon.setSelected(false);
            }

            if (item.haoma_info.isLiangHao()) {
                String expiration = item.expiration;
                if (TextUtils.isEmpty(expiration)) {
                    vh.daysText.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                    vh.daysLabel.setVisibility(View.GONE);
                } else {
                    // The remaining milliseconds are integer-divided by 86,400,000, so 47 hours
                    // left shows 1; past dates are clamped to 0.
                    long time = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
                    long cha = time - DateUtil.getCurrentMS();
                    long days = cha / (24 * 60 * 60 * 1000);
                    if (days < 0) {
                        days = 0;
                    }
                    vh.daysText.setText(String.valueOf(days));
                    vh.daysLabel.setVisibility(View.VISIBLE);
                }
            } else {
                vh.daysText.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                vh.daysLabel.setVisibility(View.GONE);
            }
            // A new listener on each bind keeps the click tied to the item now shown in a recycled
            // row.
            vh.itemView.setOnClickListener(new ListItemClickListener(item));
        } else {// null item: full-width placeholder row
            // Placeholder rows take the full display width, or the parent view's current width
            // once setParentView has been called.
            if (parentView == null) {
                vh.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                vh.itemView.getLayoutParams().width = parentView.getWidth();
            }

            // The reset is sent only for the first placeholder bound, so rebinding the same empty
            // row does not repeat it.
            if (!loadNotified) {
                loadNotified = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }

    }


    /**
     * Passing false lets the next bound placeholder call reset() again.
     */
    public void setLoadNotified(boolean loadNotified) {
        this.loadNotified = loadNotified;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private class ListItemClickListener implements View.OnClickListener {
        private MyLiangHaoItem item;

        public ListItemClickListener(MyLiangHaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            activate(item.id);
        }
    }

    /**
     * Taps are ignored until setService has supplied a loader.
     */
    private void activate(String liangHaoID) {
        if (service != null) {
            service.activate(activity, liangHaoID);
        }
    }

    public void setService(MyLiangHaoLoader service) {
        this.service = service;
    }
}
