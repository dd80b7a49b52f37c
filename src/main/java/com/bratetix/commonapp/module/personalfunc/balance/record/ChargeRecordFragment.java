/*
 * Pages through the user's charge history and shows each record with its status, time, amount,
 * added balance and unit. initData reads the label texts, then setup builds an adapter over
 * records and requests page currentPage from v5/usercharge with pageSize entries. A
 * ChargePullListener and a ChargeRecordCallback are each given this fragment. When a
 * ChargeListData event arrives on the main thread, the pull indicators and progress close and the
 * adapter redraws. One flag, hasData, switches every row between the record layout and a full-size
 * empty layout.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.balance.ChargeRecordItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ChargeRecordFragment extends BaseFragment {

    /**
     * View types returned by getItemViewType: normal record rows or the single empty row.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_EMPTY = 1;

    PullLayout pullLayout;

    ArrayList<ChargeRecordItem> records;

    private RecordAdapter recordAdapter;

    private MyRecyclerView recyclerView;

    /**
     * currentPage is sent as "page" and pageSize as "num"; requests start at page 0, 15 records
     * per page.
     */
    int startPage = 0;
    int currentPage = 0;//当前页
    int pageSize = 15;//每页的数据

    ChargeListData chargeData = new ChargeListData();

    /**
     * Governs view type, inflated layout and binding for every row at once, not per item.
     */
    private boolean hasData = true;

    private String successText;
    private String failureText;

    private String balanceName;
    private String defaultName;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chargerecord);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_users);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Unit labels used when a record has no money_name of its own: balanceName for balance
        // records, defaultName for game currency.
        balanceName = TxtCache.getCache(getActivity().getApplication()).balance_name;//余额名称
        defaultName = getResources().getString(R.string.default_gamebi_name);
        successText = getResources().getString(R.string.charge_record_success);
        failureText = getResources().getString(R.string.charge_record_failure);
        // Sets the pull layout's delay distance to 150.
        pullLayout.setDelayDist(150);

        setup();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Pull gestures go through ChargePullListener, which holds a reference to this fragment.
        pullLayout.setPullListener(new ChargePullListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    ///////////////////////////接口///////////////////////////
    final void loadRecords() {
        // The query parameters are built fresh on each call, from the current values of
        // currentPage and pageSize.
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(currentPage));
        param.add("num", String.valueOf(pageSize));
        // The response goes to ChargeRecordCallback, which is given this fragment.
        HttpHelper.getInstance(getActivity().getApplication()).doGet(ApiUrls.WEB_HOST + "v5/usercharge?", param, new ChargeRecordCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ChargeListData event) {
        // Both pull indicators are closed whichever gesture started the request, along with any
        // progress dialog.
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();

        // An empty list gets one null row, so the adapter has a single item to draw; with hasData
        // false that row uses the empty layout.
        if (records == null || records.size() == 0) {
            hasData = false;
            records.add(null);
        } else {
            hasData = true;
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setup() {
        initAdapter();
        loadRecords();
    }

    //////////////////////////适配器/////////////////////////////
    private void initAdapter() {
        // The adapter wraps this same list object, so filling or clearing records and then
        // notifying is enough to redraw.
        records = new ArrayList<ChargeRecordItem>();
        recordAdapter = new RecordAdapter(getActivity(), records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
    }

    private class RecordAdapter extends BaseRecyclerAdapter<RecordViewHolder, ChargeRecordItem> {

        public RecordAdapter(Context context, ArrayList<ChargeRecordItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(final RecordViewHolder holder, int index) {
            if (hasData) {
                final ChargeRecordItem item = getItem(index);
                // Skips binding for a null placeholder row.
                if (item == null) {
                    return;
                }

                // Only status 1 counts as success; any other value shows the failure text.
                if (item.status == 1) {
                    holder.statusText.setText(successText);
                } else {
                    holder.statusText.setText(failureText);
                }

                // created_at holds seconds since the epoch as a string, so it is scaled to
                // milliseconds; for example "1700000000" becomes 1700000000000.
                holder.timeText.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000L, "yyyy-MM-dd HH:mm:ss"));

                holder.rmbText.setText(item.amount);
                holder.shellText.setText(item.balanceadd);

                // A record's own money_name wins; without one, game-money records show defaultName
                // and all others show balanceName.
                if (StringUtil.isEmptyOrNull(item.money_name)) {
                    if (item.isGameMoney()) {
                        holder.unitText.setText(defaultName);
                    } else {
                        holder.unitText.setText(balanceName);
                    }
                } else {
                    holder.unitText.setText(item.money_name);
                }
            } else {
                // The empty row is stretched to the recycler view's full size, so the empty
                // message fills the list area.
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (hasData) {
                return TYPE_NORMAL;
            } else {
                return TYPE_EMPTY;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from hasData, not from viewType, so it matches getItemViewType
            // only while hasData is unchanged between the two calls.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_charge_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected RecordViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            // One holder type serves both layouts; in the empty layout the text fields are only
            // looked up, never set.
            return new RecordViewHolder(itemView);
        }
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView rmbText;
        public TextView shellText;
        public TextView statusText;
        public TextView timeText;
        public TextView unitText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            rmbText = (TextView) itemView.findViewById(R.id.tv_rmb);
            shellText = (TextView) itemView.findViewById(R.id.tv_shell);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }

}
