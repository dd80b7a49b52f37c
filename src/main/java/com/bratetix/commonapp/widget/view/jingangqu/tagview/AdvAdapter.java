package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Grid of advertisement tiles; the sizes set by setSizes are applied on every bind.
 */
public class AdvAdapter extends BaseRecyclerAdapter<AdvViewHolder, AdvItem> {
    private int itemWidth;
    private int imageSize;
    private int itemHeight;

    /**
     * This activity is passed through to AdvManager on click and may be null if setActivity was
     * never called.
     */
    private Activity activity;

    public AdvAdapter(Context context, ArrayList<AdvItem> datas) {
        super(context, datas);

    }

    /**
     * 获取RootView
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_jingangqu, parent, false);
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    protected AdvViewHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
        return new AdvViewHolder(rootView);
    }

    /**
     * Call setSizes before the first bind; until then all three sizes are 0 and the tiles
     * collapse.
     */
    public void setSizes(int itemWidth, int itemHeight, int imgsize) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.imageSize = imgsize;
    }

    private AdvManager listener;

    public void setListener(AdvManager listener) {
        this.listener = listener;
    }

    @Override
    protected void afterBindViewHolder(AdvViewHolder holder, int position) {
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.itemView.getLayoutParams().height = itemHeight;
        // The image is kept square, with both sides set to imageSize.
        holder.imageView.getLayoutParams().width = imageSize;
        holder.imageView.getLayoutParams().height = imageSize;
        AdvItem advItem = getItem(position);
        holder.titleView.setText(advItem.title);
        ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(advItem.banner));
        holder.itemView.setOnClickListener(new AdvItemClickListener(advItem));
    }


    /**
     * Item点击事件
     */
    private class AdvItemClickListener implements View.OnClickListener {
        private AdvItem advItem;

        public AdvItemClickListener(AdvItem advItem) {
            this.advItem = advItem;


        }

        @Override
        public void onClick(View v) {
            // When no AdvManager has been set, clicks on a tile do nothing.
            if (listener != null) {
                listener.onAdvItemClick(activity, advItem);
            }
        }
    }


}
