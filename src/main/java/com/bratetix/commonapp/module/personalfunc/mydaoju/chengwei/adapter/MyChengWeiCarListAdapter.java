/*
 * Binds the user's ChengWei items into car-list cells: the name, the active marker, an image from
 * frame.images and the whole days left before expiration. Tapping a cell asks the controller to
 * use that item, with the activity given by setActivity. A position with no item is stretched to
 * the parent or screen width. The first such position calls reset on the bind listener; later ones
 * do not, until setLoadMoreNotified clears the flag.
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
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class MyChengWeiCarListAdapter extends BaseRecyclerAdapter<MyChengWeiViewHolder, MyChengWeiItem> {
    private ChengWeiController controller;
    private BaseActivity activity;
    private int columnCount;

    public MyChengWeiCarListAdapter(Context context, ArrayList<MyChengWeiItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.item_my_car_list, parent, false);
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
     * A new listener is made on every bind and replaces the old one, so a click always uses the
     * item last bound to that cell.
     */
    private class CarItemClickListener implements View.OnClickListener {
        private MyChengWeiItem item;

        public CarItemClickListener(MyChengWeiItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            useItem(item.id);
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
            holder.tvName.setText(item.frame.name);
            // Only an active value of exactly 1 selects the marker; 0 or any other value leaves it
            // unselected.
            if (item.active == 1) {
                holder.ivActive.setSelected(true);
            } else {
                holder.ivActive.setSelected(false);
            }
            ImageLoader.loadImage(getContext(), holder.ivIcon, ApiUrls.getImgUrl(item.frame.images));
            long ms = 0;
            String expiration=item.expiration;
            // An empty expiration is replaced by a string formatted from 0 ms in the same pattern,
            // so the parse below always gets text in the form it expects.
            if (TextUtils.isEmpty(expiration)){//没有值，就有限期为零
                expiration=DateUtil.formatDate(0,"yyyy-MM-dd HH:mm:ss");
            }
            ms = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");

            // The difference from now is cut to whole days by integer division toward zero: 2.5
            // days ahead gives 2, and less than one day ahead gives 0. A past time gives a
            // negative count, which the next check clamps to 0.
            ms -= DateUtil.getCurrentMS();
            ms = ms / (24 * 60 * 60 * 1000);
            if (ms < 0) {
                ms = 0;
            }
            holder.tvDays.setText("" + ms);
            CarItemClickListener clickListener = new CarItemClickListener(item);
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // No item at this position: the cell spans the parent width, or the screen width if
            // setParentView was never called.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = (int) DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // The flag makes reset run only once for such rows, until the owner clears it through
            // setLoadMoreNotified(false).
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

    /**
     * Does nothing until setController is called; activity is whatever setActivity last supplied,
     * or null if it was never called.
     */
    private void useItem(String frameId) {
        if (controller != null) {
            controller.useChengWei(activity, frameId);
        }
    }

}
