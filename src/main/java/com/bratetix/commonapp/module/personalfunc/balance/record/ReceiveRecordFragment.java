/*
 * Shows a pull-to-refresh list of received gift records. initViews finds the PullLayout and
 * RecyclerView. initData then builds the adapter over an empty list and requests the first page.
 * onListDataChange arrives on the main thread through the default EventBus; it ends the pull
 * indicators, hides progress and redraws the list. An empty list gets one null entry, which the
 * adapter draws as a full-size empty view. Tapping a row opens the user info page for that row's
 * user, through listeners cached by user id.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.record.ReceiveDetail;
import com.bratetix.commonapp.pojo.record.ReceiveRecordItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.textview.TimeTextView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ReceiveRecordFragment extends BaseFragment {
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    int startOffset = 0;
    /**
     * page and pageSize are sent as the "page" and "num" query values, so with the defaults the
     * first request asks for page 0 with 15 records.
     */
    int page = 0;
    int pageSize = 15;

    ReceiveListData receiveListData = new ReceiveListData();
    /**
     * The adapter holds this same list object, so changes to it show after notifyDataSetChanged
     * without a new adapter. A null entry is the empty placeholder.
     */
    ArrayList<ReceiveRecordItem> receiveItems;
    private ReceiveAdapter adapter;
    /**
     * Created on first use in getClickListener and cleared in onDestroy.
     */
    private HashMap<String, ReceiveUserClickListener> listenerCache;
    /**
     * Returned by getItemViewType: TYPE_ITEM for a record, TYPE_EMPTY for the null placeholder.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_EMPTY = 1;

    public ReceiveRecordFragment() {
    }

    final void clearListenerCache() {
        if (listenerCache != null) {
            listenerCache.clear();
        }
    }

    /**
     * Sends the current page and pageSize as strings in a GET to the receive-list endpoint and
     * passes this fragment to RecordRequestCallback. getActivity() is dereferenced, so the
     * fragment must be attached when this is called.
     */
    final void requestList() {
        RequestParam p = new HttpClient.ActionParam();
        p.add("page", "" + page);
        p.add("num", "" + pageSize);
        HttpHelper.getInstance(getActivity().getApplication()).doGet(ApiUrls.WEB_HOST + "v5/user/gift/receive/list?", p, new RecordRequestCallback(this));
    }

    /**
     * The adapter is created before the request, so onListDataChange, which dereferences adapter
     * and receiveItems, has both in place when an event arrives.
     */
    private void setup() {
        setupAdapter();
        requestList();
    }

    private void setupAdapter() {

        receiveItems = new ArrayList<>();
        adapter = new ReceiveAdapter(getActivity(), receiveItems);

        recyclerView.setLayoutManager(new lib.recyclerview.LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_users);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_receiverecord);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Pull handling is attached to the PullLayout found in initViews, and this fragment is
        // passed to RecordPullListener.
        pullLayout.setPullListener(new RecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here and unregistration in onDestroy let list events reach onListDataChange
        // for the fragment's lifetime. Without the unregister, the default EventBus would keep a
        // reference to the destroyed fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        clearListenerCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN runs this on the main thread whatever thread posted the event, because it
     * touches views. The event argument is not read; the method works only on receiveItems and
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ReceiveListData receiveListData) {

        // Both the refresh indicator and the load-more indicator are ended, whichever one started
        // the request.
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();

        dismissProgress();

        // 无数据时添加空占位项，显示空列表视图
        if (receiveItems == null || receiveItems.size() == 0) {
            receiveItems.add(null);
        }
        // Rebinds every row from receiveItems, including any placeholder just added.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pullLayout.setDelayDist(150);
        setup();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }

    /**
     * Returns the listener stored under key, creating one for u on first use. Later calls reuse
     * that listener, so it keeps the User from the first row bound for that key. For example, two
     * rows for user id "7" share one listener built from whichever row bound first.
     */
    private ReceiveUserClickListener getClickListener(String key, User u) {
        if (listenerCache == null) {
            listenerCache = new HashMap<>();
        }
        ReceiveUserClickListener listener = listenerCache.get(key);
        if (listener == null) {
            listener = new ReceiveUserClickListener(u);
            listenerCache.put(key, listener);
        }
        return listener;
    }

    /**
     * findViewById returns null for any id that is not in the inflated layout. The empty layout
     * also uses this holder, so afterBindViewHolder null-checks each view before using it.
     */
    private class ReceiveViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView whoView;
        public TextView countView;
        public TextView whatView;
        public TextView timeView;
        public ImageView iconView;
        public TextView getLabelView;

        public ReceiveViewHolder(View v) {
            super(v);
            avatarView = (AvatarView) v.findViewById(R.id.avatarView);
            whoView = (TextView) v.findViewById(R.id.tv_who);
            countView = (TextView) v.findViewById(R.id.tv_count);
            whatView = (TextView) v.findViewById(R.id.tv_what);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            iconView = (ImageView) v.findViewById(R.id.iv_what);
            getLabelView = (TextView) v.findViewById(R.id.tv_get);
        }
    }

    private class ReceiveAdapter extends BaseRecyclerAdapter<ReceiveViewHolder, ReceiveRecordItem> {

        public ReceiveAdapter(Context context, ArrayList<ReceiveRecordItem> arrayList) {
            super(context, arrayList);
        }

        /**
         * For a record, fills each view that is present from the item and its consumer user, then
         * sets the cached click listener. For the null placeholder, sizes the row to the
         * RecyclerView's current width and height so the empty view fills the list.
         */
        @Override
        protected void afterBindViewHolder(ReceiveViewHolder holder, int position) {
            ReceiveRecordItem item = getItem(position);
            if (item != null) {
                User user = item.consumer;
                if (null != holder.timeView) {
                    // A TimeTextView takes the raw seconds value, and other TextViews get a
                    // formatted string. For example, created_at "60" becomes 60 * 1000 = 60000 ms
                    // for DateUtil.formatDate. Long.parseLong throws NumberFormatException on a
                    // null or non-numeric value.
                    if (holder.timeView instanceof TimeTextView) {
                        ((TimeTextView) holder.timeView).setTimeS(Long.parseLong(item.created_at));
                    } else {
                        holder.timeView.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    }
                }

                ReceiveDetail sd = item.item;
                if (holder.iconView != null) {
                    ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getGiftImgUrl(sd.icon));
                }
                if (holder.avatarView != null) {
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                    holder.avatarView.setGuiZuLevel(user.guizhu);
                    holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
                }
                if (holder.whatView != null) {
                    holder.whatView.setText(sd.name);
                }

                if (holder.getLabelView != null) {
                    holder.getLabelView.setText(sd.exp);
                }

                if (null != holder.whoView) {
                    holder.whoView.setText(user.nickname);
                }

                holder.itemView.setOnClickListener(getClickListener(user.id, user));
            } else {
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_receiverecord, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);

        }

        /**
         * The view type depends only on whether the entry is null. createItemView inflates
         * item_receiverecord for TYPE_ITEM and item_common_list_empty for anything else.
         */
        @Override
        public int getItemViewType(int position) {
            ReceiveRecordItem item = getItem(position);
            if (item != null) {
                return TYPE_ITEM;
            }
            return TYPE_EMPTY;
        }

        @Override
        protected ReceiveViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ReceiveViewHolder(itemView);
        }
    }

    /**
     * Opens the page registered in PageRouter as "USERINFOACTIVITY", passing the user's id as the
     * "USERID" extra. It starts from the fragment's current activity.
     */
    private class ReceiveUserClickListener implements View.OnClickListener {
        private User user;

        public ReceiveUserClickListener(User u) {
            user = u;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("USERID", user.id);
            PageRouter.getActivity("USERINFOACTIVITY").startActivity(getActivity(), intent);
        }
    }
}
