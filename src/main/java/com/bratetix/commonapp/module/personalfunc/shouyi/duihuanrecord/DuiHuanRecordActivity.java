/*
 * Shows a paged list of exchange records from the v5/exchange/list endpoint in a pull-to-refresh
 * RecyclerView. initData reads display labels from TxtCache, builds the adapter over the records
 * list and requests the first page. DuiHuanRecordCallback and DuiHuanPullListener are both handed
 * this activity. Completion arrives as a DuiHuanListData event on the main thread. That event
 * stops the pull and progress indicators, sets hasData from whether records holds anything, and
 * refreshes the adapter. The adapter then reads hasData to choose between record rows and one
 * full-size empty row.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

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
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordItem;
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

/**
 * The activity stays subscribed to EventBus between onCreate and onDestroy, so list-data events
 * reach onDynamicsChange only while it is alive.
 */
public class DuiHuanRecordActivity extends BaseTitleActivity {
    private ImageView backButton;
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private RecordAdapter adapter;
    ArrayList<ExchangeRecordItem> records;
    /**
     * Shared with RecordAdapter, which reads it for every view-type, inflate and bind decision, so
     * it must be updated before notifyDataSetChanged is called.
     */
    private boolean hasData = false;
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int EMPTY_VIEW_TYPE = 1;
    /**
     * Sent as the "page" query parameter; it starts at 0, and any paging beyond that is driven by
     * the pull listener and callback that receive this activity.
     */
    int page = 0;
    /**
     * Sent as "num", so each request asks for at most 15 records.
     */
    int pageSize = 15;
    int count = 0;
    DuiHuanListData listData = new DuiHuanListData();
    private String exchangeLabel;
    private String pointName;
    private String balanceName;


    /**
     * A caller-supplied intent keeps its extras and flags and is only retargeted with setClass; a
     * null intent gets a fresh explicit one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, DuiHuanRecordActivity.class);
        } else {
            intent.setClass(context, DuiHuanRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duihuanrecord);
    }


    /**
     * super.bindListeners runs first so the base title setup is wired before the back button and
     * pull listener are attached.
     */
    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new DuiHuanPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the activity is already a subscriber while
        // the base class's own creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's payload is not read here; the handler works from the records list the adapter
     * already shares.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DuiHuanListData listData) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();

        // An empty list gets a single null entry so the adapter still reports one row. With
        // hasData false, that row is inflated as the empty layout and sized to the whole list.
        if (records == null || records.size() == 0) {
            hasData = false;
            // placeholder row shown with the empty layout
            records.add(null);
        } else {
            hasData = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Labels are read once here and reused for every bound row, so they must be set before
        // setupRecyclerView and the first load.
        TxtCache cache = TxtCache.getCache(getApplication());
        exchangeLabel = getResources().getString(R.string.duihuan_record_item_duihuan);
        pointName = cache.point_name;
        balanceName = cache.balance_name;

        setupRecyclerView();
        loadRecords();
    }

    private void setupRecyclerView() {
        records = new ArrayList<>();

        adapter = new RecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds only the paging parameters. The page and pageSize values at call time decide which
     * slice is requested, so callers change them before calling.
     */
    final void loadRecords() {
        RequestParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));

        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/exchange/list?", params, new DuiHuanRecordCallback(this));

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_dynamic);


    }


    /**
     * Wraps the same records list the activity fills, so changes to records show after
     * notifyDataSetChanged without handing the adapter new data.
     */
    private class RecordAdapter extends BaseRecyclerAdapter<ItemViewHolder, ExchangeRecordItem> {

        public RecordAdapter(Context context, ArrayList<ExchangeRecordItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The choice follows hasData, not the viewType argument, so a refresh that flips
            // hasData changes which layout new rows get.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            if (hasData) {
                ExchangeRecordItem item = getItem(position);
                // A null item is the empty-state placeholder, which is skipped if it is reached
                // while hasData is true.
                if (item == null) return;
                holder.rmbText.setText(item.exchange_amount);
                holder.statusText.setText(item.receive_amount);
                // created_at is a string of seconds, so it is parsed and multiplied by 1000 to get
                // the milliseconds formatDate expects; for example "60" becomes 60000 ms.
                // Long.parseLong throws NumberFormatException if the string is null or not
                // numeric.
                holder.timeText.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000l, "yyyy-MM-dd HH:mm:ss"));

                holder.shellText.setText(item.receive_amount);
                holder.unitText.setText(balanceName);
                holder.unitText1.setText(balanceName);
                // Joins the cached point name with the localized exchange label, for example "P"
                // plus "X" gives "PX".
                holder.tipText.setText(pointName + exchangeLabel);


            } else {
                // Stretches the empty row to the RecyclerView's current width and height so the
                // empty layout fills the list area. If the list has not been laid out yet, both
                // values are 0.
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every row shares one type because hasData is list-wide, which keeps recycled holders
            // matched to the layout they were inflated from.
            return hasData ? ITEM_VIEW_TYPE : EMPTY_VIEW_TYPE;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView statusText;
        public TextView shellText;
        public TextView rmbText;
        public TextView unitText;
        public TextView unitText1;
        public TextView tipText;


        public ItemViewHolder(View itemView) {
            super(itemView);
            shellText = (TextView) itemView.findViewById(R.id.tv_shell);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            rmbText = (TextView) itemView.findViewById(R.id.tv_rmb);
            unitText = itemView.findViewById(R.id.tv_unit);
            unitText1 = itemView.findViewById(R.id.tv_unit1);
            tipText = itemView.findViewById(R.id.tv_tip);

        }
    }


}
