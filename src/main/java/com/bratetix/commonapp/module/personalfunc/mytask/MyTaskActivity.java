/*
 * Shows the user's task list and turns each row's button into the action that the task's status
 * and id call for. setupList creates an empty list and the adapter around it, and loadTasks sends
 * the list request. Each bound row gets a TaskClickListener that opens the profile page, posts a
 * live event, starts sharing or requests the reward. The activity stays registered on the default
 * EventBus from onCreate to onDestroy, and any TaskData event rebinds every row.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskActivity extends BaseTitleActivity {

    TaskData taskData = new TaskData();
    private MyRecyclerView taskList;
    private ImageView backView;

    /**
     * Created empty in setupList and passed to the adapter.
     */
    ArrayList<Task> tasks;
    private TaskAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        taskList = (MyRecyclerView) findViewById(R.id.rv_tasks);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytask);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is already in place for any
        // setup the base class runs there; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearClickListeners();
        super.onDestroy();
    }


    /**
     * Runs on the main thread because it touches the adapter. The event's contents are ignored and
     * every row is rebound from the current data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskData taskData) {
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // setupList must run first, because onTaskChange uses the adapter it creates.
        setupList();
        loadTasks();
    }

    private void setupList() {
        tasks = new ArrayList<>();
        adapter = new TaskAdapter(MyTaskActivity.this, tasks);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(adapter);
    }

    final void loadTasks() {
        // The wait indicator is shown before the request goes out. The list request sends no
        // parameters, and its response goes to TaskListCallback.
        showWaitProgress();
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/task/list?", null, new TaskListCallback(MyTaskActivity.this));
    }

    private void receiveReward(String id) {
        showWaitProgress();
        // The reward request carries only the task id; for example, id "103" gives a single id=103
        // parameter.
        RequestParam param = new HttpClient.ActionParam();
        param.add("id", id);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/task/ling?", param, new ReceiveTaskCallback(MyTaskActivity.this));
    }

    private void goToLive() {
        // Posts a TaskToLiveEvent built with 0, then closes this screen.
        EventBus.getDefault().post(new TaskToLiveEvent(0));
        finish();
    }

    private void shareTask(String id) {
        // The cached user supplies the room number, nickname and user id that go into the share
        // intent.
        UserCache u = UserCache.getInstance().getCache();

        Intent intent = new Intent();
        intent.putExtra("TASKID", id);
        intent.putExtra("MODE", 7);
        intent.putExtra("ROOMNUMBER", u.usernumber);
        intent.putExtra("NICKNAME", u.nickname);
        // For userid 42, the link is WEB_HOST followed by /iumobile/h5/reg.php?u=42&attr1=task.
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/reg.php?u=" + u.userid + "&attr1=task";
        intent.putExtra("URL", url);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
    }

    private class TaskAdapter extends BaseRecyclerAdapter<TaskViewHolder, Task> {

        public TaskAdapter(Context context, ArrayList<Task> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup v, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tasklist, v, false);
            return view;
        }

        @Override
        protected TaskViewHolder createViewHolder(ViewGroup v, View itemView, int viewType) {
            TaskViewHolder holder = new TaskViewHolder(itemView);
            return holder;
        }

        @Override
        protected void afterBindViewHolder(TaskViewHolder holder, int position) {
            // The name and button text come from the task itself; only the button's enabled state
            // depends on the status.
            Task task = (Task) getItem(position);
            holder.nameView.setText(task.name);
            holder.buttonView.setText(task.btntxt);
            switch (task.status) //0未完成，1完成未领取，2已领取
            {
                // Statuses 0 and 1 keep the button clickable and 2 disables it. Any other value
                // leaves the enabled state as it was.
                case "0":
                    holder.buttonView.setEnabled(true);

                    break;
                case "1":
                    holder.buttonView.setEnabled(true);
                    break;
                case "2":
                    holder.buttonView.setEnabled(false);
                    break;
            }
            // The listener is looked up by id, so later binds of the same id reuse the Task object
            // it was first built with.
            holder.buttonView.setOnClickListener(getClickListener(task.id, task));
        }
    }

    private HashMap<String, TaskClickListener> clickListeners;

    /**
     * Creates the map on the first call. It then returns the stored listener for the id, or builds
     * and stores one for that task.
     */
    private TaskClickListener getClickListener(String id, Task task) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        TaskClickListener listener = clickListeners.get(id);
        if (listener == null) {
            listener = new TaskClickListener(task);
            clickListeners.put(id, listener);
        }
        return listener;
    }

    /**
     * Does nothing if no row was ever bound, since the map only exists after the first
     * getClickListener call.
     */
    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView buttonView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_task);
            buttonView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    private class TaskClickListener implements View.OnClickListener {

        private Task task;

        public TaskClickListener(Task task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            // Status 0 starts the task's own action, 1 requests the reward and 2 does nothing.
            switch (task.status) //0未完成，1完成未领取，2已领取
            {
                case "0":
                    // Only ids 101 to 104 have an action; any other id with status 0 does nothing.
                    // Ids 103 and 104 both go to sharing with their own id.
                    if (task.id.equals("101"))//完善资料任务
                    {
                        PageRouter.getActivity("EDITINFOACTIVITY").start(MyTaskActivity.this, null);
                    } else if (task.id.equals("102"))
                    {
                        goToLive();
                    } else if (task.id.equals("103"))//分享
                    {
                        shareTask(task.id);
                    } else if (task.id.equals("104"))
                    {
                        shareTask(task.id);
                    }
                    break;
                case "1":
                    // The click only sends the request; the row's status here stays as it is.
                    receiveReward(task.id);
                    break;
                case "2":
                    break;
            }
        }
    }

}
