/*
 * Binds the category grid. Each item with a category shows its icon and name, and an item with a
 * null category shows as the "more" entry with a fixed icon and text. Clicking an entry opens the
 * category products page through PageRouter, passing the tapped category and the whole category
 * list. setActivity and setCateList must both be called first: clicks do nothing without an
 * activity, and the "more" entry reads the first item of cateList.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ClickUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ProductCateAdapter extends BaseRecyclerAdapter<ProductCateViewHolder, ProductCateItem> {

    private Activity activity;
    /**
     * Kept separately from the adapter's item data. It is sent as TAGLIST and used as the fallback
     * for the "more" entry.
     */
    private ArrayList<YSCateItem> cateList;

    public ProductCateAdapter(Context context, ArrayList<ProductCateItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_skilltype_view, parent, false);
        return v;
    }

    @Override
    protected void afterBindViewHolder(ProductCateViewHolder holder, int position) {

        ProductCateItem item = getItem(position);
        YSCateItem tag = item.cate;
        if (tag != null) {
            // The stored ico_url is turned into a full address by ApiUrls.getImgUrl before
            // loading.
            ImageLoader.loadImage(getContext(), holder.cateIcon, ApiUrls.getImgUrl(tag.ico_url));
            holder.cateName.setText(tag.catename);
        } else {
            holder.cateIcon.setImageResource(R.drawable.product_types_more);
            holder.cateName.setText(getContext().getResources().getString(R.string.skilluser_type_more));
        }
        // A new listener is made on each bind, so it holds the category of the item at this
        // position.
        holder.itemView.setOnClickListener(new CateClickListener(tag));
    }

    @Override
    protected ProductCateViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        ProductCateViewHolder holder = new ProductCateViewHolder(v);
        return holder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private class CateClickListener implements View.OnClickListener {

        private YSCateItem cate;

        public CateClickListener(YSCateItem cate) {
            this.cate = cate;
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            // ClickUtil filters repeated clicks on the same view id.
            if (ClickUtil.isRepeatClick(v.getId())) {
                return;
            }
            // the "more" entry has no category of its own and opens the first one
            if (cate == null) {
                // This overwrites the field, so later clicks through this listener reuse the first
                // category directly.
                cate = cateList.get(0);
            }
            Intent it = new Intent();
            it.putExtra("TAG", cate);
            it.putExtra("TAGLIST", cateList);
            PageRouter.getActivity("CATESPRODUCTACTIVITY").start(activity, it);
        }
    }

    public void setCateList(ArrayList<YSCateItem> cateList) {
        this.cateList = cateList;
    }
}
