/*
 * Binds owned items into the grid cell layout item_myhorselist. Each cell is a square whose edge
 * is the container width divided by columns, unless the holder's layout view reports a fixed size.
 * It fills name, active icon visibility, image, whole days left and an expiration line, skipping
 * any view the layout lacks. One click listener per item is shared by the renew view, action view
 * and whole cell. The clicked view's id then chooses buyHorse for renew or activateHorse
 * otherwise. Null items are bound as a full-width load-more footer that calls loadListener.reset
 * once per setLoaded(false).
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

/**
 * 我的坐骑
 */
public class MyHorseAdapter extends BaseRecyclerAdapter<HorseViewHolder, MyHorseItem> {
    private BaseActivity activity;
    private int fontSize = 12;
    private EmptyStateAdapter loadListener;
    private boolean loaded = false;
    /**
     * Divisor for the cell edge; it must be non-zero before the first sized bind, or the integer
     * division throws.
     */
    private int columns;
    private View containerView;
    /**
     * Cell edge in pixels, computed on the first sized bind and never recomputed, so a later
     * change in container width doesn't resize cells.
     */
    private int itemSize;
    private ZuoJiaManager actionListener;


    public MyHorseAdapter(Context context, ArrayList<MyHorseItem> mItems) {
        super(context, mItems);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false);
        return view;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    protected HorseViewHolder createViewHolder(ViewGroup parent, View item, int viewType) {
        return new HorseViewHolder(item);
    }


    @Override
    protected void afterBindViewHolder(HorseViewHolder holder, int position) {
        MyHorseItem item = getItem(position);
        if (item != null) {
            // Holders without a layout view, or whose view isn't fixed size, get square cells; for
            // example, a 1080 px container with 2 columns gives 540 by 540.
            if (holder.layoutView == null || !holder.layoutView.getAttrs().isFixedSize()) {
                if (itemSize == 0) {
                    // With no container view set, the screen width is divided instead.
                    if (containerView == null) {
                        itemSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columns;
                    } else {
                        itemSize = containerView.getWidth() / columns;
                    }
                }
                holder.itemView.getLayoutParams().width = itemSize;
                holder.itemView.getLayoutParams().height = itemSize;
            }
            holder.nameView.setText(item.horse.name);
            if(holder.activeIcon!=null){
                if(item.active==1){
                    holder.activeIcon.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the cell's layout
                    // doesn't shift between active and inactive items.
                    holder.activeIcon.setVisibility(View.INVISIBLE);
                }
            }
            ImageLoader.display(getContext(), holder.imageView, ApiUrls.getImgUrl(item.horse.images));
            String expiration = item.expiration;
            // An empty expiration becomes timestamp 0 in the same pattern, so both the parse and
            // getDatePart below receive text in the expected form.
            if (TextUtils.isEmpty(expiration)) {
                expiration = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
            }
            // Whole days left with truncation: 47 hours left shows 1, and any overdue value clamps
            // to 0.
            long remaining = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
            long remainingDay = remaining / 86400000;
            if (remainingDay < 0) {
                remainingDay = 0;
            }
            if(holder.dayCountView!=null) {
                holder.dayCountView.setText(String.valueOf(remainingDay));
            }

            if(holder.expirationView!=null) {
                // Appends only the date part of expiration to the string resource, dropping the
                // time that follows the space in the yyyy-MM-dd HH:mm:ss pattern.
                String message = getContext().getResources().getString(R.string.my_daoju_indate) + getDatePart(expiration);
                holder.expirationView.setText(message);
            }
            // One listener per bind serves all three click targets; the view id passed to onClick
            // tells them apart.
            HorseItemClickListener itemClickListener = new HorseItemClickListener(item);
            if(holder.renewView!=null) {
                holder.renewView.setOnClickListener(itemClickListener);
            }
            if(holder.actionView!=null){
                holder.actionView.setOnClickListener(itemClickListener);
            }
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // Footer row: it spans the container's width, or the screen's when no container view
            // is set.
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
     * Returns the text before the first run of whitespace. Input without whitespace comes back
     * whole, while leading whitespace yields an empty first token and so an empty string.
     */
    private String getDatePart(String input) {
        String[] split = input.split("\\s+");
        return split[0];
    }

    private class HorseItemClickListener implements View.OnClickListener {
        private MyHorseItem item;

        public HorseItemClickListener(MyHorseItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                // Only the view with id tv_renew routes to onRenew; the action view and the cell
                // itself both activate the item.
                if (v.getId() == R.id.tv_renew) {
                    onRenew(item.id);
                } else {
                    onItemClick(item.id);
                }
            }
        }
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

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


    private void onItemClick(String id) {
        if (actionListener != null) {
            actionListener.activateHorse(activity,id);
        }
    }

    /**
     * Like onItemClick, this is ignored until an action listener is set.
     */
    private void onRenew(String id) {
        if (actionListener != null) {
            actionListener.buyHorse(activity,id);
        }
    }
}
