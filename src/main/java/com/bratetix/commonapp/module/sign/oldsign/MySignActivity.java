/*
 * Shows today's sign-in card and a month calendar that marks signed days, and a switch button
 * toggles between them. On creation the activity registers with the default EventBus and fills the
 * header with today's weekday, month and day. It then builds the calendar grid for the current
 * month and requests the sign records. The status text sends a sign-in request only while
 * signedToday is false. SignData events delivered on the main thread refresh the texts and redraw
 * the calendar, matching sign timestamps to cells by formatted day.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySignActivity extends BaseTitleActivity {

    /**
     * viewMode starts at VIEW_SIGN, and the single toggleView call in afterOnCreate flips it, so
     * the sign layout is the one visible first.
     */
    private static final int VIEW_CALENDAR = 0;
    private static final int VIEW_SIGN = 1;
    // 基本UI元素
    private ImageView backButton;
    private ImageView switchButton;
    private TextView yearMonthText;
    private TextView dateText;
    private TextView weekText;
    private TextView tipText;
    private TextView statusText;

    // 日历相关元素
    private MyRecyclerView calendarView;
    private LinearLayout calendarLayout;
    private RelativeLayout signLayout;

    // 数据变量
    private String year;
    private String month;
    private int viewMode = VIEW_SIGN;

    private ArrayList<Long> calendarDates;
    /**
     * Sign timestamps in seconds, multiplied by 1000 before formatting. Like signInListResponse
     * and signData, it is package-private so other classes in this package can reach it.
     */
    ArrayList<Long> signedDates;
    private CalendarAdapter calendarAdapter;
    /**
     * Indexed by numeric month minus one, so month "4" selects "Apr".
     */
    private String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Only checkSignedToday sets this to true, and nothing here resets it. It gates the sign-in
     * request and chooses the status text.
     */
    private boolean signedToday = false;

    SignInListResponse signInListResponse;

    SignData signData = new SignData();

    /**
     * 初始化视图组件
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        statusText = findViewById(R.id.tv_status);
        dateText = findViewById(R.id.tv_date);
        weekText = findViewById(R.id.tv_week);
        yearMonthText = findViewById(R.id.tv_ym);
        tipText = findViewById(R.id.tv_tip);
        switchButton = findViewById(R.id.iv_switch);
        // 获取签到和日历相关视图
        signLayout = findViewById(R.id.signRL);
        calendarLayout = findViewById(R.id.calendarLL);
        calendarView = findViewById(R.id.rv_calendar);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mysign);
    }

    /**
     * 初始化事件监听器
     */
    @Override
    protected void initViewListener(Bundle savedInstanceState) {
        super.initViewListener(savedInstanceState);
        backButton.setOnClickListener(this);
        statusText.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.tv_status) {
            if (!signedToday) { //未签到
                requestSignIn();
            }
        } else if (vid == R.id.iv_switch) {
            toggleView();
        }
    }

    /**
     * 请求签到接口
     */
    private void requestSignIn() {
        // The request carries no parameters, and the reply goes to a SignInCallback that is given
        // this activity.
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/signin?", null, new SignInCallback(this));

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // The first call flips the initial VIEW_SIGN to VIEW_CALENDAR, which shows the sign layout
        // and the calendar switch icon.
        toggleView();
        // 初始化日期信息
        String weekDay = getWeekName(DateUtil.getDayInWeek(DateUtil.getCurrentMS()));
        weekText.setText(weekDay);

        year = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy");
        // The month has no leading zero. It is used both as an array index and inside the date
        // strings built by the calendar helpers.
        month = DateUtil.formatDate(DateUtil.getCurrentMS(), "M");
        yearMonthText.setText(monthNames[Integer.parseInt(month) - 1] + "." + year);

        dateText.setText(DateUtil.formatDate(DateUtil.getCurrentMS(), "dd"));

        // 初始化日历数据
        initCalendar();


        // 请求签到记录
        requestSignRecords();
    }

    /**
     * 判断今天是否已签到
     */
    final void checkSignedToday() {
        String today = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy-MM-dd");

        // Returns without change when signedDates is null or empty, leaving signedToday as it was.
        if (signedDates != null) {
            if (signedDates.size() == 0) {
                return;
            }
        } else {
            return;
        }
        for (Long item : signedDates) {
            // Entries are seconds, hence the * 1000. Matching is by calendar day, so any time
            // within today counts.
            String tmpDate = DateUtil.formatDate(item * 1000, "yyyy-MM-dd");
            if (tmpDate.equals(today)) {
                signedToday = true;
                break;
            }
        }
    }

    /**
     * 获取当月第一天是星期几
     */
    private int getFirstWeekday() {
        // Returns a Calendar weekday constant, with Sunday as 1 and Saturday as 7.
        return DateUtil.getDayInWeek(year + "-" + month + "-01", "yyyy-MM-dd");
    }

    /**
     * 获取当月天数
     */
    private int getDaysInMonth() {

        String oneDay = year + "-" + month + "-01";
        // The first of the month moved forward one month and back one day is the month's last day,
        // whose day number is the count. For month 4 that is the first of month 5 minus a day, the
        // 30th, giving 30.
        return Integer.parseInt(DateUtil.formatDate(DateUtil.getDateOff(
                DateUtil.getDateOff(oneDay, Calendar.MONTH, 1, "yyyy-MM-dd"), Calendar.DAY_OF_MONTH, -1), "d"));

    }


    /**
     * Maps a Calendar weekday constant to its localized name. Any value outside SUNDAY to SATURDAY
     * falls back to the Sunday string.
     */
    public String getWeekName(int week) {
        switch (week) {
            case Calendar.SUNDAY:
                return getResources().getString(R.string.Sign_txt_8);
            case Calendar.MONDAY:
                return getResources().getString(R.string.Sign_txt_2);
            case Calendar.TUESDAY:
                return getResources().getString(R.string.Sign_txt_3);
            case Calendar.WEDNESDAY:
                return getResources().getString(R.string.Sign_txt_4);
            case Calendar.THURSDAY:
                return getResources().getString(R.string.Sign_txt_5);
            case Calendar.FRIDAY:
                return getResources().getString(R.string.Sign_txt_6);
            case Calendar.SATURDAY:
                return getResources().getString(R.string.Sign_txt_7);
        }
        return getResources().getString(R.string.Sign_txt_8);
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        // Replaces signedDates with an empty list, so records must be filled in after this call.
        // In afterOnCreate, requestSignRecords is issued only afterwards.
        signedDates = new ArrayList<>();
        calendarDates = new ArrayList<>();

        // 填充日历日期
        int firstWeekday = getFirstWeekday();
        // Pads with null cells so that day 1 lands in its weekday column of a Sunday-first week. A
        // month starting on Wednesday (4) gets 3 blanks; one starting on Sunday (1) gets none.
        for (int i = firstWeekday - 1; i > 0; i--) {
            calendarDates.add(null);
        }

        int daysInMonth = getDaysInMonth();
        for (int i = 1; i <= daysInMonth; i++) {
            // After the padding, one cell is added per day, from 1 through daysInMonth.
            calendarDates.add(DateUtil.formatDate(year + "-" + month + "-" + i, "yyyy-MM-d"));
        }

        // 初始化日历适配器
        calendarAdapter = new CalendarAdapter(this, calendarDates);
        // Seven columns, one per weekday, matching the padding above.
        calendarView.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 7));
        calendarView.setAdapter(calendarAdapter);

    }

    /**
     * 请求签到记录
     */
    private void requestSignRecords() {

        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/see-signin?", null, new SignRecordsCallback(this));

    }

    /**
     * 切换签到视图和日历视图
     */
    private void toggleView() {
        // Each call swaps which of the two layouts is visible and changes the switch icon.
        // INVISIBLE keeps the hidden layout's space reserved.
        if (viewMode == VIEW_CALENDAR) {
            viewMode = VIEW_SIGN;
            signLayout.setVisibility(View.INVISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            switchButton.setImageResource(R.drawable.sign_img);
        } else {
            viewMode = VIEW_CALENDAR;
            signLayout.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.INVISIBLE);
            switchButton.setImageResource(R.drawable.sign_calendar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events are received
        // from before the base class's creation steps until the activity is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignChange(SignData data) { //签到成功
        // The texts are refreshed only once signInListResponse has been set; otherwise only the
        // calendar is redrawn.
        if (signInListResponse != null) {
            tipText.setText(signInListResponse.message);
            String date = DateUtil.formatDate(DateUtil.getCurrentMS(), "dd");
            dateText.setText(date + "");

            // Uses signedToday as it stands; this method does not recompute it from signedDates.
            if (signedToday) {
                statusText.setText(getResources().getString(R.string.Sign_txt_9));
            } else {
                statusText.setText(getResources().getString(R.string.Sign_txt_1));
            }
        }

        // Null until initCalendar has run.
        if (calendarAdapter != null) {
            calendarAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reuses a caller's intent, keeping its extras and flags, and only retargets it to this
     * activity. Passing null creates a plain intent.
     */
    public static void start(Context c, Intent i) {
        if (i == null) {
            i = new Intent(c, MySignActivity.class);
        } else {
            i.setClass(c, MySignActivity.class);
        }
        c.startActivity(i);
    }

    /**
     * 日历适配器
     */
    private class CalendarAdapter extends BaseRecyclerAdapter<DateViewHolder, Long> {

        public CalendarAdapter(Context context, ArrayList<Long> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, parent, false);
            return view;
        }

        @Override
        protected DateViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new DateViewHolder(v);
        }

        @Override
        protected void afterBindViewHolder(DateViewHolder holder, int position) {

            // Cell size is based on the screen width minus 30dp. With 1050px left, cells are 150
            // wide and 116 high, and the date square is 95 on each side.
            int w = DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(30, getContext());
            holder.itemView.getLayoutParams().width = w / 7;
            holder.itemView.getLayoutParams().height = w / 9;
            holder.dateText.getLayoutParams().width = w / 11;
            holder.dateText.getLayoutParams().height = w / 11;

            // A null item marks a leading padding cell.
            Long d = getItem(position);
            if (d != null) {
                // The cell value is formatted as is, without the * 1000 applied to signedDates
                // entries.
                String tmpDate = DateUtil.formatDate(d, "d");
                holder.dateText.setText(tmpDate);
                boolean isSig = false;
                // Scans all signed days for every bound cell, and the selected state marks a
                // signed day.
                for (Long item : signedDates) {
                    tmpDate = DateUtil.formatDate(item * 1000, "yyyy-MM-dd");
                    if (tmpDate.equals(DateUtil.formatDate(d, "yyyy-MM-dd"))) {
                        isSig = true;
                        break;
                    }
                }

                if (isSig) {
                    holder.dateText.setSelected(true);
                } else {
                    holder.dateText.setSelected(false);
                }
            } else {
                // Padding cells are cleared because holders are recycled and may still carry an
                // earlier day's text and selection.
                holder.dateText.setText("");
                holder.dateText.setSelected(false);
            }

        }
    }

    /**
     * 日期视图持有者
     */
    private class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }

    }
}
