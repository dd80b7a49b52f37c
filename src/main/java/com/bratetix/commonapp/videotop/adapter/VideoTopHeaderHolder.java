package com.bratetix.commonapp.videotop.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Header of the video top list.
 */
public class VideoTopHeaderHolder extends RecyclerView.ViewHolder {

    /**
     * No child views are looked up. The header is shown as inflated.
     */
    public VideoTopHeaderHolder(View itemView) {
        super(itemView);
    }
}
