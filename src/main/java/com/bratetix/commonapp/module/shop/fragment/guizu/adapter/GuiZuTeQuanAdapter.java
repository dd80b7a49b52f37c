/*
 * Shows privilege cells. When a measured host RecyclerView is set, each cell gets an equal share
 * of its width. Each icon is picked by comparing the cell's level with the rank given to
 * setSelectedItem or setGuiZuItem. The rank and the span count are read only at bind time and
 * neither setter refreshes the list, so callers must notify the adapter after changing them.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * The privilege grid: a privilege shows its "on" icon when the selected rank's level reaches the
 * privilege's level, else its "no" icon.
 */
public class GuiZuTeQuanAdapter extends BaseRecyclerAdapter<GuiZuTeQuanAdapter.TeQuanHolder, TeQuanItem> {
    /**
     * Used as the divisor for the cell width. It defaults to 3. A value of 0 would make that
     * integer division throw ArithmeticException once the list has a width.
     */
    private int spanCount = 3;
    /**
     * Optional. Without it, or while its width is still 0 because it has not been laid out, cells
     * keep the width from their layout file.
     */
    private MyRecyclerView recyclerView;
    private GuiZuBuyItem selectedItem;

    public GuiZuTeQuanAdapter(Context context, ArrayList<TeQuanItem> datas) {
        super(context, datas);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSelectedItem(GuiZuBuyItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Does the same as setSelectedItem.
     */
    public void setGuiZuItem(GuiZuBuyItem selectedItem) {
        setSelectedItem(selectedItem);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_tequan, parent, false);
    }

    @Override
    protected TeQuanHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new TeQuanHolder(view);
    }

    @Override
    protected void afterBindViewHolder(TeQuanHolder holder, int position) {
        TeQuanItem item = getItem(position);
        // For example, a 1080 px wide list with span 3 makes each cell 360 px wide. Integer
        // division drops the remainder, so a 1000 px list gives 333 px cells.
        if (recyclerView != null && recyclerView.getWidth() > 0) {
            holder.itemView.getLayoutParams().width = recyclerView.getWidth() / spanCount;
        }
        holder.iconView.setImageResource(isHeld(item) ? item.imgResIdOn : item.imgResIdNo);
        holder.nameView.setText(item.name);
        holder.txtView.setText(item.txt);
    }

    /**
     * A privilege is held when the selected rank's level is at least the privilege's level.
     */
    final boolean isHeld(TeQuanItem item) {
        // With no rank selected, every privilege shows its "no" icon.
        if (selectedItem == null) {
            return false;
        }
        // For example, rank level "3" against privilege level "2" gives true, and against "5"
        // gives false. A null or non-numeric level on either side makes parseInt throw, and that
        // counts as not held.
        try {
            return Integer.parseInt(selectedItem.level) >= Integer.parseInt(item.level);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Caches the icon, name and description views of each privilege cell.
     */
    public static class TeQuanHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final TextView txtView;

        TeQuanHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            txtView = itemView.findViewById(R.id.tv_txt);
        }
    }
}
