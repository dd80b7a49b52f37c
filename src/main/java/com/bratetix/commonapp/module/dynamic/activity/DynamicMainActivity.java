/*
 * Hosts the feed page. It inflates the layout, wires up whichever of the two bottom bars the
 * layout holds, shows a NormalFragment in the frame, and forwards resume, pause and stop to a
 * DynamicExtraMainListener. Each resume refreshes the unread count and the newest times, using a
 * DynamicListLoader made on first use. EventBus subscriptions update the bottom bars' unread
 * marks. setContentLayout, findViews, initViews and initListeners must run in that order, since
 * each uses what the one before it set.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.activity.extra.DynamicExtraCallbacks;
import com.bratetix.commonapp.module.dynamic.feed.NormalFragment;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.dynamic.YxtNewDynamicEvent;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.helper.FragmentSwitcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main page B: the feed of the newest posts under the main bottom bar, with a publish button.
 * Its lifecycle goes to the feed through DynamicExtraMainListener.
 */
public class DynamicMainActivity extends BaseMainNoTitleActivity {
    /**
     * Either bottom bar may be absent from the layout, so every use below checks for null.
     */
    private MainBottomView bottomView;
    private MainBottomView_B bottomViewB;
    private View publishView;
    View popBgView;
    NormalFragment normalChangeFragment;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Built in initViews; onClick, resume, pause and stop use it without a null check, so it must
     * exist by then.
     */
    private DynamicExtraCallbacks.DynamicExtraBaseListener pageListener;
    /**
     * Made on the first resume and kept, so later resumes only repeat the request.
     */
    private DynamicListLoader dynamicLoader;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_main);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        bottomViewB = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        publishView = findViewById(R.id.iv_publish);
        popBgView = findViewById(R.id.v_pop_bg);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (bottomView != null) {
            bottomView.init(getApplication(), this);
            bottomView.applyTabState(1);
        }
        if (bottomViewB != null) {
            bottomViewB.init(getApplication(), this);
            bottomViewB.applyTabState(1);
        }
        pageListener = new DynamicExtraMainListener(this);
        normalChangeFragment = new NormalFragment();
        fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        // The feed fragment goes into the framelayout container through FragmentSwitcher.
        fragmentSwitcher.showFragment(normalChangeFragment);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (bottomView != null) {
            bottomView.setClickListeners();
        }
        if (bottomViewB != null) {
            bottomViewB.setClickListeners();
        }
        if (publishView != null) {
            publishView.setOnClickListener(this);
        }
        if (popBgView != null) {
            popBgView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_publish) {
            // Opens the page registered under this router key, then replaces the default window
            // transition with the alpha animations.
            PageRouter.getActivity("PLUSFUNCTIONACTIVITY").launch(this, new Intent());
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        } else if (id == R.id.v_pop_bg) {
            // A tap on popBgView hides the top panel through the page listener.
            pageListener.hideTopPanel();
        }
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // Both requests run on every resume, so unread counts and newest times are current
        // whenever the page comes back.
        MessageController.queryUnRead();
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(getApplication());
        }
        dynamicLoader.loadNewestTime();
        pageListener.onPageStart();
    }

    @Override
    protected void onPause() {
        // The listener hears of the pause before the activity's own onPause runs.
        pageListener.onPageEnd();
        super.onPause();
    }

    @Override
    protected void onStop() {
        pageListener.onPageStop();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomView != null) {
            bottomView.setMsgUnRead(data.unread);
        }
        if (bottomViewB != null) {
            bottomViewB.setMsgUnRead(data.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYxtNewDynamicEvent(YxtNewDynamicEvent event) {
        if (bottomViewB != null) {
            // Only bar B has this mark; it shows when either the notice or the guide reports
            // something new.
            bottomViewB.setDynamicUnRead(event.noticeHasNew || event.guideHasNew);
        }
    }
}
