/*
 * Binds the user's ChengWei items into grid cells. Each cell shows the name, an icon from
 * frame.icon, an active marker, the days left, an end-date line, and renew and use buttons. A
 * click on the renew view goes to the controller's buy request; a click on any other bound view
 * goes to its use request. Both pass the item id and the activity from setActivity. Optional
 * holder views are null-checked, so layouts that lack them still bind.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.ChengWeiController;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class MyChengWeiListAdapter extends BaseRecyclerAdapter<MyChengWeiViewHolder, MyChengWeiItem> {
    private ChengWeiController controller;
    private BaseActivity activity;
    private int columnCount;

    public MyChengWeiListAdapter(Context context, ArrayList<MyChengWeiItem> list) {
        super(context, list);
    }

    /**
     * Keeps the text before the first run of whitespace, so a date followed by a time yields only
     * the date. Text with no whitespace comes back whole, and leading whitespace yields an empty
     * string.
     */
    private String extractDate(String dateTime) {
        return dateTime.split("\\s+")[0];
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.item_mychengweilist, parent, false);
    }

    private int itemHeight = 73;
    private int itemWidth = 0;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    protected MyChengWeiViewHolder createViewHolder(ViewGroup parent, View convertView, int type) {
        return new MyChengWeiViewHolder(convertView);
    }

    /**
     * One instance is shared by the renew view, the use view and the whole cell; the id of the
     * clicked view picks the action.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyChengWeiItem item;

        public ItemClickListener(MyChengWeiItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            if (v.getId() == R.id.tv_renew) {
                buyItem(item.id);
            } else {
                useItem(item.id);
            }
        }
    }

    private void buyItem(String frameId) {
        if (controller != null) {
            controller.buyChengWei(activity, frameId);
        }
    }

    private void useItem(String frameId) {
        if (controller != null) {
            controller.useChengWei(activity, frameId);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private boolean loadMoreNotified = false;//是否通知了加载

    public void setLoadMoreNotified(boolean loadMoreNotified) {
        this.loadMoreNotified = loadMoreNotified;
    }

    private EmptyStateAdapter bindListener;

    public void setBindListener(EmptyStateAdapter bindListener) {
        this.bindListener = bindListener;
    }

    private View parentView;

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void afterBindViewHolder(MyChengWeiViewHolder holder, int position) {
        MyChengWeiItem item = getItem(position);
        if (item != null) {
            // The cell is forced square only when the holder has no AttrConstraintLayout, or that
            // layout has no size attributes of its own.
            boolean set_height = false;
            AttrConstraintLayout attrLayout = holder.attrLayout;
            if (attrLayout != null) {
                if (!attrLayout.getAttrs().hasSizeAttrs()) {//没有配置高度参布尔局
                    set_height = true;
                }
            } else {
                set_height = true;
            }

            if (set_height) {
                // itemWidth is computed once and then reused for every cell, so a later change of
                // parent width or column count does not affect it. columnCount must be nonzero
                // before the first bind because it is the divisor: a 1080 px parent with 3 columns
                // gives 360 px cells.
                if (itemWidth == 0) {
                    if (parentView == null) {
                        itemWidth = (int) (DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columnCount);
                    } else {
                        itemWidth = parentView.getWidth() / columnCount;
                    }
                }
                holder.itemView.getLayoutParams().height = itemWidth;
                holder.itemView.getLayoutParams().width = itemWidth;
            }

            holder.tvName.setText(item.frame.name);
            if (holder.ivActive != null) {
                // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                // shift between active and inactive items.
                if (item.active == 1) {
                    holder.ivActive.setVisibility(View.VISIBLE);
                } else {
                    holder.ivActive.setVisibility(View.INVISIBLE);
                }
            }
            ImageLoader.loadImage(getContext(), holder.ivIcon, ApiUrls.getImgUrl(item.frame.icon));
            long ms = 0;
            String expiration=item.expiration;
            // An empty expiration is swapped for a string formatted from 0 ms, so both the parse
            // and extractDate below work on text in the same pattern.
            if (TextUtils.isEmpty(expiration)){//没有值，就有限期为零
                expiration=DateUtil.formatDate(0,"yyyy-MM-dd HH:mm:ss");
            }
            ms = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
            // The difference is divided by 86,400,000 ms and truncated toward zero, so 36 hours
            // ahead gives 1. Any past time ends as 0 after the clamp.
            ms -= DateUtil.getCurrentMS();
            ms = ms / (24 * 60 * 60 * 1000);
            if (ms < 0) {
                ms = 0;
            }
            if (holder.tvDays != null) {
                holder.tvDays.setText("" + ms);
            }
            if (holder.tvIndate != null) {
                // The label from resources is followed directly by the date part of the
                // expiration, with the time dropped.
                String date = getContext().getResources().getString(R.string.my_daoju_indate) + extractDate(expiration);
                holder.tvIndate.setText(date);
            }

            ItemClickListener clickListener = new ItemClickListener(item);
            if (holder.tvRenew != null) {
                holder.tvRenew.setOnClickListener(clickListener);
            }
            if (holder.tvUse != null) {
                holder.tvUse.setOnClickListener(clickListener);
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // A row with no item takes the full width of the parent, or of the screen if
            // setParentView was never called. It calls reset on the bind listener only once, until
            // setLoadMoreNotified(false) clears the flag.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = (int) DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            if (!loadMoreNotified) {
                loadMoreNotified = true;
                if (bindListener != null) {
                    bindListener.reset();
                }
            }
        }
    }

    public void setController(ChengWeiController controller) {
        this.controller = controller;
    }
}
