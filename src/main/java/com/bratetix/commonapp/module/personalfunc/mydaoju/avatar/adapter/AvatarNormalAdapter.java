/*
 * Binds owned avatar-frame items as list rows. Each row shows the name, a selected state for the
 * active item, the frame's images picture and the days left. Tapping a row sends its id to
 * AvatarRequest.useFrame, with the activity from setActivity. Unlike the grid variant, it does not
 * size rows, and the row layout must provide activeView and daysView. A null item is a trailing
 * placeholder row that takes the full width and calls EmptyStateAdapter.reset once until
 * setLoadMoreNotified(false) is called again.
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

public class AvatarNormalAdapter extends BaseRecyclerAdapter<AvatarViewHolder, MyAvatarItem> {


    private BaseActivity activity;
    private View parentView;

    private int itemHeight = 73;
    private boolean loadMoreNotified = false;
    private EmptyStateAdapter emptyStateListener;

    private int columnCount;
    private AvatarRequest request;


    public AvatarNormalAdapter(Context context, ArrayList<MyAvatarItem> datas) {
        super(context, datas);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list, parent, false);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }


    @Override
    protected AvatarViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new AvatarViewHolder(view);
    }


    /**
     * Does nothing until setRequest supplies an AvatarRequest.
     */
    private void useItem(String itemid) {
        if (request != null) {
            request.useFrame(activity, itemid);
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

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void afterBindViewHolder(AvatarViewHolder holder, int i) {
        MyAvatarItem item = getItem(i);
        if (item != null) {
            holder.nameView.setText(item.frame.name);
            // The active state is shown through the view's selected flag rather than its
            // visibility, so the view stays in the layout either way.
            if (item.active == 1) {
                holder.activeView.setSelected(true);
            } else {
                holder.activeView.setSelected(false);
            }
            ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(item.frame.images));


            //过期
            String str = item.expiration;
            // An empty expiration is replaced by DateUtil's formatting of 0 in the same pattern,
            // so the parse below gets a string in the form it expects.
            if (TextUtils.isEmpty(str)) {
                str = DateUtil.formatDate(0, "yyyy-MM-dd HH:mm:ss");
            }
            long time = DateUtil.formatDate(str, "yyyy-MM-dd HH:mm:ss");
            long current = DateUtil.getCurrentMS();
            // Counts whole days remaining, truncated: 2.5 days ahead gives 2. Past expirations
            // come out negative and are clamped to 0.
            long dd = (time - current) / (1000 * 60 * 60 * 24);
            if (dd < 0) {
                dd = 0;
            }

            // daysView and activeView are used without a null check, so the row layout must
            // contain both.
            holder.daysView.setText(String.valueOf(dd));

            holder.itemView.setOnClickListener(new CarClickListener(item));
        } else {
            // The placeholder row takes the full parent width, or the screen width when
            // setParentView was not called.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // Reset fires only once per arming by setLoadMoreNotified(false).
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

    private class CarClickListener implements View.OnClickListener {
        private MyAvatarItem item;

        public CarClickListener(MyAvatarItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // item is non-null here, because listeners are only built for non-null items.
            useItem(item.id);
        }
    }
}
