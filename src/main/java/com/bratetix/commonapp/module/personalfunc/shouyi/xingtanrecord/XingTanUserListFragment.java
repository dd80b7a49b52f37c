/*
 * Shows a paged list of users promoted by the cached user, where tapping a row opens that user's
 * info page. Pull gestures set page and loadMode and call requestUsers. UserListCallback fills the
 * shared users list and posts listEvent, and onListDataChange picks it up on the main thread to
 * end the pulls, insert a null placeholder when the list is empty, and redraw. Row click listeners
 * are cached per user id and dropped on refresh and on destroy.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUser;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XingTanUserListFragment extends BaseFragment {

    private MyRecyclerView recyclerView;
    /**
     * Filled by UserListCallback. It is null before onLazyLoad and holds one null placeholder
     * while empty.
     */
    ArrayList<TuiGuangUser> users;
    private UserAdapter adapter;
    int page = 0;
    int pageSize = 15;
    PullLayout pullLayout;
    private final static int MODE_REFRESH = 0;//下拉
    private final static int MODE_LOAD_MORE = 1;//加载更多
    /**
     * Any value other than MODE_LOAD_MORE makes the callback replace the list instead of
     * appending.
     */
    int loadMode = MODE_REFRESH; // 0刷新 1加载更多
    XingTanUserListData listEvent = new XingTanUserListData();
    /**
     * Starts true and is rewritten after every response, so the first real layout choice comes
     * from onListDataChange.
     */
    private boolean hasUsers = true;

    /**
     * Keyed by userid, so all rows for the same id share one listener.
     */
    private HashMap<String, UserClickListener> clickListeners;

    final void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    /**
     * Reads page and loadMode as last set, so whoever calls this must set them first; the reply
     * goes to UserListCallback.
     */
    final void requestUsers() {
        UserCache us = UserCache.getInstance().getCache();
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        param.add("userid", us.userid);
        HttpHelper.getInstance(getActivity().getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/my/shows?", param, new UserListCallback(this));
    }

    private void initAdapter() {
        users = new ArrayList<>();
        adapter = new UserAdapter(getActivity(), users);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_users);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanuserlist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new UserPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, so list events are received for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped before the fragment goes away, since each one starts activities
        // through this fragment.
        clearClickListeners();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread even if the HTTP callback posts from a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(XingTanUserListData message) {
        pullLayout.finishHeadPull();
        pullLayout.finishFootPull();
        dismissProgress();
        // An event arriving before initAdapter has run only finishes the pulls.
        if (users == null) {
            return;
        }
        // An empty result is turned into a single null row so the adapter has one item to draw as
        // the empty layout.
        if (users == null || users.size() == 0) {
            hasUsers = false;
            users.add(null);
        } else {
            hasUsers = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pullLayout.setDelayDist(150f);
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The adapter and list must exist before the request, because the callback writes into
        // users.
        initAdapter();
        requestUsers();
    }


    private class UserAdapter extends BaseRecyclerAdapter<UserViewHolder, TuiGuangUser> {

        public UserAdapter(Context context, ArrayList<TuiGuangUser> users) {
            super(context, users);
        }

        @Override
        protected void afterBindViewHolder(UserViewHolder holder, int position) {
            // In list mode every row is a user, and the null placeholder binds nothing.
            if (hasUsers) {
                TuiGuangUser guangUser = getItem(position);
                if (guangUser == null) return;
                holder.nickText.setText(guangUser.nickname);
                holder.durationText.setText(guangUser.kaibo_time);
                holder.numText.setText(guangUser.qixia_shows);
                holder.timeText.setText(guangUser.regtime);
                holder.userNumberText.setText(guangUser.usernumber);
                // The listener comes from the per-id cache, so rebinding a recycled row does not
                // allocate a new listener for the same user.
                holder.itemView.setOnClickListener(getClickListener(guangUser.userid, guangUser));
            } else {
                // The empty placeholder is sized to the RecyclerView so the empty message fills
                // the list area.
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasUsers) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_user, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        /**
         * Separate view types for the two modes keep RecyclerView from recycling a holder across
         * layouts.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasUsers) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected UserViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new UserViewHolder(view);
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView numText;
        public TextView nickText;
        public TextView durationText;
        public TextView userNumberText;
        public TextView timeText;

        public UserViewHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            nickText = (TextView) itemView.findViewById(R.id.tv_nick);
            durationText = (TextView) itemView.findViewById(R.id.tv_long);
            userNumberText = (TextView) itemView.findViewById(R.id.tv_usernumber);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    private class UserClickListener implements View.OnClickListener {

        private TuiGuangUser user;

        public UserClickListener(TuiGuangUser user) {
            this.user = user;
        }

        /**
         * Only the user's id is passed, under the "USERID" extra, to the activity registered as
         * "USERINFOACTIVITY".
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("USERID", user.userid);
            PageRouter.getActivity("USERINFOACTIVITY").startActivity(getActivity(), intent);
        }
    }

    /**
     * Returns the cached listener for userid, creating and storing one on first use. When two rows
     * share an id, the first user object is kept, which gives the same result because clicks use
     * only the id.
     */
    private UserClickListener getClickListener(String userid, TuiGuangUser user) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        UserClickListener mymClickListener = clickListeners.get(userid);
        if (mymClickListener == null) {
            mymClickListener = new UserClickListener(user);
            clickListeners.put(userid, mymClickListener);
        }
        return mymClickListener;
    }
}
