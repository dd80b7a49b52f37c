/*
 * Lists gifts by their gift_name in a scrolling popup and passes the tapped row's position to an
 * OnGiftSelectedListener, then dismisses. initView finds the outer layout and the RecyclerView.
 * onViewBound builds GiftAdapter over giftItems, and initEvent makes a tap on the outer layout
 * close the popup. GiftAdapter and this class hold the same list object, so later updates are made
 * to that object in place.
 */
package com.bratetix.commonapp.popup.rank.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.popup.BasePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

public class GiftRankPopup extends BasePopup {

    private LinearLayout parentLayout;
    private MyRecyclerView giftList;
    private GiftAdapter adapter;
    private ArrayList<TagItem> giftItems;


    public GiftRankPopup(Context context) {
        super(context);
    }


    @Override
    public void onPreInit() {
        setWidthRatio(1.0f);
        setHeightRatio(0.5f);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPrepare() {
        setLayoutId(R.layout.pop_rank_giftlist);
    }

    @Override
    protected void initEvent() {
        // This needs parentLayout from initView; if initEvent ran first, it would throw a
        // NullPointerException.
        parentLayout.setOnClickListener(new GiftClickListener(this));
    }

    @Override
    protected void onViewBound() {
        // Null here means no list arrived through setGifts before binding, so an empty list is
        // created for the adapter.
        if (giftItems == null) {
            giftItems = new ArrayList<>();
        }
        giftList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GiftAdapter(getContext(), giftItems);
        giftList.setAdapter(adapter);
    }

    @Override
    protected void initView(View pView) {
        parentLayout = pView.findViewById(R.id.parentLL);
        giftList = pView.findViewById(R.id.rv_gifts);
    }

    /**
     * Before onViewBound has created a list, the argument is kept by reference and later handed to
     * the adapter. After that, its items are copied into the existing list and the adapter is
     * refreshed. A null argument before binding leaves the field null, so onViewBound substitutes
     * an empty list.
     */
    public void setGifts(ArrayList<TagItem> gifts) {
        if (giftItems == null) {
            giftItems = gifts;
        } else {
            // This is an identity check: if the caller passes giftItems itself, clearing first
            // would wipe the very list being copied from.
            if (gifts != giftItems) {
                giftItems.clear();
                giftItems.addAll(gifts);
            }
            // Refreshes in both branches, so edits made directly on a list that is passed back in
            // are also redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    private class GiftAdapter extends BaseRecyclerAdapter<GiftViewHolder, TagItem> {


        public GiftAdapter(Context context, ArrayList<TagItem> datas) {
            super(context, datas);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_giftlist, parent, false);
        }

        @Override
        protected GiftViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GiftViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(GiftViewHolder holder, int position) {
            TagItem gift = getItem(position);
            holder.nameText.setText(gift.gift_name);
            // A fresh listener per bind captures this row's position, which is the index
            // onGiftSelected receives.
            holder.itemView.setOnClickListener(new GiftItemClickListener(position));
        }

    }

    private class GiftViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_tag);
        }

    }

    private class GiftItemClickListener implements View.OnClickListener {
        private int position;

        public GiftItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The selection is reported before dismiss, and only if a listener was registered.
            if (listener != null) {
                listener.onGiftSelected(position);
            }
            dismiss();
        }
    }

    private OnGiftSelectedListener listener;

    public interface OnGiftSelectedListener {
        void onGiftSelected(int index);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }
}
