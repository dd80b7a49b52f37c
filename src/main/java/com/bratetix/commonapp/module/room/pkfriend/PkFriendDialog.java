/*
 * Lists followed live items at the bottom of the screen and reports the picked anchor through a
 * FriendCallback, either as a selection or as a PK request. Each time the dialog shows, it
 * subscribes to EventBus and asks a LiveListLoader, tagged with this dialog's hashCode, for the
 * follow list. The matching AttentionLiveEvent reaches onFriendsResult on the main thread, which
 * fills the shared items list through setItems and refreshes the FriendAdapter. Dismissing drops
 * the subscription. Tapping a row or its PK view calls the callback with the anchor's id and
 * haoma, then dismisses.
 */
package com.bratetix.commonapp.module.room.pkfriend;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class PkFriendDialog extends BaseDialog implements
        DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    public PkFriendDialog(@NonNull Context context) {
        super(context);
    }

    public PkFriendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PkFriendDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * initAdapter calls into recyclerView, so onFindView must already have filled that field.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
    }

    /**
     * Of the views routed here, only iv_back acts. It closes the dialog with cancel, so a cancel
     * listener given to the protected constructor is also notified.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                cancel();
                break;
            }
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0.4f, Gravity.BOTTOM);

    }

    private ImageView backView;
    private MyRecyclerView recyclerView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_friendlist);
    }

    /**
     * backView is null-checked while recyclerView is not, so rv_list must be present in the
     * layout. Making the dialog its own show and dismiss listener is what drives the EventBus
     * register and unregister pair.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        recyclerView.setOnClickListener(this);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    /**
     * Holds one row's views, found once in item_pk_friendlist. Any id the layout lacks leaves its
     * field null, which is why binding checks most of them before use.
     */
    private class FriendViewHolder extends BaseViewHolder {
        public AvatarView avatarView;
        public LevelView levelView;
        public TextView nameView;
        public TextView userNumberView;
        public GenderView genderView;
        public TextView numView;
        public LinearLayout numLL;
        public TextView numberPreView;
        public TextView pkView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            userNumberView = (TextView) itemView.findViewById(R.id.tv_usernumber);
            numberPreView = (TextView) itemView.findViewById(R.id.tv_haomapre);
            pkView = (TextView) itemView.findViewById(R.id.tv_pk);
        }
    }

    private class FriendAdapter extends BaseRecyclerAdapter<FriendViewHolder, LiveItem> {

        public FriendAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        /**
         * Fills a row from the item's anchor user, and a null item leaves the row unchanged.
         * item.anchor is used without a check, so it must be set. A listener is created on each
         * bind, so a recycled row reports the item it currently shows.
         */
        @Override
        protected void afterBindViewHolder(FriendViewHolder holder, int position) {
            LiveItem item = getItem(position);
            if (item == null) {
                return;
            }
            FriendClickListener friendClickListener = new FriendClickListener(item);
            User anchor = item.anchor;
            if (holder.nameView != null) {
                holder.nameView.setText(anchor.nickname);
            }
            if (holder.userNumberView != null) {
                holder.userNumberView.setText(anchor.haoma);
            }
            if (holder.numberPreView != null) {
                // Loaded on the first bind that needs it, then reused for all later rows through
                // the dialog's txtCache field.
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(App.getApp());
                }
                holder.numberPreView.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(anchor.id, anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(anchor.guizhu);
                holder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(anchor.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(anchor.rank_id);
            }
            // A live item shows its people count. Otherwise the block is made INVISIBLE rather
            // than GONE, so it keeps its space in the row. numView is used without a check here,
            // so it must exist whenever numLL does.
            if (holder.numLL != null) {
                if (item.isLiving()) {
                    holder.numLL.setVisibility(View.VISIBLE);
                    holder.numView.setText(item.people_num);
                } else {
                    holder.numLL.setVisibility(View.INVISIBLE);
                }
            }
            // pkView is not null-checked, so the item layout must contain tv_pk.
            holder.pkView.setOnClickListener(friendClickListener);

            holder.itemView.setOnClickListener(friendClickListener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_pk_friendlist, parent, false);
        }

        @Override
        protected FriendViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new FriendViewHolder(itemView);
        }
    }

    /**
     * tv_pk sends onPk, and any other clicked view, such as the row, sends onSelect; both pass the
     * anchor's id and haoma. The dialog is dismissed afterwards even with no callback set.
     */
    private class FriendClickListener implements View.OnClickListener {
        private LiveItem item;

        public FriendClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pk: {
                    if (callback != null) {
                        User anchor = item.anchor;
                        callback.onPk(anchor.id, anchor.haoma);
                    }
                    dismiss();
                    break;
                }
                default: {
                    if (callback != null) {
                        User anchor = item.anchor;
                        callback.onSelect(anchor.id, anchor.haoma);
                    }
                    dismiss();
                    break;
                }
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with register in onShow.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registration comes before the request, so the subscriber is in place when the answer
     * arrives. Show and dismiss must alternate, since EventBus throws if the same subscriber is
     * registered twice.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Reloads on every show, not once, so the follow list is refreshed each time the dialog
        // opens; the loader's answer comes back through onFriendsResult.
        EventBus.getDefault().register(this);
        loadFriends();
    }

    /**
     * Runs on the main thread, so setItems can touch the adapter directly. The tag compared here
     * is the one loadFriends set on the loader, namely this dialog's hashCode().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendsResult(AttentionLiveEvent event) {
        // Other screens' follow lists come with their own tags.
        if (event.tag != hashCode()) {
            return;
        }
        setItems(event.list);
    }

    private FriendAdapter adapter;

    private ArrayList<LiveItem> items;

    /**
     * Reuses items if setItems ran first, so data given before creation appears once the adapter
     * is attached.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new FriendAdapter(getActivity(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    public void setItems(ArrayList<LiveItem> list) {
        // items is refilled in place, keeping the instance handed to the adapter. For example,
        // five shown rows and a result of three leave three rows, and a null or empty result
        // clears the list. Before initAdapter there is no adapter to notify.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            items.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both methods are empty by default, so a caller overrides only what it needs.
     */
    public static class FriendCallback {
        public void onSelect(String userid, String number) {

        }

        public void onPk(String userid, String number) {

        }
    }

    private FriendCallback callback;

    public void setCallback(FriendCallback callback) {
        this.callback = callback;
    }

    /**
     * Created once and reused across shows, which keeps the request tag fixed to this dialog.
     */
    private LiveListLoader liveListLoader;

    /**
     * The first call builds the loader and tags it with hashCode(), the value onFriendsResult
     * checks for; later calls only repeat the refresh.
     */
    private void loadFriends() {
        if (liveListLoader == null) {
            liveListLoader = new LiveListLoader(App.getApp());
            liveListLoader.setRequestTag(hashCode());
        }
        liveListLoader.refreshFollowLive(0, 1000);

    }

    /**
     * Loaded lazily by the adapter on the first row that has a number-prefix view.
     */
    private TxtCache txtCache;
}
