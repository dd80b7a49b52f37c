/*
 * Binds MyLiangHaoItem entries into RecyclerView rows sized for a grid. Each row shows the haoma,
 * an active marker, the whole days left until expiration and the expiration date, and taps go to
 * renew or activate through a MyLiangHaoLoader. A null entry is drawn as a full-width placeholder
 * row. The first time a placeholder is bound, the adapter tells the EmptyStateAdapter to reset,
 * and setLoadNotified(false) arms that one-time notice again. Call the setters before binding:
 * spanCount is a divisor in the sizing step, so it must be nonzero for rows that have no extraView
 * and no fixed-size attribute layout.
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
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class LiangHaoAdapter extends BaseRecyclerAdapter<LiangHaoViewHolder, MyLiangHaoItem> {

    /**
     * Number of columns; the display or parent width is divided by it to get the cell width.
     */
    private int spanCount;
    /**
     * Told to reset once, when the first placeholder row is bound.
     */
    private EmptyStateAdapter loadListener;
    private BaseActivity activity;
    private MyLiangHaoLoader service;
    private int pageSize = 12;
    /**
     * Makes reset() fire only once until setLoadNotified(false) clears this flag.
     */
    private boolean loadNotified = false;
    /**
     * Cell width, computed on the first bind that needs it and reused for every row after that; 0
     * means not yet computed, so a later setParentView or setSpanCount has no effect on it.
     */
    private int itemWidth;
    /**
     * When set, its current width is used instead of the display width; a parent that has not been
     * laid out yet can report 0.
     */
    private View parentView;

    public LiangHaoAdapter(Context context, ArrayList<MyLiangHaoItem> list) {
        super(context, list);
    }

    @Override
    protected LiangHaoViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        LiangHaoViewHolder holder = new LiangHaoViewHolder(view);
        return holder;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_mylianghaolist, parent, false);
    }


    @Override
    protected void afterBindViewHolder(LiangHaoViewHolder vh, int position) {
        MyLiangHaoItem item = getItem(position);
        if (item != null) {
            AttrConstraintLayout attrConstraintLayout = vh.attrLayout;
            // Rows whose attribute layout reports a fixed size, and rows that have an extraView,
            // keep their inflated size.
            if (!(attrConstraintLayout!=null&&attrConstraintLayout.getAttrs().hasFixedSize())) {
                if (vh.extraView == null) {
                    if (itemWidth == 0) {
                        if (parentView == null) {
                            // Example: a 1080-pixel-wide display with spanCount 3 gives itemWidth
                            // 360, so each cell becomes 360 by 180.
                            itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                        } else {
                            itemWidth = parentView.getWidth() / spanCount;
                        }
                    }
                    vh.itemView.getLayoutParams().width = itemWidth;
                    // Cells keep a 2:1 width-to-height ratio.
                    vh.itemView.getLayoutParams().height = itemWidth / 2;

                }
            }

            vh.haomaText.setText(item.haoma_info.haoma);
            if (vh.activeIcon != null) {
                // Only active == 1 shows the icon; INVISIBLE rather than GONE keeps its space, so
                // the row layout does not shift.
                if (item.active == 1) {
                    vh.activeIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.activeIcon.setVisibility(View.INVISIBLE);
                }
            }

            // The days countdown applies only when haoma_info reports isLiangHao; other entries,
            // like those with no expiration, show the MLiangHao_txt_4 string and hide the days
            // label.
            if (item.haoma_info.isLiangHao()) {
                String expiration = item.expiration;
                if (TextUtils.isEmpty(expiration)) {
                    if (vh.daysText != null) {
                        vh.daysText.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                    }
                    if (vh.daysLabel != null) {
                        vh.daysLabel.setVisibility(View.GONE);
                    }
                } else {
                    // The remaining milliseconds are integer-divided by 86,400,000, so partial
                    // days are dropped: 36 hours left shows 1.
                    long time = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
                    long cha = time - DateUtil.getCurrentMS();
                    long days = cha / (24 * 60 * 60 * 1000);
                    // A past expiration gives a negative difference, which is clamped to 0 so no
                    // negative count is shown.
                    if (days < 0) {
                        days = 0;
                    }
                    if (vh.daysText != null) {
                        vh.daysText.setText(String.valueOf(days));
                    }
                    if (vh.daysLabel != null) {
                        vh.daysLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (vh.daysText != null) {
                    vh.daysText.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                }
                if (vh.daysLabel != null) {
                    vh.daysLabel.setVisibility(View.GONE);
                }
            }

            if (vh.expirationText != null) {
                // Both branches start the text with the my_daoju_indate prefix; when there is an
                // expiration, only its date part is appended.
                String datestr = null;
                if (TextUtils.isEmpty(item.expiration)) {
                    datestr = getContext().getResources().getString(R.string.my_daoju_indate) + getContext().getResources().getString(R.string.MLiangHao_txt_4);
                    if (vh.expirationLabel != null) {
                        vh.expirationLabel.setVisibility(View.GONE);
                    }
                } else {
                    datestr = getContext().getResources().getString(R.string.my_daoju_indate) + getDatePart(item.expiration);
                    if (vh.expirationLabel != null) {
                        vh.expirationLabel.setVisibility(View.VISIBLE);
                    }
                }
                vh.expirationText.setText(datestr);
            }

            // The renew button and the expiration label share one listener, and its onClick tells
            // them apart by view id.
            ItemClickListener itemClickListener = new ItemClickListener(item);
            if (vh.renewButton != null) {
                vh.renewButton.setOnClickListener(itemClickListener);
            }
            if (vh.expirationLabel != null) {
                vh.expirationLabel.setOnClickListener(itemClickListener);
            }
            // Taps on the row body go to activate, because the row's id is not tv_renew.
            vh.itemView.setOnClickListener(new ItemClickListener(item));
        } else {// null item: full-width placeholder row
            if (parentView == null) {
                // Placeholder rows span the full width instead of one column.
                vh.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                vh.itemView.getLayoutParams().width = parentView.getWidth();
            }

            if (!loadNotified) {
                loadNotified = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }

    }

    /**
     * Returns the text before the first run of whitespace, so a date-then-time value keeps only
     * its date part; a value with no whitespace is returned whole.
     */
    private String getDatePart(String dateStr) {
        String[] split = dateStr.split("\\s+");
        return split[0];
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


    /**
     * Holds the item captured at bind time; each bind makes a new listener, so a recycled row
     * never acts on its old item.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyLiangHaoItem item;

        public ItemClickListener(MyLiangHaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                // The tv_renew view triggers renewal; every other clicked view, including the
                // expiration label and the row itself, triggers activation.
                if (v.getId() == R.id.tv_renew) {
                    renew(item.id);
                } else {
                    activate(item.id);
                }
            }
        }
    }

    /**
     * Does nothing until setService has supplied a loader.
     */
    private void activate(String liangHaoID) {
        if (service != null) {
            service.activate(activity, liangHaoID);
        }
    }


    /**
     * Unlike activate, this creates a loader from the activity's Application when none was set and
     * keeps it for later calls, so setActivity must be called first.
     */
    private void renew(String liangHaoID) {
        if (service == null) {
            service = new MyLiangHaoLoader(activity.getApplication());
        }
        service.renew(activity, liangHaoID);
    }

    public void setService(MyLiangHaoLoader service) {
        this.service = service;
    }
}
