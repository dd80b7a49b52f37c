/*
 * Caches the subviews of a call-record row, looked up once by id when the holder is created, so
 * RecordListAdapter can bind them directly on each bind. Both record adapters create this holder
 * for every view type, including the footer.
 */
package com.bratetix.commonapp.module.record.oto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class RecordViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatarView;
    public TextView nameView;
    public TextView timeLongView;
    public TextView timeView;
    public TextView statusView;
    public View timeLongIcon;

    public RecordViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        timeLongView = (TextView) itemView.findViewById(R.id.tv_timelong);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        timeLongIcon = itemView.findViewById(R.id.iv_timelong);
    }
}
