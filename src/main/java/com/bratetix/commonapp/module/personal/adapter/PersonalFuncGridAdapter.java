/*
 * Binds personal function items into a fixed-column grid of equal-height cells, and shows a null
 * list entry as a loading footer. Cell height is worked out once from the screen or header width
 * divided by the column count. Row-start heights are collected during binding so the header view
 * can be resized to cover all rows. setColumnCount must be given a positive count before the first
 * item is bound, and setActivity must be called before any cell is clicked, since clicks pass that
 * activity to PersonalFunctionManager. Binding the footer calls the load listener's reset once,
 * until setLoadCompleted(false) sets it up again.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import lib.util.DisplayUtil;

public class PersonalFuncGridAdapter extends BaseRecyclerAdapter<PersonalFuncViewHolder, FunctionItem> {
    private int columns;
    private int spacing = 0;
    private Activity activity;
    private boolean loadCompleted = false;
    private EmptyStateAdapter loadListener;
    private int cellHeight;
    private int offset;
    /**
     * Maps each row-start position to the pixel height given to that row; it is rebuilt whenever
     * position 0 is bound and summed when the last item binds.
     */
    private HashMap<Integer, Integer> itemHeights;

    private View headerView;

    /**
     * A null item in the list stands for the footer; getItemViewType maps it to this type.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;


    public PersonalFuncGridAdapter(Context context, ArrayList<FunctionItem> list) {
        super(context, list);
    }

    public void setColumnCount(int count) {
        columns = count;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any view type other than the two constants falls back to the grid cell layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        FunctionItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setSpacing(int offset) {
        spacing = offset;
    }

    @Override
    protected PersonalFuncViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        PersonalFuncViewHolder holder = new PersonalFuncViewHolder(itemView);
        return holder;
    }

    public void setActivity(Activity a) {
        this.activity = a;
    }

    public void setLoadCompleted(boolean b) {
        loadCompleted = b;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setHeaderView(View view) {
        headerView = view;
    }

    @Override
    protected void afterBindViewHolder(PersonalFuncViewHolder h, int position) {
        // Starting over at position 0 drops heights left from an earlier pass, so the final sum
        // counts each row only once.
        if (position == 0) {
            itemHeights = new HashMap<>();
        }
        FunctionItem item = getItem(position);
        if (item != null) {
            ItemClickListener listener = new ItemClickListener(item);
            // Computed on the first item bind and kept after that; if headerView.getWidth() is
            // still 0 (not laid out yet), the result stays 0 and is tried again on the next bind.
            if (cellHeight==0) {
                if (headerView == null) {
                    cellHeight = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columns;
                } else {
                    cellHeight = headerView.getWidth()/columns;
                }
            }

            // Only the last column hides its divider: with 4 columns, positions 0, 1 and 2 show it
            // and 3 hides it. With one column every position takes the first branch and stays
            // visible.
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
            // Every cell gets the same height, so one entry per row is enough to rebuild the
            // header height later.
            h.itemView.getLayoutParams().height = cellHeight;
            if (position % columns == 0) { //只有行首的记录其高度
                itemHeights.put(position, h.itemView.getLayoutParams().height);
            }

            if (h.nameText != null) {
                h.nameText.setText(item.getName());
            }
            if (h.iconView != null) {
                ImageLoader.loadImage(getContext(), h.iconView, ApiUrls.getImgUrl(item.getIcon()));
            }
            h.itemView.setOnClickListener(listener);

            if (position == 0) { //第一个元素，按行数设置header的高度
                if (headerView != null) {
                    if (cellHeight != 0) {
                        ViewGroup.LayoutParams params = headerView.getLayoutParams();
                        // Adding columns minus 0.5 before truncating rounds the row count up: 9
                        // items in 4 columns gives (9 + 3.5) / 4 = 3.125, so 3 rows, while 8 items
                        // gives 2.875, so 2 rows.
                        int allRow = (int) ((getItemCount() + columns - 0.5) / columns);
                        int allHeight = allRow * cellHeight;
                        params.height = allHeight;
                    }
                }
            } else if (position == getItemCount() - 1) { //最后一个元素，用各行高度之和设置header的高度
                // Reached only when the last position holds a real item; if the last one is the
                // footer, the estimate set at position 0 stays. The sum replaces it with the
                // heights recorded in this pass.
                int h2=0;
                Collection<Integer> values = itemHeights.values();
                for (Integer v : values) {
                    h2 += v;
                }
                if (h2 != 0 && headerView != null) {
                    headerView.getLayoutParams().height = h2;
                }
            }
        } else { // 是空，是footer.
            // The footer is stretched to the screen width, or to the header's width once a header
            // is set.
            if (headerView == null) {
                h.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                h.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The flag is set first so later rebinds of the footer do not call reset again.
            if (loadCompleted == false) {
                loadCompleted = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }
    }

    /**
     * Keeps the bound item so a click opens that item's function through PersonalFunctionManager,
     * using the activity given to setActivity.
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
