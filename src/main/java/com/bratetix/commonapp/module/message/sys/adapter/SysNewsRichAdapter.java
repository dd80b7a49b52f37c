/*
 * Linear adapter for system-news rows in which a null element is the load-more footer. Modes 55
 * and 76 switch real rows to the yuxun layout. Binding fills whichever optional views the holder
 * provides and attaches a click listener. On click, mode 76 opens a local detail activity; other
 * modes open a web page with the user's token appended.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.sys.SysListSingleActivity;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.config.UrlBuilder;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * 系统消息的列表适配器，包含了更多加载
 */
public class SysNewsRichAdapter extends BaseRecyclerAdapter<SysNewsViewHolder, SysNewItem> {

    /**
     * View type ids; createItemView inflates the loading footer, the yuxun layout or the standard
     * layout for them, and any other value falls back to the standard layout.
     */
    private static final int typeFooter = 0;
    private static final int typeItem = 1;
    private static final int typeYuxun = 2;

    private int cachedWidth;
    private boolean loadMoreDone = false;
    private EmptyStateAdapter loadListener;

    /**
     * Set by the controller from its page size: 55 or 76 selects the yuxun row type, and 76 also
     * switches clicks to the local detail page.
     */
    private int mode=0;

    private View headerView;

    public SysNewsRichAdapter(Context context, ArrayList<SysNewItem> items) {
        super(context, items);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view=null;
        if(viewType==typeFooter){
            view=LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }else if(viewType==typeYuxun){
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_sys_yuxun_list, parent, false);
        }else if(viewType==typeItem){
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_sys_list, parent, false);
        }else{
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_sys_list, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        SysNewItem sysNewItem = getItem(position);
        if (sysNewItem == null) {
            return typeFooter;
        }
        if(mode==55||mode==76){
            return typeYuxun;
        }
        return typeItem;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private Activity activity;


    @Override
    protected SysNewsViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SysNewsViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreDone(boolean loadMoreDone) {
        this.loadMoreDone = loadMoreDone;
    }

    public void setLoadListener(EmptyStateAdapter listener) {
        this.loadListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * For real items, titleView is set without a null check, so every item layout must provide it;
     * the other views are null-checked because the two layouts differ.
     */
    @Override
    protected void afterBindViewHolder(SysNewsViewHolder holder, int position) {
        SysNewItem sysNewItem = getItem(position);
        if (sysNewItem != null) {
            SysNewsItemClickListener listener = new SysNewsItemClickListener(sysNewItem);
            if (cachedWidth == 0) {
                if (headerView == null) {
                    cachedWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    cachedWidth = headerView.getWidth();
                }
            }


            holder.titleView.setText(sysNewItem.title);
            if (holder.contentView != null) {
                holder.contentView.setText(sysNewItem.content);
            }
            if (holder.timeView != null) {
                holder.timeView.setText(sysNewItem.getStrdate());
            }
            // Non-yuxun rows show getStrdate2(); yuxun rows overwrite that with the raw strdate
            // field.
            if (holder.dateView != null) {
                holder.dateView.setText(sysNewItem.getStrdate2());
                if (getItemViewType(position) == typeYuxun) {
                    holder.dateView.setText(sysNewItem.strdate);
                }
            }
            if (holder.placeView != null) {
                holder.placeView.setText(sysNewItem.place);
            }
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(sysNewItem.nickname);
            }
            if (holder.iconsView != null) {
                holder.iconsView.showIcons(0,"","","",sysNewItem.img);
            }

            // A missing image hides the view with INVISIBLE rather than GONE, so the row keeps its
            // space; otherwise the URL is built with ApiUrls.getImgUrl and loaded.
            if(holder.imageView != null){
                if(!StringUtil.isEmptyOrNull(sysNewItem.img)){
                    ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(sysNewItem.img));
                    holder.imageView.setVisibility(View.VISIBLE);
                }else{
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            }


            // A new listener on each bind captures the item now at this position, so a recycled
            // holder opens its current item.
            holder.itemView.setOnClickListener(listener);
        } else {
            // Footer branch: it takes its width from the header view, or from the display if none
            // is set, and calls the load listener's reset once per re-arm through
            // setLoadMoreDone(false).
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadMoreDone) {
                loadMoreDone = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }

        }

    }


    /**
     * Reads the adapter's mode and activity when clicked, not when bound, so setMode after binding
     * changes where existing rows lead.
     */
    private class SysNewsItemClickListener implements View.OnClickListener {

        private SysNewItem item;

        public SysNewsItemClickListener(SysNewItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The whole item goes into the "data" extra, which requires SysNewItem to be
            // Serializable or Parcelable.
            if(mode==76){//只打开本地页面
                Intent intent = new Intent(activity, SysListSingleActivity.class);
                intent.putExtra("data", item);
                activity.startActivity(intent);
                return;
            }
            // The token is filled only for a valid cached user; otherwise the empty initial value
            // is passed to appendToken.
            UserCache cache = UserCache.getInstance().getCache();
            String token = "";
            if (cache.validUser()) {
                token = cache.token;
            }

            Intent intent = new Intent();
            intent.putExtra("URL", UrlBuilder.appendToken(item.getUrl(), token));
            intent.putExtra("TITLE", item.title);
            // The web page is reached through the WEBACTIVITY route, with the tokened URL and the
            // item title as extras.
            PageRouter.getActivity("WEBACTIVITY").startActivity(activity, intent);
        }
    }
}
