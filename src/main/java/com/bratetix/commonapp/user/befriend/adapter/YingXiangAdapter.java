/*
 * Shows a user's yinxiang entries as text labels in a RecyclerView, using a grid or list item
 * layout chosen by layoutStyle. Item count and binding both read the adapter's own items field.
 * That field starts as the constructor's list and is replaced by setItems, which then asks for a
 * full redraw.
 */
package com.bratetix.commonapp.user.befriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.YingXiang;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class YingXiangAdapter extends BaseRecyclerAdapter<YingXiangAdapter.YingXiangViewHolder, YingXiang> {
    private ArrayList<YingXiang> items;
    /**
     * Only 63 selects the grid layout; 62 and every other value use the list layout.
     * setLayoutStyle only affects item views created after it is called.
     */
    private int layoutStyle= 62;

    public YingXiangAdapter(Context context, ArrayList<YingXiang> list) {
        super(context, list);
        this.items = list;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        if (layoutStyle == 63) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_yinxiang_grid, viewGroup, false);
            return view;
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_yinxiang_list, viewGroup, false);
            return view;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the items field directly, so the count follows whatever setItems last stored.
        return items.size();
    }

    public void setItems(ArrayList<YingXiang> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected YingXiangViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new YingXiangViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(YingXiangViewHolder viewHolder, int position) {
        // position indexes the same items list that getItemCount measures.
        YingXiang yingXiang = items.get(position);
        if (viewHolder.labelView != null) {
            viewHolder.labelView.setText(yingXiang.name);
        }
    }


    public class YingXiangViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public YingXiangViewHolder(View itemView) {
            super(itemView);
            // labelView is null when the inflated layout has no tv_label, and binding then skips
            // it.
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

}
