/*
 * Lists the help questions by title and opens the chosen one in the web page; back closes the page
 * and submit opens feedback. initData asks QuestionListManager to load the list, and the result
 * arrives on the main thread as a QuestionListData event. That event replaces the questions field
 * and rebuilds the adapter from it. Registering before super.onCreate puts the subscriber on the
 * bus before anything the base onCreate sets off, and onDestroy takes it off again.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.help.QuestionListData;
import com.bratetix.commonapp.module.setting.help.QuestionListManager;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.router.PageRouter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Help: the common questions (each opens its page) and the way to send feedback.
 */
public class HelpActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Holds the list the rows were built from, so a row position indexes it directly; it stays
     * empty until the event arrives.
     */
    private ArrayList<QuestionItem> questions = new ArrayList<>();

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
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new QuestionListManager(getApplication()).loadQuestionList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            PageRouter.getActivity("FEEDBACKACTIVITY").launch(this, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionList(QuestionListData data) {
        // A null list becomes an empty one, so the loop below and later lookups never see null,
        // and the field matches the rows one to one.
        questions = data.list == null ? new ArrayList<QuestionItem>() : data.list;
        ArrayList<String> titles = new ArrayList<>();
        for (QuestionItem item : questions) {
            titles.add(item.title);
        }
        // A fresh adapter is built on each event; the rows show only the titles, in the same order
        // as questions.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into questions because the adapter was built from it in
        // order; for example, row 2 is questions.get(2).
        QuestionItem item = questions.get(position);
        Intent intent = new Intent();
        // The intent carries only the URL and TITLE extras; the page it opens is picked by the
        // router key WEBACTIVITY.
        intent.putExtra("URL", item.url);
        intent.putExtra("TITLE", item.title);
        PageRouter.getActivity("WEBACTIVITY").launch(this, intent);
    }
}
