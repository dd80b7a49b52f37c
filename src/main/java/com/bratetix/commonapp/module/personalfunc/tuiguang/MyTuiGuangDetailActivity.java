/*
 * Lists the user's invite records in a pull-to-refresh RecyclerView, each row showing nickname,
 * user number, time and commission. initData sets up the adapter over shareRecords and issues one
 * GET. A ShareRecordListData event on the main thread then ends the refresh, load-more and
 * progress indicators and redraws the list. An empty list is shown as one null placeholder row,
 * and the hasData flag switches the adapter between the record layout and a full-size empty
 * layout.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTuiGuangDetailActivity extends BaseTitleActivity {
    private MyRecyclerView recyclerView;
    private RelativeLayout leftLayout;
    PullLayout pullLayout;
    /**
     * Shared with the adapter by reference, so changes show after notifyDataSetChanged; it holds a
     * single null entry while empty.
     */
    ArrayList<ShareRecordItem> shareRecords;
    private ShareRecordAdapter adapter;
    ShareRecordListData listData;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    private TxtCache txtCache;

    /**
     * Sets view type, inflated layout and binding for every row at once; it is updated in
     * onListDataChange.
     */
    private boolean hasData = false;

    int pageIndex = 0;
    int offset = 0;
    int pageSize = 15;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        leftLayout = (RelativeLayout) findViewById(R.id.leftRL);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_share_record);
        listData = new ShareRecordListData();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_tuiguang_detail);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        leftLayout.setOnClickListener(this);
        pullLayout.setPullListener(new PullLayoutListener(MyTuiGuangDetailActivity.this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftRL:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so onListDataChange is already a subscriber before the
        // base class's creation work runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs for each list event and stops all three indicators, whether the request was a refresh
     * or a load-more. The old null placeholder is removed first so it never mixes with real
     * records. It is added back when nothing remains, which leaves exactly one empty row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ShareRecordListData listData) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();

        shareRecords.remove(null);
        if (shareRecords == null || shareRecords.size() == 0) {
            hasData = false;
            shareRecords.add(null);
        } else {
            hasData = true;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The recycler view is set up before the request, so shareRecords and adapter exist when
        // the result event arrives.
        pullLayout.setDelayDist(150);
        initRecyclerView();
        loadShareList();
    }

    private void initRecyclerView() {
        // Supplies usernumber_name and balance_name for row binding.
        txtCache = TxtCache.getCache(getApplication());
        shareRecords = new ArrayList<>();
        adapter = new ShareRecordAdapter(MyTuiGuangDetailActivity.this, shareRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyTuiGuangDetailActivity.this, 1, false));
        recyclerView.setAdapter(adapter);
    }

    public void loadShareList() {
        HttpHelper hh = HttpHelper.getInstance(getApplication());
        hh.get(ApiUrls.WEB_HOST + "v5/invite/list?", null, new ShareRecordListCallback(MyTuiGuangDetailActivity.this));
    }

    public class ShareRecordAdapter extends BaseRecyclerAdapter<ShareRecordAdapter.ShareRecordViewHolder, ShareRecordItem> {

        public ShareRecordAdapter(Context context, ArrayList<ShareRecordItem> dlist) {
            super(context, dlist);
        }

        @Override
        protected void afterBindViewHolder(ShareRecordViewHolder holder, int position) {
            // With hasData false, the only row is the null placeholder, which is stretched to the
            // list's size instead of being bound.
            if (hasData)
            {
                ShareRecordItem item = getItem(position);
                holder.tvNickname.setText(item.nickname);

                String usernumber_name = String.format(getContext().getResources().getString(R.string.my_share_number_name), txtCache.usernumber_name);
                holder.tvUserId.setText(usernumber_name + item.usernumber);

                //拼接时间 when时间戳 yyyy-MM-dd HH:mm:ss
                String time;
                // when holds seconds as a decimal string, and multiplying by 1000 gives
                // milliseconds, e.g. "90" becomes 90000. A null or non-numeric value makes
                // parseLong throw.
                time = DateUtil.formatDate(Long.parseLong(item.when) * 1000, "yyyy-MM-dd HH:mm:ss");
                holder.tvTime.setText(time);

                //拼接佣金 money
                String share_money = String.format(getContext().getResources().getString(R.string.my_share_money), item.money + txtCache.balance_name);
                holder.tvShareReward.setText(share_money);
            } else {
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout choice ignores viewType and uses hasData, which matches getItemViewType.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_share_record, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type: either all rows are records, or the single row is
            // the placeholder.
            if (hasData) {
                return VIEW_TYPE_ITEM;
            }
            return VIEW_TYPE_EMPTY;

        }

        @Override
        protected ShareRecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ShareRecordViewHolder(view);
        }

        public class ShareRecordViewHolder extends BaseViewHolder {
            public TextView tvNickname;
            public TextView tvUserId;
            public TextView tvTime;
            public TextView tvShareReward;

            public ShareRecordViewHolder(View itemView) {
                super(itemView);
                tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
                tvUserId = (TextView) itemView.findViewById(R.id.tv_user_id);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvShareReward = (TextView) itemView.findViewById(R.id.tv_share_reword);
            }
        }
    }

    /**
     * Carries no fields; its arrival alone triggers onListDataChange. The private constructor
     * limits creation to this activity.
     */
    class ShareRecordListData implements Serializable {
        private ShareRecordListData() {}
    }
}
