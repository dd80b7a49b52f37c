package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.ClickDynamicTopTag;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds TagItem entries into tag chips; the selection lives in each item's selected flag, shared
 * with TagView_B's list.
 */
public class TagAdapter extends BaseRecyclerAdapter<TagViewHolder, TagItem> {
    private OnTagClickListener tagClickListener;
    private boolean autoWidth = false;
    private int widthMode = 1;
    private int itemWidth;

    public TagAdapter(Context context, ArrayList<TagItem> datas) {
        super(context, datas);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_tag, parent, false);
    }

    /**
     * 设置item点击事件接口
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    protected TagViewHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
        return new TagViewHolder(rootView);
    }

    /**
     * 设置是否需要自动计算宽度
     */
    public void setAutoWidth(boolean autoWidth) {
        this.autoWidth = autoWidth;
    }

    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }

    @Override
    protected void afterBindViewHolder(TagViewHolder holder, int position) {
        // In mode 1 the fixed itemWidth is used; every other mode wraps the content. autoWidth is
        // stored but is not read here.
        if (widthMode == 1) {
            // Layout params are changed in place with no requestLayout call; this relies on the
            // bind happening before the item is laid out.
            holder.itemView.getLayoutParams().width = itemWidth;
        } else {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        final TagItem tagItem = getItem(position);
        holder.nameView.setText(tagItem.name);

        if (tagItem.selected) {
            holder.nameView.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcoloron));
            holder.nameView.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_on);
        } else {
            holder.nameView.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcolorno));
            holder.nameView.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_no);

        }

        if (holder.unreadView != null) {
            // A single unread dot covers both the notice flag and the guide flag.
            if (tagItem.noticeHasNew || tagItem.guideHasNew) {
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new TagItemClickListener(tagItem));

    }


    /**
     * Item点击事件
     */
    private class TagItemClickListener implements View.OnClickListener {
        private TagItem tagItem;

        public TagItemClickListener(TagItem tagItem) {
            this.tagItem = tagItem;
        }

        @Override
        public void onClick(View v) {
            // Clicking an already-selected tag skips the reset but still notifies the listener and
            // posts the event.
            if (!tagItem.selected) {
                for (TagItem vt : getDatas()) {
                    vt.selected = false;
                }
                tagItem.selected = true;
                notifyDataSetChanged();
            }
            if (tagClickListener != null) {
                tagClickListener.onTagClick(tagItem);
            }
            // This event is posted on every click, whether or not a listener has been set.
            EventBus.getDefault().post(new ClickDynamicTopTag());
        }
    }


}
