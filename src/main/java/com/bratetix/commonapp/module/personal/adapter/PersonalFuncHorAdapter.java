/*
 * Lays out personal function items as square cells whose side is the screen or header width
 * divided by the column count, with an icon box scaled to the cell and an optional red dot. Every
 * position uses the same cell layout, and a null item leaves its cell unbound. setColumnCount must
 * receive a positive value before binding. Clicks open the item's function through
 * PersonalFunctionManager, using the activity passed to setActivity.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class PersonalFuncHorAdapter extends BaseRecyclerAdapter<PersonalFuncViewHolder, FunctionItem> {
    private int columns;
    private Activity activity;
    private int itemSpacing = 15;

    /**
     * Side length shared by all cells. It is computed on the first real bind and then kept, but
     * stays 0 and is computed again while the header still reports zero width.
     */
    private int cellSize;
    private int lineOffset;
    private View headerView;

    public PersonalFuncHorAdapter(Context context, ArrayList<FunctionItem> list) {
        super(context, list);
    }

    public void setColumnCount(int count) {
        columns = count;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_hor, parent, false);
    }


    public void setItemSpacing(int offset) {
        itemSpacing = offset;
    }

    @Override
    protected PersonalFuncViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        PersonalFuncViewHolder holder = new PersonalFuncViewHolder(itemView);
        return holder;
    }

    public void setActivity(Activity a) {
        this.activity = a;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(PersonalFuncViewHolder h, int position) {
        FunctionItem item = getItem(position);
        if (item != null) {
            ItemClickListener listener = new ItemClickListener(item);

            // For example, a 1080 px wide header with 4 columns gives cells of 270 px, and without
            // a header the display width is used instead.
            if (cellSize == 0) {
                if (headerView == null) {
                    cellSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columns;
                } else {
                    cellSize = headerView.getWidth() / columns;
                }
            }
            /** 分格线的显示与否 */
            if (position % columns == 0) {
                if (h.dividerView != null) {
                    h.dividerView.setVisibility(View.VISIBLE);
                }
            } else if (position % columns == columns - 1) {
                if (h.dividerView != null) {
                    h.dividerView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (h.dividerView != null) {
                    h.dividerView.setVisibility(View.VISIBLE);
                }
            }
            // Width and height are both set to cellSize, which makes every cell square.
            h.itemView.getLayoutParams().width = cellSize;
            h.itemView.getLayoutParams().height = cellSize;

            if (h.nameText != null) {
                h.nameText.setText(item.getName());
            }
            if (h.iconView != null) {
                ImageLoader.loadImage(getContext(), h.iconView, ApiUrls.getImgUrl(item.getIcon()));
            }
            if (h.iconLayout != null) {
                // The icon box is 45% of the cell, truncated: a 270 px cell gives 121 px. Its
                // height copies that width so the box stays square.
                h.iconLayout.getLayoutParams().width = (int) (cellSize * 0.45f);
                h.iconLayout.getLayoutParams().height = h.iconLayout.getLayoutParams().width;
            }
            if (h.redDotView != null) {
                // INVISIBLE rather than GONE keeps the dot's space, so the cell's layout does not
                // change when the flag flips.
                if (item.needShowRed()) {
                    h.redDotView.setVisibility(View.VISIBLE);
                } else {
                    h.redDotView.setVisibility(View.INVISIBLE);
                }
            }
            h.itemView.setOnClickListener(listener);
        }
    }

    /**
     * Keeps the bound item so a click opens that item's function with the activity given to
     * setActivity.
     */
    private class ItemClickListener implements View.OnClickListener {

        private FunctionItem item;

        public ItemClickListener(FunctionItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            PersonalFunctionManager.openFunction(activity, item);
        }
    }
}
