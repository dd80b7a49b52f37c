/*
 * Builds an ordered list of the user's skill items for a SkillEditAdapter. SkillPresenter loads
 * the skill types each time the page resumes, and the result arrives on the main thread as a
 * SkillTypesData event. The handler rebuilds, in place, the one items list the adapter was given
 * and then notifies it, so the adapter never needs a new list. The page stays on the event bus
 * from onCreate to onDestroy, which covers every resume.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.module.user.skill.mineedit.SkillEditAdapter;
import com.bratetix.commonapp.module.user.skill.mineedit.SkillTypesData;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.StringUtil;

/**
 * The signed-in user's skills: those passed first (set their price), then the others (apply for
 * them). With none, one blank row says so.
 */
public class MySkillListActivity extends BaseTitleActivity {
    private String title;
    private MyRecyclerView recyclerView;
    /**
     * Final and shared with the adapter: it is cleared and refilled but never replaced, so the
     * adapter always reads the current contents.
     */
    private final ArrayList<SkillEditItem> items = new ArrayList<>();
    private SkillEditAdapter adapter;
    private SkillPresenter presenter;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_skill_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // With no title extra, the layout's own title text stays.
        if (!StringUtil.isEmptyOrNull(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        adapter = new SkillEditAdapter(this, items);
        adapter.setActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // The presenter is created once and reused; the load repeats on every resume, so coming
        // back to this page reloads the list.
        if (presenter == null) {
            presenter = new SkillPresenter(getApplication());
        }
        presenter.loadSkillTypes(this);
    }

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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillTypes(SkillTypesData data) {
        // Cleared first so that repeated loads, one per resume, do not pile up duplicate rows.
        items.clear();
        if (data.list != null) {
            // Two passes keep the incoming order within each group. For example, items A, B, C, D
            // with pass 0, 1, 0, 1 come out as B, D, A, C.
            for (SkillEditItem item : data.list) {
                if ("1".equals(item.pass)) {
                    items.add(item);
                }
            }
            for (SkillEditItem item : data.list) {
                // Any value other than exactly "1", null included, counts as not passed.
                if (!"1".equals(item.pass)) {
                    items.add(item);
                }
            }
        }
        // A null list, an empty one, or one that yields no rows leaves items empty; one
        // placeholder marked isEmpty is then added so the adapter still has a row to show.
        if (items.isEmpty()) {
            SkillEditItem empty = new SkillEditItem();
            empty.isEmpty = true;
            items.add(empty);
        }
        // A full refresh is used because every row may have changed.
        adapter.notifyDataSetChanged();
    }
}
