/*
 * Shows a pull-to-refresh list of sent gift records above a text showing flyMsg. initViews finds
 * the PullLayout, the RecyclerView and the flyMsg view. initData loads the user cache, sets the
 * RecyclerView as the pullable view, builds the adapter and requests the first page.
 * onListDataChange runs on the main thread through the default EventBus; it ends the pull
 * indicators, shows flyMsg or "0", and sets hasItems. hasItems alone chooses the layout, view type
 * and binding for every row. Row avatars come from the cached user, while the name and click
 * target come from each record's receiver.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.record.SendDetail;
import com.bratetix.commonapp.pojo.record.SendRecordItem;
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
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class SendRecordFragment extends BaseFragment {

    private MyRecyclerView recyclerView;
    private UserCache userCache;
    private TextView flyMsgView;
    PullLayout pullLayout;

    /**
     * page and pageSize are sent as the "page" and "num" query values; with the defaults the first
     * request asks for page 0 with 15 records.
     */
    int startOffset = 0;
    int page = 0;
    int pageSize = 15;

    SendListData sendListData = new SendListData();

    /**
     * The adapter holds this same list object, so changes to it show after notifyDataSetChanged. A
     * null entry is the empty placeholder.
     */
    ArrayList<SendRecordItem> sendItems;
    /**
     * Shown in flyMsgView on each list event, or "0" when it is null or empty.
     */
    String flyMsg;

    private SendAdapter adapter;
    /**
     * Starts true, so rows bind as records before the first event; onListDataChange sets it false
     * only when it adds the placeholder. Unlike ReceiveAdapter, which checks each item, this one
     * flag decides the type of every row.
     */
    private boolean hasItems = true;
    /**
     * Created on first use in getClickListener and cleared in onDestroy.
     */
    private HashMap<String, SendUserClickListener> listenerCache;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_EMPTY = 1;

    public SendRecordFragment() {
    }

    final void clearListenerCache() {
        if (listenerCache != null) {
            listenerCache.clear();
        }
    }

    /**
     * Sends the current page and pageSize as strings in a GET to the send-list endpoint and passes
     * this fragment to SendRecordCallback. getActivity() is dereferenced, so the fragment must be
     * attached.
     */
    final void requestList() {
        RequestParam p = new HttpClient.ActionParam();
        p.add("page", "" + page);
        p.add("num", "" + pageSize);
        HttpHelper.getInstance(getActivity().getApplication()).doGet(ApiUrls.WEB_HOST + "v5/user/gift/send/list?", p, new SendRecordCallback(this));
    }

    /**
     * The adapter is created before the request, so onListDataChange has an adapter and a list to
     * update.
     */
    private void setup() {

        setupAdapter();
        requestList();
    }

    private void setupAdapter() {
        sendItems = new ArrayList<>();
        adapter = new SendAdapter(getActivity(), sendItems);
        recyclerView.setLayoutManager(new lib.recyclerview.LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sendrecord);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new SendRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here and unregistration in onDestroy let list events reach onListDataChange
        // while the fragment lives. Without the unregister, the default EventBus would keep a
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
     * ThreadMode.MAIN runs this on the main thread, because it updates views. The event argument
     * is not read; the method works only on flyMsg, sendItems and adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(SendListData sendListData) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();

        dismissProgress();

        // TextUtils.isEmpty is true for both null and "", and either case shows "0".
        if (TextUtils.isEmpty(flyMsg)) {
            flyMsgView.setText("0");
        } else {
            flyMsgView.setText(flyMsg);
        }
        // 无数据时添加空占位项，显示空列表视图
        if (sendItems == null || sendItems.size() == 0) {
            hasItems = false;
            sendItems.add(null);
        } else {
            // The list holds records, so rows bind and inflate as records again.
            hasItems = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loaded before setup, because afterBindViewHolder reads userCache for every record row.
        userCache = UserCache.getInstance().getCache();
        pullLayout.setPullableView(recyclerView);
        pullLayout.setDelayDist(150);
        setup();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_users);
        flyMsgView = (TextView) findView(R.id.tv_flymsg);
    }

    /**
     * Returns the listener stored under key, creating one for u on first use. Rows with the same
     * receiver id share the listener built from the first such row.
     */
    private SendUserClickListener getClickListener(String key, User u) {
        if (listenerCache == null) {
            listenerCache = new HashMap<>();
        }
        SendUserClickListener listener = listenerCache.get(key);
        if (listener == null) {
            listener = new SendUserClickListener(u);
            listenerCache.put(key, listener);
        }
        return listener;
    }

    private class SendViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView whoView;
        public TextView countView;
        public TextView whatView;
        public TextView timeView;
        public ImageView iconView;

        public SendViewHolder(View v) {
            super(v);
            avatarView = (AvatarView) v.findViewById(R.id.avatarView);
            whoView = (TextView) v.findViewById(R.id.tv_who);
            countView = (TextView) v.findViewById(R.id.tv_count);
            whatView = (TextView) v.findViewById(R.id.tv_what);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            iconView = (ImageView) v.findViewById(R.id.iv_what);
        }
    }

    private class SendAdapter extends BaseRecyclerAdapter<SendViewHolder, SendRecordItem> {

        public SendAdapter(Context context, ArrayList<SendRecordItem> arrayList) {
            super(context, arrayList);
        }

        /**
         * While hasItems is true, the views are used without null checks, so item_sendrecord must
         * contain every id the holder looks up. While it is false, each row is the placeholder and
         * is sized to the RecyclerView's current width and height.
         */
        @Override
        protected void afterBindViewHolder(SendViewHolder holder, int position) {
            if (hasItems) {
                SendRecordItem item = getItem(position);
                if (item != null) {
                    User user = item.receiver;
                    // created_at is in seconds and is scaled to milliseconds. For example, "60"
                    // becomes 60000 ms before formatting. A non-numeric value throws
                    // NumberFormatException.
                    holder.timeView.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));

                    SendDetail sd = item.item;
                    ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getGiftImgUrl(sd.icon));
                    // 送出记录显示当前登录用户的头像
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
                    holder.avatarView.setGuiZuLevel(userCache.guizhu);
                    holder.avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);
                    holder.whatView.setText(sd.name);
                    holder.whoView.setText(user.nickname);

                    // Keyed by the receiver's id, so tapping the row opens the receiver's page.
                    holder.itemView.setOnClickListener(getClickListener(user.id, user));
                }
            } else {
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        /**
         * The layout follows hasItems, not viewType; this matches getItemViewType, because both
         * read the same flag.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasItems) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_sendrecord, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (hasItems) {
                return TYPE_ITEM;
            }
            return TYPE_EMPTY;
        }

        @Override
        protected SendViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new SendViewHolder(itemView);
        }
    }

    /**
     * Opens the page registered in PageRouter as "USERINFOACTIVITY", passing the receiver's id as
     * the "USERID" extra.
     */
    private class SendUserClickListener implements View.OnClickListener {
        private User user;

        public SendUserClickListener(User u) {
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
