/*
 * Shows a paged list of commission records for the cached user, filtered by a start and end date.
 * The start date defaults to 30 days ago and the end date to now, and tapping either label opens a
 * date picker. Requests go out with the current page, page size and "yyyy-MM-dd" dates.
 * RecordListCallback fills the shared records list, and RecordPullListener sets page and loadMode
 * before each request. The callback posts listEvent, and onDynamicsChange picks it up on the main
 * thread to end the pulls, swap in a single null placeholder when the list is empty, and refresh
 * the adapter.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XingTanShouyiRecordFragment extends BaseFragment {

    private MyRecyclerView recyclerView;
    /**
     * Shared with RecordListCallback and the adapter. It is null until onLazyLoad, and while empty
     * it holds exactly one null placeholder.
     */
    ArrayList<TuiGuangShouyiRecordItem> records;
    private RecordAdapter adapter;
    int page = 0;
    int pageSize = 15;
    PullLayout pullLayout;
    int loadMode = 0; // 0刷新 1加载更多
    /**
     * One reused event instance; this fragment subscribes to its type, so any instance posted on
     * the bus also triggers a redraw here.
     */
    XingTanShouyiRecordListData listEvent = new XingTanShouyiRecordListData();
    /**
     * Chooses between real rows and the full-size empty layout; set only in onDynamicsChange.
     */
    private boolean hasRecords = false;

    private TextView startText;
    private TextView endText;

    long startMillis;//开始日期
    long endMillis;//结束日期
    private String startDate;
    private String endDate;


    private AgeDatePickerDialog datePicker;
    private static final int PICK_START = 0;
    private static final int PICK_END = 1;

    /**
     * Tracks which end of the range the open picker is editing, PICK_START or PICK_END.
     */
    int pickType;

    private String moneyName;//金币×××中的×××，可定制
    private String rechargeLabel;//充值关键字
    private String withdrawLabel;//提现关键字

    private void initAdapter() {
        records = new ArrayList<>();
        adapter = new RecordAdapter(getActivity(), records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The start and end strings come from refreshStartDate/refreshEndDate, so those must have run
     * first. The reply is handled by RecordListCallback, which relies on page and loadMode being
     * set beforehand.
     */
    final void requestRecords() {
        UserCache us = UserCache.getInstance().getCache();
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        param.add("userid", us.userid);
        param.add("start", startDate);
        param.add("end", endDate);
        HttpHelper.getInstance(getActivity().getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/xingtan/yongjin?", param, new RecordListCallback(this));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Both labels route to this fragment's onClick.
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        pullLayout.setPullListener(new RecordPullListener(this));
    }


    /**
     * Keeps endDate, the value sent as "end", in sync with endMillis and the label; after
     * endMillis changes this must be called before the next request.
     */
    final void refreshEndDate() {
        endDate = DateUtil.formatDate(endMillis, "yyyy-MM-dd");
        endText.setText(endDate);
    }

    /**
     * Keeps startDate, the value sent as "start", in sync with startMillis and the label.
     */
    final void refreshStartDate() {
        startDate = DateUtil.formatDate(startMillis, "yyyy-MM-dd");
        startText.setText(startDate);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_record);

        startText = (TextView) findView(R.id.tv_start);
        endText = (TextView) findView(R.id.tv_end);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanshouyirecord);
    }


    private void showStartPicker() {
        showDatePicker(PICK_START);
    }

    private void showEndPicker() {
        showDatePicker(PICK_END);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the two date labels are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start:
                showStartPicker();
                break;
            case R.id.tv_end:
                showEndPicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events are received
        // across the whole fragment lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the view and adapter updates below are safe whatever thread
     * the HTTP callback posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(XingTanShouyiRecordListData message) {
        pullLayout.finishHeadPull();
        pullLayout.finishFootPull();
        dismissProgress();
        // An event that arrives before onLazyLoad has built the list and adapter is ignored, apart
        // from finishing the pulls.
        if (records == null) {
            return;
        }
        // An empty result becomes one null row so the adapter shows the empty layout. A later
        // refresh clears that placeholder before adding data.
        if (records == null || records.size() == 0) {
            hasRecords = false;
            records.add(null);
        } else {
            hasRecords = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        moneyName = getResources().getString(R.string.money_name);
        this.rechargeLabel = this.getResources().getString(R.string.xingtan_record_chongzhi);
        this.withdrawLabel = this.getResources().getString(R.string.xingtan_record_tixian);
        // The range starts 30 days before now and ends at the current time.
        startMillis = DateUtil.getDateOffCurrent(Calendar.DATE, -30);//开始日期为30天前
        endMillis = DateUtil.getCurrentMS();

        pullLayout.setDelayDist(150f);
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Dates are formatted before the first request because requestRecords sends startDate and
        // endDate, and the adapter must exist before the callback adds to records.
        refreshStartDate();
        refreshEndDate();
        initAdapter();
        requestRecords();

    }


    /**
     * Uses the fragment's hasRecords flag rather than the item to pick the layout, so every row is
     * either a record or the single empty placeholder.
     */
    private class RecordAdapter extends BaseRecyclerAdapter<RecordViewHolder, TuiGuangShouyiRecordItem> {

        public RecordAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> records) {
            super(context, records);
        }

        @Override
        protected void afterBindViewHolder(RecordViewHolder holder, int position) {
            if (hasRecords) {
                TuiGuangShouyiRecordItem item = getItem(position);
                // The null placeholder binds nothing.
                if (item == null) return;
                holder.nickText.setText(item.nickname);
                holder.durationText.setText(item.money);
                holder.numText.setText(item.shouyi);
                holder.timeText.setText(item.date);
                holder.userNumberText.setText(item.usernumber);
                holder.pointNameText.setText(moneyName);
                // Withdrawal is checked before recharge, so an item reporting both is labelled as
                // a withdrawal.
                if (item.isTiXian()) {
                    holder.typeText.setText(XingTanShouyiRecordFragment.this.withdrawLabel);
                } else if (item.isChongZhi()) {
                    holder.typeText.setText(XingTanShouyiRecordFragment.this.rechargeLabel);
                }
            } else {
                // In empty mode the one placeholder row is stretched to the RecyclerView's current
                // size so the empty layout fills the list area.
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasRecords) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_xingtan_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Different view types for the two modes stop RecyclerView from reusing a holder
            // inflated for the other layout after the mode changes.
            if (hasRecords) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected RecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new RecordViewHolder(view);
        }
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView numText;
        public TextView nickText;
        public TextView durationText;
        public TextView userNumberText;
        public TextView timeText;
        public TextView typeText;
        public TextView pointNameText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            nickText = (TextView) itemView.findViewById(R.id.tv_nick);
            durationText = (TextView) itemView.findViewById(R.id.tv_long);
            userNumberText = (TextView) itemView.findViewById(R.id.tv_usernumber);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            typeText = (TextView) itemView.findViewById(R.id.tv_1);
            pointNameText = (TextView) itemView.findViewById(R.id.tv_pointname);
        }
    }

    /**
     * 日期选择对话框
     */
    private void showDatePicker(int type) {
        // Stored on the fragment, where the listener that receives this fragment can read which
        // end of the range is being picked.
        pickType = type;
        if (datePicker == null) {
            // The dialog is created once and reused; each call only updates its selected time and
            // listener.
            datePicker = new AgeDatePickerDialog(getActivity());
        }
        long pickTimeMillis;
        if (type == PICK_START) {
            pickTimeMillis = startMillis;
        } else {
            pickTimeMillis = endMillis;
        }
        datePicker.setSelectedTime(pickTimeMillis);
        datePicker.setOnDateSelectedListener(new RecordDateSelectedListener(this));
        datePicker.show();
    }

}
