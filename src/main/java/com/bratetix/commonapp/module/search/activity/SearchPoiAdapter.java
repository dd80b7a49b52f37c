/*
 * Binds a list of text-only PoiItem entries to rows of the item_search_poi_list layout and shows
 * each item's text in tv_text. Row clicks go through PoiItemClickListener2 to the PoiClickListener
 * set on the adapter, which receives the clicked item.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchPoiAdapter extends BaseRecyclerAdapter<SearchPoiAdapter.PoiViewHolder, SearchPoiAdapter.PoiItem> {
    /**
     * PoiItemClickListener2 reads this on each click rather than capturing it at bind time. While
     * it is null, clicks are ignored.
     */
    PoiClickListener listener;

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_poi_list, parent, false);
        return view;
    }

    public void setListener(PoiClickListener listener) {
        this.listener = listener;
    }

    public SearchPoiAdapter(Context context, ArrayList<PoiItem> list) {
        super(context, list);
    }

    @Override
    protected PoiViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        PoiViewHolder holder = new PoiViewHolder(view);
        return holder;
    }

    @Override
    protected void afterBindViewHolder(PoiViewHolder holder, int position) {
        PoiItem item = getItem(position);
        holder.textView.setText(item.text);
        // A new listener on each bind ties the click to the item at this position. It replaces the
        // listener left from the row's previous item when the view is recycled.
        holder.itemView.setOnClickListener(new PoiItemClickListener2(this, item));
    }

    public static class PoiItem implements Serializable {
        public String text;
    }

    public class PoiViewHolder extends BaseViewHolder {
        public TextView textView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    public interface PoiClickListener {
        void onPoiClick(PoiItem item);
    }
}
