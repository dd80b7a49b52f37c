package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

public class ShouHuViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ShouHuViewHolder(android.view.View v) { super(v); }
}
