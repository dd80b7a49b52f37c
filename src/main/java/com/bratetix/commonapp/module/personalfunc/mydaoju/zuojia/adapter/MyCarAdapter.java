/*
 * Binds owned items into the linear row layout item_my_car_list: name, an active marker shown
 * through its selected state, image, and whole days left before expiration. A null item is bound
 * as the load-more footer. It is stretched to the container or screen width, and its first bind
 * after setLoaded(false) calls loadListener.reset. Tapping a row passes the item's id to
 * actionListener.activateHorse together with the activity given through setActivity.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class MyCarAdapter extends BaseRecyclerAdapter<HorseViewHolder, MyHorseItem> {
    private BaseActivity activity;
    private int fontSize = 12;
    private EmptyStateAdapter loadListener;
    private boolean loaded = false;
    private int columns;
    private View containerView;
    private int itemSize;
    private ZuoJiaManager actionListener;

    public MyCarAdapter(Context context, ArrayList<MyHorseItem> mItems) {
        super(context, mItems);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list, parent, false);
        return view;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    protected HorseViewHolder createViewHolder(ViewGroup parent, View item, int viewType) {
        return new HorseViewHolder(item);
    }


    @Override
    protected void afterBindViewHolder(HorseViewHolder holder, int position) {
        MyHorseItem item = getItem(position);
        if (item != null) {

            holder.nameView.setText(item.horse.name );

            // An active value of 1 marks the item in use; any other value clears the selected
            // state.
            if(item.active==1){
                holder.activeIcon.setSelected(true);
            }else {
                holder.activeIcon.setSelected(false);
            }
            ImageLoader.display(getContext(), holder.imageView, ApiUrls.getImgUrl(item.horse.images) );
            String expiration = item.expiration;
            // An empty expiration is replaced by timestamp 0 formatted in the same pattern, so the
            // parse below always receives text in the expected form.
            if (TextUtils.isEmpty(expiration)) {
                expiration = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
            }
            // Milliseconds from now until expiration, divided by 86,400,000 per day with
            // truncation toward zero. For example, 36 hours left gives 129,600,000 ms and shows 1.
            // Thirty hours overdue gives -1, which is clamped to 0.
            long remaining = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
            long remainingDay = remaining / 86400000;
            if (remainingDay < 0) {
                remainingDay = 0;
            }
            holder.dayCountView.setText(String.valueOf(remainingDay));

            // A new listener per bind captures this row's item, so a recycled holder acts on the
            // item it currently shows.
            CarItemClickListener itemClickListener = new CarItemClickListener(item);
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // Footer row: with no container view set, the screen width is used.
            if(containerView==null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            }else {
                holder.itemView.getLayoutParams().width = containerView.getWidth();
            }

            // The loaded flag makes repeated footer binds call reset only once for each
            // setLoaded(false).
            if (!loaded) {
                loaded = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }
    }

    /**
     * Sends every click on the row to onItemClick with the captured item's id.
     */
    private class CarItemClickListener implements View.OnClickListener {
        private MyHorseItem item;

        public CarItemClickListener(MyHorseItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onItemClick(item.id);
        }
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * MyHorseListManager passes false before each notify so the next footer bind can signal again.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;

    }

    public void setContainerView(View view) {
        this.containerView=view;
    }

    public void setActionListener(ZuoJiaManager actionListener) {
        this.actionListener = actionListener;

    }


    /**
     * Does nothing until setActionListener has been called.
     */
    private void onItemClick(String id) {
        if (actionListener != null) {
            actionListener.activateHorse(activity,id);
        }
    }

}
