/*
 * Converts the SKILLTYPES list from the intent into SkillTypeItem rows and shows them in a
 * four-column grid through SkillTypeAdapter. The adapter is also given this activity through
 * setActivity. Only the back button is handled here.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.skilluser.view.SkillTypeAdapter;
import com.bratetix.commonapp.module.skilluser.view.SkillTypeItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

/**
 * Every skill type (SKILLTYPES) in a grid; a type opens the users offering it.
 */
public class SkillTypesMoreActivity extends BaseTitleActivity {
    private ArrayList<SkillEditItem> skills;
    private MyRecyclerView recyclerView;

    @Override
    @SuppressWarnings("unchecked")
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // This is an unchecked cast: the extra is taken to be an ArrayList of SkillEditItem. A
        // missing extra leaves skills null.
        skills = (ArrayList<SkillEditItem>) intent.getSerializableExtra("SKILLTYPES");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill_types_more);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ArrayList<SkillTypeItem> items = new ArrayList<>();
        // A null list gives an empty grid rather than a crash in the loop.
        if (skills != null) {
            for (SkillEditItem skill : skills) {
                items.add(new SkillTypeItem(skill));
            }
        }
        SkillTypeAdapter adapter = new SkillTypeAdapter(this, items);
        adapter.setActivity(this);
        // With four columns, for example, 10 types fill two full rows plus a third row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
