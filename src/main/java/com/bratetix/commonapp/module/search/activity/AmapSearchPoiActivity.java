/*
 * Lets the user type a place name and shows AMap input tips for it, limited to the city passed in
 * CITYNAME. Picking a tip returns its name as POINT with RESULT_OK. Each text change starts an
 * asynchronous tip query, and its answer refills the items list that the adapter shows. An emptied
 * box clears the list at once. The items list is shared with the adapter, so it is changed in
 * place and the adapter is notified after each change.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.recyclerview.LinearLayoutManager;
import lib.util.StringUtil;

/**
 * Looks up places by the typed words in the city CITYNAME; the chosen place goes back as POINT.
 */
public class AmapSearchPoiActivity extends BaseTitleActivity implements TextWatcher, Inputtips.InputtipsListener, SearchPoiAdapter.PoiClickListener {
    private EditText searchEdit;
    private MyRecyclerView listView;
    /**
     * Read from CITYNAME and passed unchanged as the city of every query; it stays null if the
     * extra is absent.
     */
    private String cityName;
    /**
     * Handed to the adapter as its data. It is cleared and refilled in place, and
     * notifyDataSetChanged follows each change.
     */
    private ArrayList<SearchPoiAdapter.PoiItem> items = new ArrayList<>();
    private SearchPoiAdapter adapter;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // readIntent fills cityName before any text can be typed, so every query gets it.
        cityName = intent.getStringExtra("CITYNAME");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_search_poi);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        searchEdit = (EditText) findViewById(R.id.et_search);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new SearchPoiAdapter(this, items);
        adapter.setListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The back button uses this activity's onClick, which only finishes.
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so a box holding only spaces counts as empty and clears the list without
        // a query.
        String text = s.toString().trim();
        if (StringUtil.isEmptyOrNull(text)) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // A new Inputtips is made for every change and none is cancelled here. Each answer clears
        // and refills the list, so whichever answer arrives last decides what is shown.
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(text, cityName));
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    /**
     * Code 1000 is a good answer; any other keeps the list as it was.
     */
    @Override
    public void onGetInputtips(List<Tip> tips, int code) {
        // A null tip list is handled like a bad code, leaving the shown items unchanged.
        if (code != 1000 || tips == null) {
            return;
        }
        // Tips are added in the order received and only each tip's name is kept. Two tips with the
        // same name therefore show as two equal rows.
        items.clear();
        for (Tip tip : tips) {
            SearchPoiAdapter.PoiItem item = new SearchPoiAdapter.PoiItem();
            item.text = tip.getName();
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiClick(SearchPoiAdapter.PoiItem item) {
        Intent intent = new Intent();
        // Only the tip's name is returned; no coordinates are sent back.
        intent.putExtra("POINT", item.text);
        // The result is set before finish so that the calling activity receives it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
