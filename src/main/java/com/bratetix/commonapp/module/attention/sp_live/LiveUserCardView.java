/*
 * Card view that fetches the followed users who are live and shows them in a horizontal list, or
 * an empty-state image and text when there are none. requestData tags its request with this view's
 * hash code. onAttenList accepts only events carrying that tag, so results meant for other
 * listeners of the same event type are ignored. bindActivity registers with EventBus and supplies
 * the Activity used to open rooms; unregisterEvents undoes the registration.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveUserCardView extends ConstraintLayout {

    /**
     * Set only through bindActivity and used by card clicks to open rooms.
     */
    private BaseActivity activity;
    private MyRecyclerView userRecyclerView;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Backing list shared with cardAdapter; setData replaces its contents in place.
     */
    private ArrayList<LiveItem> cardItems;
    private CardAdapter cardAdapter;

    private LiveListLoader liveRequest;

    public LiveUserCardView(Context context) {
        super(context);
        initViews();
    }

    public LiveUserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveUserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LiveUserCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so root is this view and the child views are found
        // inside it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_liveuser_card, this, true);
        userRecyclerView = (MyRecyclerView) root.findViewById(R.id.rv_users);
        emptyImage = (ImageView) root.findViewById(R.id.iv_empty);
        emptyText = (TextView) root.findViewById(R.id.tv_empty);

        // The list is shown by default until the first result decides between list and empty
        // state.
        showList();
        initAdapter();
    }

    private void initAdapter() {
        if (cardItems == null) {
            cardItems = new ArrayList<>();
        }

        if (cardAdapter == null) {
            cardAdapter = new CardAdapter(getContext(), cardItems);
            // Horizontal layout so the cards scroll sideways.
            userRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            userRecyclerView.setAdapter(cardAdapter);
        }
    }

    private void showList() {
        userRecyclerView.setVisibility(VISIBLE);
        emptyImage.setVisibility(INVISIBLE);
        emptyText.setVisibility(INVISIBLE);
    }

    private void showEmpty() {
        userRecyclerView.setVisibility(INVISIBLE);
        emptyImage.setVisibility(VISIBLE);
        emptyText.setVisibility(VISIBLE);
    }

    private void setData(ArrayList<LiveItem> items) {
        // On an empty or null result only the empty state is shown; the previous cardItems stay in
        // the hidden list.
        if (ListUtil.isEmptyOrNull(items)) {
            showEmpty();
        } else {
            showList();
            // Makes the whole card visible too, in case a caller had hidden it.
            setVisibility(View.VISIBLE);
            cardItems.clear();
            cardItems.addAll(items);
            cardAdapter.notifyDataSetChanged();
        }
    }

    public void requestData() {
        if (liveRequest == null) {
            liveRequest = new LiveListLoader(App.getApp());
        }
        // The hash code is the tag that onAttenList compares, tying the response to this instance.
        liveRequest.setRequestTag(hashCode());
        // Same range as the fragment's live request: position 0, count 1000.
        liveRequest.refreshFollowLive(0, 1000);
    }

    public void unregisterEvents() {
        try {
            // Exceptions are swallowed so this can be called whether or not the view is
            // registered.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttenList(AttentionLiveEvent event) {
        // Events tagged for any other requester, including the fragment's untagged requests, are
        // skipped.
        if (event.tag != hashCode()) {
            return;
        }
        setData(event.list);
    }

    public void bindActivity(BaseActivity activity) {
        this.activity = activity;
        try {
            // EventBus throws if the same subscriber registers twice; the catch lets bindActivity
            // be called more than once.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    private class CardAdapter extends BaseRecyclerAdapter<LiveUserHolder, LiveItem> {

        public CardAdapter(Context context, ArrayList<LiveItem> rows) {
            super(context, rows);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_liveuser_card_hor, parent, false);
        }

        @Override
        protected LiveUserHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new LiveUserHolder(v);
        }

        @Override
        protected void afterBindViewHolder(LiveUserHolder holder, int position) {
            final LiveItem item = getItem(position);
            // Marks the item with the follow-list source before it can be clicked.
            item.viewer_source = getContext().getResources().getString(R.string.viewer_source_attention);
            User user = item.anchor;
            holder.tvName.setText(user.nickname);
            // Avatars here are loaded straight into an ImageView through ImageLoader rather than
            // through an avatar widget.
            ImageLoader.loadImage(getContext(), holder.ivAvatar, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));

            holder.itemView.setOnClickListener(new ItemClickListener(item));
        }

        private class ItemClickListener implements OnClickListener {

            private LiveItem item;

            public ItemClickListener(LiveItem item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // Uses the outer view's activity; rooms can only be opened once bindActivity has
                // been called.
                LiveListLoader.openLiveRoom(activity, item);
            }
        }
    }
}
