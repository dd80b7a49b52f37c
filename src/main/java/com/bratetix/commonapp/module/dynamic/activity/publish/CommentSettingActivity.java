/*
 * Lists three comment settings. Tapping one returns a CommentSettingData with RESULT_OK under the
 * extra "COMMENTSETTING", with the row's index as type and its label as typename, then finishes.
 * Back only finishes, so the caller gets no data in that case.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Chooses who may comment on a new post; the choice goes back as COMMENTSETTING.
 */
public class CommentSettingActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private String[] names;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_setting);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order here fixes the type values 0, 1 and 2, so reordering the strings changes what
        // each setting sends.
        names = new String[]{getString(R.string.publish_comment_all), getString(R.string.publish_comment_pass), getString(R.string.publish_comment_none)};
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        // Does not call super.onClick, so only the back view is handled here.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The row position is the setting's type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentSettingData data = new CommentSettingData();
        data.type = position;
        // names is filled in initData before the adapter exists, so every row position has a
        // label.
        data.typename = names[position];
        Intent intent = new Intent();
        intent.putExtra("COMMENTSETTING", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
