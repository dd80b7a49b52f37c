/*
 * Builds the mall category grid from a category list. setData rebuilds the tile list and caps it
 * at two rows of four. It then hands the full list to the adapter and tells it to redraw.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * The mall's category grid, four to a row. With more categories than fit in two rows, the last
 * tile is "more".
 */
public class ProductCatesView extends RecyclerView {
    static final int SPAN_COUNT = 4;
    static final int MAX_TILES = SPAN_COUNT * 2;
    private final ArrayList<ProductCateItem> items = new ArrayList<>();
    private final ProductCateAdapter adapter;

    public ProductCatesView(Context context) {
        this(context, null);
    }

    public ProductCatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ProductCateAdapter(context, items);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setAdapter(adapter);
    }

    public void setActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    public void setData(ArrayList<YSCateItem> cates) {
        // Cleared first so that a null or empty list leaves no tiles and hasData returns false.
        items.clear();
        adapter.setCateList(cates);
        if (!ListUtil.isEmptyOrNull(cates)) {
            boolean more = cates.size() > MAX_TILES;
            // With 12 categories, more is true, so 7 category tiles are added and then a more tile
            // with a null cate, 8 in all; with exactly 8, all of them show and no more tile is
            // added.
            int count = more ? MAX_TILES - 1 : cates.size();
            for (int i = 0; i < count; i++) {
                ProductCateItem item = new ProductCateItem();
                item.cate = cates.get(i);
                items.add(item);
            }
            if (more) {
                items.add(new ProductCateItem());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
