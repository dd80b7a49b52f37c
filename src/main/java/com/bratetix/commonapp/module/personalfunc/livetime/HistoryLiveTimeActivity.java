/*
 * Lets the user pick a start and end date, checks them, asks the server for live-time history in
 * that range, and shows the total time it gets back. Both dates start as today. Taps on the two
 * date rows open one shared date picker, and pickIndex tells DatePickerListener which row it
 * serves. The query button runs validateDates on the shown text, and only if that passes does
 * requestHistory send beginDate and endDate. The total reaches the screen through onTimeChage,
 * which takes LiveTimeHistoryData events from the EventBus while the activity is registered, from
 * onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryLiveTimeActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView timeView;
    private LinearLayout startTimeLayout;
    TextView startTimeView;
    private LinearLayout endTimeLayout;
    TextView endTimeView;
    private TextView queryView;

    LiveTimeHistoryData historyData = new LiveTimeHistoryData();
    /**
     * beginDate and endDate are what requestHistory sends; they are not read back from the text
     * views, which is where validateDates checks.
     */
    String beginDate;
    String endDate;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        timeView = (TextView) findViewById(R.id.tv_time);
        queryView = (TextView) findViewById(R.id.tv_query);
        endTimeView = (TextView) findViewById(R.id.end_time);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.end_time_ll);
        startTimeLayout = (LinearLayout) findViewById(R.id.start_time_ll);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both rows and both request dates default to today, so a query made without picking asks
        // for a single day and passes validation.
        String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
        endTimeView.setText(currentDate);
        startTimeView.setText(currentDate);
        beginDate = currentDate;
        endDate = currentDate;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historylivetime);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        queryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.start_time_ll:
                showPicker(0);
                break;
            case R.id.end_time_ll:
                showPicker(1);
                break;
            case R.id.tv_query:
                if(validateDates()){
                    requestHistory();
                }
                break;
        }
    }

    private void requestHistory() {
        showWaitProgress();
        RequestParam param = new HttpClient.ActionParam();
        // The paging is fixed at the first page of 15 entries from offset 0; only the date range
        // changes between queries.
        param.add("page", "0");
        param.add("num", "15");
        param.add("start", "0");
        param.add("begin", beginDate);
        param.add("end", endDate);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/live_anytime?", param, new HistoryLiveTimeCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before the base class's
        // setup runs; onDestroy unregisters so events stop reaching a finished activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeHistoryData data) {
        timeView.setText(getResources().getString(R.string.LiveTime_txt_3)+formatDuration(data.time));
    }

    /**
     * These are the parsed forms of the two shown dates, kept from the last validateDates call.
     */
    private Date startDateValue;
    private Date endDateValue;

    /**
     * 校验查询的开始时间与结束时间的有效性
     */
    public boolean validateDates() {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // start, empty end, start after end, start in the future, end in the future, a range over
        // 30 days, then unparsable text.
        if (TextUtils.isEmpty(startTimeView.getText().toString())) {
            showToast(getResources().getString(R.string.LiveTime_tip_1));
            return false;
        }

        if (TextUtils.isEmpty(endTimeView.getText().toString())) {
            showToast(getResources().getString(R.string.LiveTime_tip_2));
            return false;
        }

        // Text without a time parses to midnight, so a date equal to today does not count as in
        // the future, and the difference below comes out as whole days.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDateValue = simpleDateFormat.parse(startTimeView.getText().toString());
            endDateValue = simpleDateFormat.parse(endTimeView.getText().toString());

            if (startDateValue.getTime() > endDateValue.getTime()) {
                showToast(getResources().getString(R.string.LiveTime_tip_3));
                return false;
            }

            if (startDateValue.getTime() > new Date().getTime()) {
                showToast(getResources().getString(R.string.LiveTime_tip_4));
                return false;
            }
            if (endDateValue.getTime() > new Date().getTime()) {
                showToast(getResources().getString(R.string.LiveTime_tip_5));
                return false;
            }

            // For example, dates 30 days apart give 30 and pass, while 31 days apart give 31 and
            // are rejected.
            long between_days = (endDateValue.getTime() - startDateValue.getTime()) / (1000 * 3600 * 24);

            if (between_days > 30) {
                showToast(getResources().getString(R.string.LiveTime_tip_6));
                return false;
            }

            return true;
        } catch (ParseException e) {
            showToast(getResources().getString(R.string.LiveTime_tip_7));
            return false;
        }
    }

    private AgeDatePickerDialog timeDialog;
    int pickIndex;

    private void showPicker(int index) {
        // pickIndex is 0 for the start row and 1 for the end row; it stays on the activity for
        // DatePickerListener, which is built with this activity.
        pickIndex = index;
        // One dialog is reused across taps; only its listener is replaced each time.
        if (timeDialog == null) {
            timeDialog = new AgeDatePickerDialog(this);
        }
        timeDialog.setOnDateSelectedListener(new DatePickerListener(this));
        timeDialog.show();
    }

    /**
     * 格式化选取功能的时间 小时 分钟 秒
     * 没有小时 则不显示
     * 没有 分钟 则不显示
     */
    private String formatDuration(long seconds) {
        // For example, 3725 gives hour 1, minute 62 - 60 = 2 and second 3725 - 120 - 3600 = 5, so
        // "1时2分5秒"; 125 gives "2分5秒" and 59 gives "59秒". Once hours are shown, zero minutes and
        // seconds are still printed, as in "1时0分0秒".
        long hour = seconds / 3600;
        long minute = seconds / 60 - hour * 60;
        long second = seconds - minute * 60 - hour * 3600;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("时").append(minute).append("分").append(second).append("秒");
        } else {
            if (minute > 0) {
                sb.append(minute).append("分").append(second).append("秒");
            } else {
                sb.append(second).append("秒");
            }
        }
        return sb.toString();
    }
}
