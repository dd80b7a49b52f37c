/*
 * Shows the user's live time for today and in total, and links to the history screen. loadData
 * shows a wait indicator and sends two requests, one for today's total and one for the all-time
 * total, each with its own callback. Both numbers are drawn together in onTimeChage from one
 * LiveTimeData event taken from the EventBus: time1 goes to the today view and time2 to the
 * history view. An optional title comes from the intent's "TITLE" extra.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiveTimeActivity extends BaseTitleActivity {

	private ImageView backView;
	private TextView todayTimeView;
	private TextView historyTimeView;
	private LinearLayout historyLayout;

	LiveTimeData liveTimeData = new LiveTimeData();
	/**
	 * Set by readIntent from "TITLE"; initViews shows it only when it is non-empty, and otherwise
	 * the layout's own title stays.
	 */
	private String title;
	private TextView titleView;

	@Override
	protected void findViews(Bundle savedInstanceState) {
		backView = (ImageView) findViewById(R.id.iv_back);
		todayTimeView = (TextView) findViewById(R.id.tv_today_time);
		historyTimeView = (TextView) findViewById(R.id.tv_history_time);
		historyLayout = (LinearLayout) findViewById(R.id.lv_history_time);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		showWaitProgress();
		requestTimeData();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		if (!StringUtil.isEmptyOrNull(title))
			titleView.setText(title);
			
	}

	@Override
	protected void setContentLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mylivetime);
	}

	@Override
	protected void setListeners(Bundle savedInstanceState) {
		super.setListeners(savedInstanceState);
		backView.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.lv_history_time:
			// Opens the history screen through the router by its key, with no extras.
			PageRouter.getActivity("LIVEHISTORYACTIVITY").start(this,
					null);
			break;
		}
	}

	private void requestTimeData() {
		// Both requests go out back to back with no parameters, each to its own callback.
		HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/total_time_today?", null, new TotalTimeTodayCallback(this));
		HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/live_time_all?",null, new LiveTimeAllCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering before super.onCreate puts the subscriber in place before the base class's
		// setup runs.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTimeChage(LiveTimeData data) {
		// Both views are set from the one event, so it has to carry both values; a zero formats as
		// "0秒".
		todayTimeView.setText(formatDuration(data.time1));
		historyTimeView.setText(formatDuration(data.time2));
	}

	/**
	 * 格式化选取功能的时间 小时 分钟 秒
	 * 没有小时 则不显示
	 * 没有 分钟 则不显示
	 */
	private String formatDuration(long seconds) {
		// This is the same split as on the history screen: 90 seconds gives minute 1 and second
		// 30, so "1分30秒".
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

	@Override
	protected void readIntent(Intent intent) {
		super.readIntent(intent);
		title = intent.getStringExtra("TITLE");
	}

	public static void start(Context context, Intent intent) {
		// A passed intent keeps its extras, such as "TITLE", and is only pointed at this class;
		// null builds an empty one.
		if (intent == null) {
			intent = new Intent(context, MyLiveTimeActivity.class);
		} else {
			intent.setClass(context, MyLiveTimeActivity.class);
		}
		context.startActivity(intent);
	}
}
