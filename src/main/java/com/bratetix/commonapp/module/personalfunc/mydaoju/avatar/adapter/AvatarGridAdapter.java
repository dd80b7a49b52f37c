/*
 * Binds owned avatar-frame items into square grid cells. Each cell shows a name, an active marker,
 * an icon, days left and an in-date label. Taps go to the AvatarRequest given by setRequest,
 * together with the activity given by setActivity. Cell width is the parent view's width, or the
 * screen width, divided by columnCount; it is worked out on the first bind and cached. A null item
 * stands for a trailing placeholder row: it spans the full width and calls reset on the
 * EmptyStateAdapter once each time setLoadMoreNotified(false) arms it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.avatar.AvatarRequest;
import com.bratetix.commonapp.pojo.shop.avatar.MyAvatarItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class AvatarGridAdapter extends BaseRecyclerAdapter<AvatarViewHolder, MyAvatarItem> {


    private BaseActivity activity;
    private View parentView;

    private int itemHeight = 73;
    private boolean loadMoreNotified = false;
    private EmptyStateAdapter emptyStateListener;

    private int columnCount;
    private AvatarRequest request;


    public AvatarGridAdapter(Context context, ArrayList<MyAvatarItem> datas) {
        super(context, datas);
    }

    /**
     * Returns the text before the first run of whitespace, so a "yyyy-MM-dd HH:mm:ss" value gives
     * its yyyy-MM-dd part. Text with leading whitespace gives an empty string, and a null argument
     * throws.
     */
    private String getDate(String date1) {
        String[] split = date1.split("\\s+");
        String date = split[0];
        return date;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_myavatarlist, parent, false);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Must be non-zero before the first bind that sizes cells, because the parent or screen width
     * is divided by it.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }


    @Override
    protected AvatarViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new AvatarViewHolder(view);
    }


    /**
     * Both actions do nothing until setRequest has supplied an AvatarRequest. The activity passed
     * on is whatever setActivity stored, which is null if it was never called.
     */
    private void useItem(String itemid) {
        if (request != null) {
            request.useFrame(activity, itemid);
        }
    }

    private void buyItem(String itemid) {
        if (request != null) {
            request.buyFrame(activity, itemid);
        }
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    public void setLoadMoreNotified(boolean loadMoreNotified) {
        this.loadMoreNotified = loadMoreNotified;
    }

    public void setEmptyStateListener(EmptyStateAdapter emptyStateListener) {
        this.emptyStateListener = emptyStateListener;
    }

    /**
     * Cached cell width in pixels, where 0 means not yet computed. Once set it is never
     * recomputed, so later changes to the parent width or to columnCount do not resize cells.
     */
    private int itemWidth = 0;

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void afterBindViewHolder(AvatarViewHolder holder, int i) {
        MyAvatarItem item = getItem(i);
        if (item != null) {
            // Holders whose attribute layout reports a fixed size keep their own size; all others
            // become itemWidth squares. For example, a parent 1080 px wide with columnCount 3
            // gives 360 x 360 cells.
            if (holder.attrLayout == null || !holder.attrLayout.getAttrs().isFixedSize()) {
                if (itemWidth == 0) {
                    if (parentView == null) {
                        itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columnCount;
                    } else {
                        itemWidth = parentView.getWidth() / columnCount;
                    }
                }
                holder.itemView.getLayoutParams().width = itemWidth;
                holder.itemView.getLayoutParams().height = itemWidth;
            }
            holder.nameView.setText(item.frame.name);
            if (holder.activeView != null) {
                if (item.active == 1) {
                    holder.activeView.setVisibility(View.VISIBLE);
                } else {
                    holder.activeView.setVisibility(View.INVISIBLE);
                }
            }
            ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(item.frame.icon));

            //过期
            String str = item.expiration;
            // An empty expiration is replaced by DateUtil's formatting of 0 in the same pattern.
            // That way the parse below and the in-date label both get a string in that pattern.
            if (TextUtils.isEmpty(str)) {
                str = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
            }
            long time = DateUtil.formatDate(str, "yyyy-MM-dd HH:mm:ss");
            long current = DateUtil.getCurrentMS();
            // Counts whole days left, truncated: 36 hours ahead gives 1 and 20 hours ahead gives
            // 0. A past expiration gives a negative value, which is clamped to 0.
            long dd = (time - current) / (1000 * 60 * 60 * 24);
            if (dd < 0) {
                dd = 0;
            }
            if (holder.daysView != null) {
                holder.daysView.setText(String.valueOf(dd));
            }
            if (holder.indateView != null) {
                String indate = getContext().getResources().getString(R.string.my_daoju_indate) + getDate(str);
                holder.indateView.setText(indate);
            }

            // One listener per bind serves the renew view, the cancel view and the whole cell;
            // onClick tells them apart by view id.
            AvatarClickListener listener = new AvatarClickListener(item);
            if (holder.renewView != null) {
                holder.renewView.setOnClickListener(listener);
            }
            if (holder.cancelView != null) {
                holder.cancelView.setOnClickListener(listener);
            }
            holder.itemView.setOnClickListener(listener);
        } else {
            // The placeholder row takes the full parent width, or the screen width when
            // setParentView was never called.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // Reset fires only on the first placeholder bind. setLoadMoreNotified(false) must be
            // called before it can fire again.
            if (!loadMoreNotified) {
                loadMoreNotified = true;
                if (emptyStateListener != null) {
                    emptyStateListener.reset();
                }
            }
        }
    }

    public void setRequest(AvatarRequest request) {
        this.request = request;
    }

    private class AvatarClickListener implements View.OnClickListener {
        private MyAvatarItem item;

        public AvatarClickListener(MyAvatarItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                int id = v.getId();
                // Only the tv_renew view buys. The cancel view and the cell itself both go to
                // useItem.
                if (id == R.id.tv_renew) {
                    buyItem(item.id);
                } else {
                    useItem(item.id);
                }
            }
        }
    }


}
