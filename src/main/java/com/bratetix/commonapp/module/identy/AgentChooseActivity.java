/*
 * A searchable agent picker: it loads every agent from the server, shows them in a RecyclerView,
 * and returns the tapped agent's userid and nickname to the caller as the activity result.
 * allAgents holds the full list and filteredAgents holds what is shown; refreshAgentList and
 * filterAgents rebuild filteredAgents and post the shared listData event, and onListDataChange
 * then redraws on the main thread. The EventBus subscription lives from onCreate to onDestroy. Row
 * listeners are cached per userid and dropped on destroy.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentChooseActivity extends BaseTitleActivity {

    /**
     * One event object is posted again on every change. It carries no data: the subscriber reads
     * filteredAgents directly.
     */
    AgentListData listData = new AgentListData();
    ArrayList<Agent> allAgents; // 存储所有代理
    /**
     * filteredAgents is the same list object handed to the adapter, so it is always cleared and
     * refilled in place and never reassigned.
     */
    ArrayList<Agent> filteredAgents; // 存储过滤后的代理

    private ImageView backButton;
    private MyRecyclerView agentList;
    /**
     * One flag for the whole list: it picks the layout, view type and binding of every row at
     * once, never row by row.
     */
    private boolean hasData = true;
    private AgentListAdapter adapter;
    EditText searchEdit; // 搜索框
    /**
     * Created on first use and keyed by userid, so each agent id gets one listener that is reused
     * across rebinds.
     */
    private HashMap<String, AgentClickListener> clickListeners;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        agentList = findViewById(R.id.rv_agents);
        searchEdit = findViewById(R.id.et_search); // 初始化搜索框
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(this.getApplication());
        // The search hint is a format string with the user-number label from the text cache filled
        // in.
        searchEdit.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), txtCache.usernumber_name));
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agentchoose);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        // The watcher is given this activity, so it can reach the package-visible refresh and
        // filter methods.
        searchEdit.addTextChangedListener(new AgentNameWatcher(this)); // 为搜索框添加监听器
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
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscription already exists while the base
        // class runs its own creation steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        clearListenerCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(AgentListData event) {
        if (filteredAgents != null && filteredAgents.size() != 0) {
            hasData = true;
        } else {
            hasData = false;
            // a single null entry is shown as the empty placeholder
            filteredAgents.add(null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The lists and the adapter must exist before the request starts, so that the result has
        // somewhere to land.
        initAgentList();
        showWaitProgress();
        loadAgents();
    }

    final void clearListenerCache() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    private void loadAgents() {
        String listUrl = ApiUrls.WEB_HOST + "ajax/get_all_agent.php?";
        HttpHelper.getInstance(this.getApplication()).request(listUrl, null, new AgentLoadCallback(this));
    }

    final void refreshAgentList() {
        // Shows every loaded agent again, for example once the search text has been cleared.
        filteredAgents.clear();
        filteredAgents.addAll(allAgents);
        EventBus.getDefault().post(listData);
    }

    /**
     * Nicknames are matched without regard to case, but user numbers are matched exactly: "ab"
     * matches the nickname "Abby", and "07" matches the number "1073". An empty query matches
     * every non-null agent.
     */
    final void filterAgents(String query) {
        filteredAgents.clear();
        for (Agent item : allAgents) {
            if (item != null && (item.nickname.toLowerCase().contains(query.toLowerCase()) || item.usernumber.contains(query))) {
                filteredAgents.add(item); // 添加到过滤后的列表
            }
        }
        EventBus.getDefault().post(listData);
    }

    private void initAgentList() {
        allAgents = new ArrayList<>();
        filteredAgents = new ArrayList<>();
        this.adapter = new AgentListAdapter(this, filteredAgents);
        agentList.setLayoutManager(new LinearLayoutManager(this));
        agentList.setAdapter(this.adapter);
    }

    private class AgentListAdapter extends BaseRecyclerAdapter<AgentViewHolder, Agent> {

        public AgentListAdapter(Context context, ArrayList<Agent> arrayList) {
            super(context, arrayList);
        }

        /**
         * In placeholder mode the single null row is stretched to the RecyclerView's current size,
         * so the empty layout fills the screen.
         */
        @Override
        protected void afterBindViewHolder(AgentViewHolder viewHolder, int position) {
            if (hasData) {
                Agent item = getItem(position);
                if (item != null) {
                    viewHolder.nameView.setText(item.nickname + "(" + item.usernumber + ")");
                    viewHolder.itemView.setOnClickListener(getClickListener(item.userid, item));
                }
            } else {
                viewHolder.itemView.getLayoutParams().height = agentList.getHeight();
                viewHolder.itemView.getLayoutParams().width = agentList.getWidth();
            }
        }

        @Override
        protected AgentViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AgentViewHolder(itemView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from hasData, not from viewType. The two stay in step only
            // because getItemViewType also reads hasData.
            if (hasData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_agent_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types stop a holder inflated from one layout from being recycled for
            // the other.
            if (hasData) {
                return 0;
            }
            return 1;
        }
    }

    private class AgentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AgentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_agent);
        }
    }

    /**
     * A listener keeps the first Agent it was built with, so a later Agent object with the same
     * userid still returns that first object's fields.
     */
    private AgentClickListener getClickListener(String id, Agent agent) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        AgentClickListener listener = clickListeners.get(id);
        if (listener == null) {
            listener = new AgentClickListener(agent);
            clickListeners.put(id, listener);
        }
        return listener;
    }

    private class AgentClickListener implements View.OnClickListener {

        private Agent agent;

        public AgentClickListener(Agent agent) {
            this.agent = agent;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("CODE", agent.userid);
            intent.putExtra("NAME", agent.nickname);
            // -1 is the value of Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }
    }
}
