/*
 * Lists game earnings records for the cached user within a start and end date, using the
 * v5/game/shouyi_jilu endpoint in a pull-to-refresh RecyclerView. initData sets the range to 30
 * days before now through now and writes both dates into startDate and endDate, which loadRecords
 * sends with the paging values and user id. Tapping either date opens a shared
 * AgeDatePickerDialog, recording in dateType which end of the range is being edited.
 * GameRecordCallback and GameRecordPullListener receive this activity. Completion arrives as a
 * GameShouyiRecordListData event on the main thread, which stops the indicators and switches the
 * adapter between record rows and one full-size empty row.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import android.content.Context;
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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordItem;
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

/**
 * Registered with EventBus from onCreate to onDestroy, so result events reach onDynamicsChange
 * only while the activity exists.
 */
public class GameShouyiRecordActivity extends BaseTitleActivity {
    private ImageView backButton;
    PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private RecordAdapter adapter;
    ArrayList<GameShouyiRecordItem> records;
    /**
     * Read by RecordAdapter for every view-type, inflate and bind decision, so it must be set
     * before notifyDataSetChanged.
     */
    private boolean hasData = false;
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int EMPTY_VIEW_TYPE = 1;
    /**
     * Sent as "page" starting at 0; each request asks for pageSize (15) rows through "num".
     */
    int page = 0;
    int pageSize = 15;
    int count = 0;
    GameShouyiRecordListData listData = new GameShouyiRecordListData();
    private TextView startText;
    private String startDate;
    private TextView endText;
    /**
     * Epoch milliseconds backing the date labels; each is turned into a yyyy-MM-dd string by its
     * update method and preselected in the picker.
     */
    long startTime;
    long endTime;
    private AgeDatePickerDialog datePicker;
    /**
     * 0 while the start date is being picked, 1 for the end date; it is set on each showDatePicker
     * call, so it reflects the most recently opened picker.
     */
    int dateType;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gameshouyirecord);
    }


    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        pullLayout.setPullListener(new GameRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                pickStartDate();
                break;
            case R.id.tv_end:
                pickEndDate();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration precedes super.onCreate, so the activity already subscribes while the base
        // class's own creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's payload is not read; the handler works from the records list shared with the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(GameShouyiRecordListData listData) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        dismissProgress();

        // An empty list gets a null entry so exactly one row exists. With hasData false, that row
        // uses the empty layout stretched to the list's size.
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
        // Both update calls must run before loadRecords, because loadRecords sends the startDate
        // and endDate strings they set, not the millisecond values.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        updateStartDateText();

        endTime = DateUtil.getCurrentMS();
        updateEndDateText();

        pullLayout.setDelayDist(150.0F);

        setupRecyclerView();
        // The progress shown here is dismissed in onDynamicsChange when the result event arrives.
        showWaitProgress();
        loadRecords();

    }

    private void setupRecyclerView() {
        records = new ArrayList<>();

        adapter = new RecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    final void loadRecords() {
        // The user id comes from the cached user at request time, so each load uses whichever user
        // the cache holds then.
        UserCache cache = UserCache.getInstance().getCache();

        RequestParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        params.add("userid", cache.userid);
        // The dates go out as yyyy-MM-dd strings, so only the day of startTime and endTime matters
        // to the query.
        params.add("start", startDate);
        params.add("end", endDate);

        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/game/shouyi_jilu?", params, new GameRecordCallback(this));
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_record);
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);


    }


    private class RecordAdapter extends BaseRecyclerAdapter<ItemViewHolder, GameShouyiRecordItem> {

        public RecordAdapter(Context context, ArrayList<GameShouyiRecordItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout follows hasData rather than the viewType argument, so every row uses the
            // same layout until the next refresh flips the flag.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshouyi, parent, false);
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
                GameShouyiRecordItem item = getItem(position);
                // A null item is the empty-state placeholder, which is skipped if it is reached
                // while hasData is true.
                if (item == null) return;
                holder.gameText.setText(item.name);
                holder.numText.setText(item.money);

            } else {
                // Sizes the empty row to the RecyclerView's current dimensions so the empty layout
                // covers the whole list area. Before layout these are 0.
                holder.itemView.getLayoutParams().height = recyclerView.getHeight();
                holder.itemView.getLayoutParams().width = recyclerView.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            return hasData ? ITEM_VIEW_TYPE : EMPTY_VIEW_TYPE;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView gameText;
        public TextView numText;


        public ItemViewHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            gameText = (TextView) itemView.findViewById(R.id.tv_game);

        }
    }

    /**
     * Holds the end of the range exactly as sent in the "end" parameter, kept in step with endText
     * by updateEndDateText.
     */
    private String endDate;

    private void pickStartDate() {
        showDatePicker(0);
    }


    final void updateStartDateText() {
        // Updates both the request string and the label together, so what is shown always matches
        // what the next loadRecords sends.
        startDate = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        startText.setText(startDate);
    }

    final void updateEndDateText() {
        endDate = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        endText.setText(endDate);
    }

    private void pickEndDate() {
        showDatePicker(1);
    }

    // type 0 edits the start date, 1 the end date
    private void showDatePicker(int type) {
        this.dateType = type;
        if (this.datePicker == null) {
            this.datePicker = new AgeDatePickerDialog(this);
        }
        // The dialog is created once and reused. Each opening preselects the current start or end
        // time and attaches a new listener bound to this activity.
        this.datePicker.setSelectedTime(type == 0 ? this.startTime : this.endTime);
        this.datePicker.setOnDateSelectedListener(new GameRecordDateListener(this));
        this.datePicker.show();
    }

}
