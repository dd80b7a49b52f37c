/*
 * Shows a collapsible daily-task panel for a live room. Tapping the title row either collapses the
 * list, or registers on the default EventBus and requests tasks for the room number and target
 * user. DayTaskRequestCallback fills taskItems and posts listData. onTaskListResult, on the main
 * thread, then shows the list and marks the panel expanded, or hides it when no tasks came back.
 * While the panel is expanded, onGiftSent, increaseFan and increasePk raise counts locally and
 * repost listData, so the adapter redraws without another request.
 */
package com.bratetix.commonapp.widget.view.task;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.task.DayTaskItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.SGGInfo;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DayTaskFloatView extends LinearLayout implements View.OnClickListener {
    private Activity activity;
    /**
     * Becomes true only when a non-empty result is shown, not when the request is sent; the local
     * counters and refresh do nothing until then.
     */
    private boolean expanded = false;
    /**
     * Tracks EventBus registration so register and unregister each run at most once per open,
     * however often toggles, failures and release call them.
     */
    private boolean registered = false;
    /**
     * The callback writes this list directly. Once the adapter exists, later responses clear and
     * refill this same list object, so the adapter keeps seeing current data.
     */
    ArrayList<DayTaskItem> taskItems;
    /**
     * Created lazily by the callback and reused as the event that triggers onTaskListResult; the
     * subscriber reads taskItems, not this event.
     */
    DayTaskListData listData;
    private String toUserId;
    private String roomNumber;
    private LinearLayout taskTitleLayout;
    private MyRecyclerView taskList;
    private ImageView statusIcon;
    private DayTaskAdapter adapter;

    public DayTaskFloatView(Context context) {
        super(context);
        initView();
    }

    private void toggleList() {
        // Without both ids no request can be built, so taps are ignored until setRoomInfo has
        // supplied them.
        if(StringUtil.isEmptyOrNull(this.toUserId) || StringUtil.isEmptyOrNull(this.roomNumber)) {
            return;
        }

        if(expanded) {
            // Unregistering first means a response still in flight posts to no subscriber and
            // cannot reopen the list.
            unregisterEventBus();
            statusIcon.setImageResource(R.drawable.daytask_icon_no);
            taskList.setVisibility(View.GONE);
            expanded = false;
        } else {
            // expanded stays false here and flips only in onTaskListResult, so a failed or empty
            // request leaves the panel closed.
            registerEventBus();
            requestTasks();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View parent = inflater.inflate(R.layout.layout_daytask, this, true);
        this.taskTitleLayout = parent.findViewById(R.id.tasktitleLL);
        this.statusIcon = parent.findViewById(R.id.iv_arrostatus);
        this.taskList = parent.findViewById(R.id.rv_task);
        // The list starts hidden; only onTaskListResult makes it visible.
        this.taskList.setVisibility(View.GONE);

        this.taskTitleLayout.setOnClickListener(this);
    }

    private void requestTasks() {
        RequestParam actionParam = new HttpClient.ActionParam();
        actionParam.add("roomnumber", this.roomNumber);
        actionParam.add("touserid", this.toUserId);
        // The callback is handed this view so it can write taskItems and listData, and unregister
        // it when the request fails.
        HttpHelper.getInstance(App.getApp()).get(ApiUrls.WEB_HOST + "v5/task/daily?", actionParam, new DayTaskRequestCallback(this));
    }

    private void registerEventBus() {
        if(!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
    }

    final void unregisterEventBus() {
        if(registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    public void release() {
        unregisterEventBus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tasktitleLL) {
            toggleList();
        }
    }

    /**
     * Runs on the main thread whichever thread posted, so views can be touched here. The event
     * argument is ignored: an empty or null taskItems collapses the panel, anything else opens it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskListResult(DayTaskListData response) {
        if(ListUtil.isEmptyOrNull(this.taskItems)) {
            this.taskList.setVisibility(View.GONE);
            this.expanded = false;
            this.statusIcon.setImageResource(R.drawable.daytask_icon_no);
        } else {
            this.expanded = true;
            this.statusIcon.setImageResource(R.drawable.daytask_icon_on);
            this.taskList.setVisibility(View.VISIBLE);
            // The adapter is built once, on the first non-empty result, with the activity from
            // setActivity, so setActivity must come first. Later results only notify, because
            // taskItems stays the same list object.
            if(this.adapter == null) {
                this.adapter = new DayTaskAdapter(this.activity, this.taskItems);
                this.taskList.setLayoutManager(new AutoMeasureLinearLayoutManager(this.activity));
                this.taskList.setAdapter(this.adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRoomInfo(String roomNumber, String toUserId) {
        this.roomNumber = roomNumber;
        this.toUserId = toUserId;
    }

    /**
     * Acts only while the list is open. Each gift task whose giftid equals the sent gift's id gets
     * the sent count added, and listData is posted once per match; for example, num "3" plus a
     * count of "2" gives "5". A non-numeric num or count, or a null gift id, throws and that item
     * is skipped silently.
     */
    public void onGiftSent(SGGInfo sgg) {
        if(ListUtil.isEmptyOrNull(this.taskItems)) {
            return;
        } else {
            if(!this.expanded) {
                return;
            } else if(sgg == null) {
                return;
            } else {
                for (DayTaskItem item : this.taskItems) {
                    if("gift".equals(item.type)) {
                        try {
                            if(sgg.getGiftid().equals(item.giftid)) {
                                int incremental = Integer.valueOf(item.num);
                                incremental += Integer.valueOf(sgg.getGiftcount());
                                item.num = String.valueOf(incremental);
                                EventBus.getDefault().post(this.listData);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            }
        }
    }

    /**
     * Adds one to the first fan task only, e.g. "4" becomes "5". If that num is not a number, the
     * exception is swallowed and the loop still stops at that item.
     */
    public void increaseFan() {
        if(ListUtil.isEmptyOrNull(this.taskItems)) {
            return;
        } else {
            if(!this.expanded) {
                return;
            } else {
                for (DayTaskItem item : this.taskItems) {
                    if("fan".equals(item.type)) {
                        try {
                            int incremental = Integer.valueOf(item.num);

                            ++incremental;
                            item.num = String.valueOf(incremental);
                            EventBus.getDefault().post(this.listData);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Same as increaseFan, but for the first pk task.
     */
    public void increasePk() {
        if(ListUtil.isEmptyOrNull(this.taskItems)) {
            return;
        } else {
            if(!this.expanded) {
                return;
            } else {
                for (DayTaskItem item : this.taskItems) {
                    if("pk".equals(item.type)) {
                        try {
                            int incremental = Integer.valueOf(item.num);
                            ++incremental;
                            item.num = String.valueOf(incremental);
                            EventBus.getDefault().post(this.listData);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }

            }
        }
    }

    public DayTaskFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public DayTaskFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public DayTaskFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }

    /**
     * Holds the icon, text and progress views of one task row.
     */
    private class DayTaskViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView content;
        public ProgressBar progress;

        public DayTaskViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_taskicon);
            this.content = itemView.findViewById(R.id.tv_taskcontent);
            this.progress = itemView.findViewById(R.id.pr_task);
        }
    }

    /**
     * Built over the view's own taskItems list, so the count changes made above show up on
     * notifyDataSetChanged.
     */
    private class DayTaskAdapter extends BaseRecyclerAdapter<DayTaskFloatView.DayTaskViewHolder, DayTaskItem> {
        public DayTaskAdapter(Context context, ArrayList<DayTaskItem> dataList) {
            super(context, dataList);
        }

        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_daytask, parent, false);
        }

        protected DayTaskFloatView.DayTaskViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            // DayTaskViewHolder is an inner class, so it is created through the enclosing view
            // instance.
            return DayTaskFloatView.this.new DayTaskViewHolder(view);
        }

        protected void afterBindViewHolder(DayTaskFloatView.DayTaskViewHolder holder, int position) {
            DayTaskItem item = (DayTaskItem)this.getItem(position);
            // An unparsable or null num or max falls back to 0, so a row with bad data shows an
            // empty bar.
            int num = 0;
            int max = 0;

            try {
                num = Integer.valueOf(item.num);
            } catch (Exception e) {
            }

            try {
                max = Integer.valueOf(item.max);
            } catch (Exception e) {
            }

            // Clamps the shown count to the target: num "7" with max "5" draws a full bar and
            // prints 5.
            if (num > max) {
                num = max;
            }

            holder.progress.setMax(max);
            holder.progress.setProgress(num);
            if ("gift".equals(item.type)) {
                if (StringUtil.isEmptyOrNull(item.icon)) {
                    holder.icon.setImageResource(R.drawable.icon_task_gift);
                } else {
                    ImageLoader.loadImage(this.getContext(), holder.icon, item.icon);
                }

                // The gift text takes the clamped count, the raw max string and the gift name; the
                // fan and pk texts take only count and max.
                holder.content.setText(String.format(this.getContext().getResources().getString(R.string.daytask_item_txt_gift), String.valueOf(num), item.max, item.name));
            } else if ("fan".equals(item.type)) {
                holder.icon.setImageResource(R.drawable.icon_task_fan);
                holder.content.setText(String.format(this.getContext().getResources().getString(R.string.daytask_item_txt_fans), String.valueOf(num), item.max));
            } else if ("pk".equals(item.type)) {
                holder.icon.setImageResource(R.drawable.icon_task_pk);
                holder.content.setText(String.format(this.getContext().getResources().getString(R.string.daytask_item_txt_pk), String.valueOf(num), item.max));
            } else if ("product".equals(item.type)) {
                holder.icon.setImageResource(R.drawable.icon_task_product);
                // Product rows print the raw num string rather than the clamped count, though
                // their bar is still clamped.
                holder.content.setText(String.format(this.getContext().getResources().getString(R.string.daytask_item_txt_product), item.num, item.max));
            }

        }
    }

    /**
     * Asks the server again for the open list; a collapsed panel loads when it is next opened.
     */
    public void refresh() {
        // Does not register on the EventBus itself; it relies on the registration made when the
        // panel was opened.
        if (expanded) {
            requestTasks();
        }
    }
}
