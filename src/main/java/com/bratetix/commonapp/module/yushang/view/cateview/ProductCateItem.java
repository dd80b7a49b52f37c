package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

/**
 * A tile of the category grid; a null cate is the "more" tile.
 */
public class ProductCateItem {
    /**
     * Left null only for the "more" tile, which setData adds when there are more than 8
     * categories.
     */
    public YSCateItem cate;
}
