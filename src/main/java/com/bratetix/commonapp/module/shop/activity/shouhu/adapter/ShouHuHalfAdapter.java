/*
 * Adds a row background to the base binding, which has already set the text, the selected state
 * and the tap listener. The background is one of two bitmaps, picked by the item's selected flag.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;

import java.util.ArrayList;

/**
 * The guard packages on the half screen: as the full list, with the decoded backgrounds for the
 * selected and the other items.
 */
public class ShouHuHalfAdapter extends ShouHuListAdapter {
    private Bitmap selectedBitmap;
    private Bitmap normalBitmap;

    public ShouHuHalfAdapter(Context context, ArrayList<ShouHuItem> datas) {
        super(context, datas);
    }

    /**
     * Rebinds every row so the new pair shows at once. Either bitmap may be null.
     */
    public void setBitmaps(Bitmap selectedBitmap, Bitmap normalBitmap) {
        this.selectedBitmap = selectedBitmap;
        this.normalBitmap = normalBitmap;
        notifyDataSetChanged();
    }

    @Override
    protected void afterBindViewHolder(ShouHuHolder holder, int position) {
        super.afterBindViewHolder(holder, position);
        Bitmap bitmap = getItem(position).selected ? selectedBitmap : normalBitmap;
        // When the bitmap is null or recycled the call is skipped, and the view keeps whatever
        // background it already had.
        if (bitmap != null && !bitmap.isRecycled()) {
            holder.itemView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }
}
