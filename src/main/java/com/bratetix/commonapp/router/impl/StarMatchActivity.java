/*
 * Shows the star sign names from a string array resource and posts the tapped row as a
 * StarResultData on the default EventBus, then closes. The list position doubles as the star id,
 * so the array's order must match the ids.
 */
package com.bratetix.commonapp.router.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.search.activity.star.StarResultData;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the star sign to search by; the first row clears the choice. Star ids run from 1
 * (Aries) to 12 (Pisces).
 */
public class StarMatchActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private String[] names;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        // This layout is reused because it provides the lv_list and iv_back views this page looks
        // up.
        setContentView(R.layout.activity_comment_setting);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        names = getResources().getStringArray(R.array.star_match_names);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StarResultData data = new StarResultData();
        // Row 0 is the clear row: it posts isChoosed false with no id or name.
        data.isChoosed = position > 0;
        if (data.isChoosed) {
            // For example, position 3 posts starId "3" and the name at index 3. Index 0 must
            // therefore be the clear entry for the ids 1 to 12 to line up.
            data.starId = String.valueOf(position);
            data.starName = names[position];
        }
        EventBus.getDefault().post(data);
        finish();
    }
}
