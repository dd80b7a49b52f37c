/*
 * Bottom sheet listing the emojis from EmojiFlavorsHelper in a five-column grid, each cell showing
 * the still picture read from assets. A tap calls onEmojiChosen, which passes the item to the
 * listener, if one is set, and then dismisses the sheet. afterOnCreate fills the list that
 * onFindView found, so it relies on that lookup having run first.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.flavors.EmojiFlavorsHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Bottom sheet of the room's animated emojis; a tap hands the emoji to the listener and closes
 * the sheet.
 */
public class EmojiDialog extends BaseDialog {
    private RecyclerView recyclerView;
    /**
     * Optional; when it is null, a tap only closes the sheet.
     */
    private EmojiListener listener;

    public EmojiDialog(Context context) {
        super(context);
    }

    public void setListener(EmojiListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emoji);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_emoji);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the sheet at the bottom of the screen.
        initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A null list becomes an empty one, so the adapter always gets a list and the grid simply
        // shows nothing.
        ArrayList<EmojiSvgaItem> emojis = EmojiFlavorsHelper.getEmojiList(getContext().getResources());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(new EmojiAdapter(getContext(), emojis == null ? new ArrayList<EmojiSvgaItem>() : emojis));
    }

    /**
     * The listener is called before dismiss, and the sheet closes even when no listener is set.
     */
    final void onEmojiChosen(EmojiSvgaItem item) {
        if (listener != null) {
            listener.onEmojiClick(item);
        }
        dismiss();
    }

    /**
     * A class with an empty default, so callers override only what they need.
     */
    public static class EmojiListener {
        public void onEmojiClick(EmojiSvgaItem item) {
        }
    }

    private class EmojiAdapter extends BaseRecyclerAdapter<EmojiViewHolder, EmojiSvgaItem> {
        EmojiAdapter(Context context, ArrayList<EmojiSvgaItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_emoji, parent, false);
        }

        @Override
        protected EmojiViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new EmojiViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(EmojiViewHolder holder, int position) {
            final EmojiSvgaItem item = getItem(position);
            // The stream is closed by try-with-resources whether or not decoding works.
            // decodeStream returns null for data it cannot decode, which leaves the cell blank.
            try (InputStream in = getContext().getAssets().open(item.pngassetspath)) {
                holder.iconView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException | RuntimeException e) {
                // A missing asset (IOException) or a RuntimeException, such as a null path, clears
                // the image, so a reused cell never keeps the previous emoji's picture.
                holder.iconView.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item captured at bind time, so the tap reports the emoji this cell
                    // was last bound to.
                    onEmojiChosen(item);
                }
            });
        }
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;

        EmojiViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_emoji);
        }
    }
}
