/*
 * Shows the promotion-earnings records for a date range in a pull-to-refresh list. The range
 * starts as the last 30 days. It is sent with the user id and paging fields to the server, and the
 * reply goes to TuiGuangRecordCallback. TuiGuangRecordPullListener sets the page and loadMode
 * before each later request. The callback fills records and posts listData on EventBus.
 * onDynamicsChange then ends the indicators and chooses between record rows and one full-size
 * empty row through hasData.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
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

public class TuiGuangShouyiRecordActivity extends BaseTitleActivity {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private ImageView backView;
    PullLayout pullLayout;
    private TextView startView;
    private TextView endView;
    private MyRecyclerView recyclerView;
    ArrayList<TuiGuangShouyiRecordItem> records;
    private TuiGuangRecordAdapter adapter;
    /**
     * Range bounds in milliseconds; the date picker starts from them.
     */
    long startTime;
    long endTime;
    /**
     * Records which bound the open picker is editing.
     */
    int pickerType;//0开始时间，1结束时间
    private AgeDatePickerDialog datePicker;
    /**
     * yyyy-MM-dd text sent as the "start" and "end" request parameters; it is only set through the
     * refresh methods.
     */
    private String startDate;
    private String endDate;
    int page = 0;
    int pageSize = 15;
    /**
     * Read by the callback: 1 appends the reply to records, any other value replaces them.
     */
    int loadMode = 0;
    /**
     * Single instance posted by the callback as the event this activity subscribes to.
     */
    TuiGuangShouYiData listData = new TuiGuangShouYiData();
    /**
     * Label text from TxtCache that is shown in every record row.
     */
    private String pointName;
    private boolean hasData = false;


    private void showStartPicker() {
        showDatePicker(0);
    }

    private void showEndPicker() {
        showDatePicker(1);
    }


    private void initRecyclerView() {
        records = new ArrayList<>();
        adapter = new TuiGuangRecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    /**
     * The date strings and paging fields must be current before this is called, since each request
     * reads them as they are.
     */
    final void requestRecords() {
        UserCache uc = UserCache.getInstance().getCache();
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        param.add("userid", uc.userid);
        param.add("start", startDate);
        param.add("end", endDate);
        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/xingtan/tuiguang?", param, new TuiGuangRecordCallback(this));
    }

    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TuiGuangShouyiRecordActivity.class);
        } else {
            intent.setClass(context, TuiGuangShouyiRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguangshouyirecord);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        backView.setOnClickListener(this);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        pullLayout.setPullListener(new TuiGuangRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_start) {
            showStartPicker();
        } else if (i == R.id.tv_end) {
            showEndPicker();
        }
    }


    /**
     * Registers before super.onCreate so events can be received as soon as creation work runs;
     * onDestroy unregisters it.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TuiGuangShouYiData data) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();
        // An empty result gets one null entry so the adapter has a single row to draw as the empty
        // view.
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
     * Keeps the request parameter and the shown text in step; startView must already be found.
     */
    final void refreshStartDate() {
        startDate = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        startView.setText(startDate);
    }

    final void refreshEndDate() {
        endDate = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        endView.setText(endDate);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = TxtCache.getCache(getApplication()).point_name;

        // Default range runs from 30 days back up to now, and both are formatted before the first
        // request reads them.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        refreshStartDate();
        endTime = DateUtil.getCurrentMS();
        refreshEndDate();

        pullLayout.setDelayDist(150.0F);
        initRecyclerView();
        // The wait dialog is closed by dismissProgress in onDynamicsChange when the result event
        // comes in.
        showWaitProgress();
        requestRecords();
    }

    /**
     * The dialog is built once and then reused; its listener is set again on each call and it
     * opens at the bound being edited.
     */
    private void showDatePicker(int type) {
        pickerType = type;
        if (datePicker == null) {
            datePicker = new AgeDatePickerDialog(this);
        }
        datePicker.setSelectedTime((type == 0) ? startTime : endTime);
        datePicker.setOnDateSelectedListener(new TuiGuangDateSelectedListener(this));
        datePicker.show();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_record);
        startView = (TextView) findViewById(R.id.tv_start);
        endView = (TextView) findViewById(R.id.tv_end);
    }

    private class TuiGuangRecordAdapter extends BaseRecyclerAdapter<TuiGuangShouyiRecordActivity.TuiGuangRecordViewHolder, TuiGuangShouyiRecordItem> {


        public TuiGuangRecordAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Layout follows hasData, not viewType, and getItemViewType returns matching types so
            // holders are not shared.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected TuiGuangShouyiRecordActivity.TuiGuangRecordViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TuiGuangShouyiRecordActivity.TuiGuangRecordViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TuiGuangShouyiRecordActivity.TuiGuangRecordViewHolder holder, int position) {
            if (hasData) {
                TuiGuangShouyiRecordItem item = getItem(position);
                if (item != null) {
                    holder.nickView.setText(item.nickname);
                    holder.longView.setText(item.money);
                    holder.numView.setText(item.shouyi);
                    holder.timeView.setText(item.date);
                    holder.userNumberView.setText(item.usernumber);
                    holder.pointNameView.setText(pointName);
                }
            } else {
                // The empty row is sized to the whole RecyclerView so the empty view fills the
                // visible area.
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

    private class TuiGuangRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView numView;
        public TextView nickView;
        public TextView longView;
        public TextView timeView;
        public TextView userNumberView;
        public TextView pointNameView;

        public TuiGuangRecordViewHolder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_num);
            nickView = itemView.findViewById(R.id.tv_nick);
            longView = itemView.findViewById(R.id.tv_long);
            userNumberView = itemView.findViewById(R.id.tv_usernumber);
            timeView = itemView.findViewById(R.id.tv_time);
            pointNameView = itemView.findViewById(R.id.tv_pointname);
        }
    }
}
