/*
 * Loads the gifts of the user named by USERID through GiftManager. When a matching
 * UserGiftPhotoData arrives on the default EventBus, the result fills a four-column grid. The
 * adapter is bound to the gifts list field, which is refilled in place, so notifyDataSetChanged is
 * enough to show new data. The page registers before super.onCreate and unregisters before
 * super.onDestroy.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.user.activity.usergift.UserGiftAdapter;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

/**
 * Every gift the user USERID received, with how many.
 */
public class UserGiftListActivity extends BaseTitleActivity {
    private String userId;
    private MyRecyclerView recyclerView;
    /**
     * This final list is shared with the adapter. It must be cleared and refilled, never replaced,
     * or the adapter would keep showing the old list.
     */
    private final ArrayList<Gift> gifts = new ArrayList<>();
    private UserGiftAdapter adapter;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        userId = intent.getStringExtra("USERID");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_gift_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new UserGiftAdapter(this, gifts);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A new GiftManager is made for each load, and the result comes back as an event rather
        // than a return value.
        new GiftManager(getApplication()).loadMyGifts(userId);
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
    public void onGiftsResult(UserGiftPhotoData data) {
        // Every subscriber on the bus receives each result, so results for other users are
        // dropped. A missing USERID drops all of them.
        if (userId == null || !userId.equals(data.userid)) {
            return;
        }
        gifts.clear();
        // A null gift list clears the grid rather than keeping stale entries.
        if (data.gifts != null) {
            gifts.addAll(data.gifts);
        }
        adapter.notifyDataSetChanged();
    }
}
