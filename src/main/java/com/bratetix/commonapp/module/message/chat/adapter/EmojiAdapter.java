/*
 * Shows the emoji panel as a grid of image cells. Each cell's drawable is found by the emoji's
 * image name at bind time. A tap hands that emoji to the listener, if one is set.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 表情面板的格子
 */
public class EmojiAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, PlistQqEmojiInfo> {
    private OnEmojiClickListener listener;

    public EmojiAdapter(Context context, ArrayList<PlistQqEmojiInfo> datas) {
        super(context, datas);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The height comes from a dimension resource and the width fills the column, so the grid
        // sets how many cells share a row.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.chat_emoji_size);
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the bare image
        // view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlistQqEmojiInfo info = getItem(position);
        ImageView view = (ImageView) holder.itemView;
        // The drawable is found by name at bind time; getIdentifier returns 0 for an unknown name,
        // and setImageResource(0) leaves the cell empty.
        view.setImageResource(getContext().getResources().getIdentifier(info.img, "drawable", getContext().getPackageName()));
        // The listener field is read when the cell is tapped, so a listener set after binding
        // still receives the taps.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick(info);
            }
        });
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(PlistQqEmojiInfo info);
    }
}
