/*
 * Shows a paged list of withdrawal records in a pull-to-refresh list. The first page is requested
 * once the views exist, and the request is handed to a TixianRecordCallback, while
 * TixianRecordPullListener drives later loads. Results come back through EventBus as a
 * TiXianListData event. The handler then ends the pull animations and picks either the record
 * layout or a single full-size empty row through the shared hasData flag. The list, the paging
 * fields and the pull layout are package-visible so those helper classes can reach them.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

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
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TixianRecordActivity extends BaseTitleActivity {
    /**
     * The view types follow hasData, so RecyclerView never reuses a record holder for the empty
     * row or the reverse.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private ImageView backView;
    private String statusSuccess;
    private String statusProcessing;
    private String statusFailure;
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; an empty result leaves one null entry here to stand
     * for the empty row.
     */
    ArrayList<WithDrawRecordItem> records;
    private TixianRecordAdapter adapter;

    /**
     * Page index and page size sent as "page" and "num" on every request.
     */
    int page = 0;
    int pageSize = 15;
    int offset = 0;
    /**
     * Single TiXianListData instance kept for the EventBus event type this screen listens for.
     */
    TiXianListData listData = new TiXianListData();
    /**
     * Chosen afresh on each result event and read by every adapter callback to choose layout, view
     * type and binding.
     */
    private boolean hasData = false;

    private void initRecyclerView() {
        records = new ArrayList<>();
        adapter = new TixianRecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes page and pageSize as they are at call time, so whoever changes them must do so before
     * calling.
     */
    final void requestRecords() {
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/withdraw/list?", param, new TixianRecordCallback(this));
    }

    /**
     * Reuses the caller's intent when one is given so its extras are kept, and only points it at
     * this activity.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TixianRecordActivity.class);
        } else {
            intent.setClass(context, TixianRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        backView.setOnClickListener(this);
        pullLayout.setPullListener(new TixianRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }


    /**
     * Registers before super.onCreate so the subscription is already in place during the base
     * class's creation work; onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, as it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TiXianListData data) {
        // Both finish calls are made whichever pull started the load, so each indicator stops.
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();
        // An empty list gets one null entry so the adapter reports a count of one and draws the
        // empty layout in its place.
        if (records != null && records.size() != 0) {
            hasData = true;
        } else {
            hasData = false;
            // 无数据时添加空项以显示空视图
            records.add(null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The status strings are read before the adapter is built and the first request sent, because
     * binding needs them.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        statusSuccess = getResources().getString(R.string.tixian_record_item_success);
        statusProcessing = getResources().getString(R.string.tixian_record_item_ing);
        statusFailure = getResources().getString(R.string.tixian_record_item_failure);
        initRecyclerView();
        requestRecords();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_dynamic);
    }

    /**
     * Lays out each row from the hasData flag rather than from the viewType argument.
     */
    private class TixianRecordAdapter extends BaseRecyclerAdapter<TixianRecordActivity.TixianRecordViewHolder, WithDrawRecordItem> {


        public TixianRecordAdapter(Context context, ArrayList<WithDrawRecordItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected TixianRecordActivity.TixianRecordViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TixianRecordViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TixianRecordActivity.TixianRecordViewHolder holder, int position) {
            // Status 1 shows success, 0 shows processing and any other value shows failure.
            if (hasData) {
                WithDrawRecordItem item = getItem(position);
                if (item != null) {
                    if (item.status == 1) {
                        holder.statusView.setText(statusSuccess);
                    } else if (item.status == 0) {
                        holder.statusView.setText(statusProcessing);
                    } else {
                        holder.statusView.setText(statusFailure);
                    }
                    // created_at holds seconds as a string and is scaled to milliseconds, e.g.
                    // "1600000000" gives 1600000000000; a non-numeric value makes Long.parseLong
                    // throw.
                    holder.timeView.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    holder.amountView.setText(item.amount);
                }
            } else {
                // The empty row takes the current size of the RecyclerView so the empty view fills
                // the visible area.
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (hasData) {
                return TYPE_ITEM;
            } else {
                return TYPE_EMPTY;
            }
        }
    }

    private class TixianRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView amountView;
        public TextView statusView;
        public TextView timeView;

        public TixianRecordViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_shell);
            statusView = itemView.findViewById(R.id.tv_status);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
