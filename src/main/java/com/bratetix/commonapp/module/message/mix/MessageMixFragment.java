/*
 * Switches between three message tabs (system, dynamic and follow) inside one FragmentSwitcher
 * frame. It recolours the tab labels and creates each tab's fragment on first use. On creation it
 * opens the system tab and asks two MessageController instances for notice counts.
 * NoticeUnreadData events from the default EventBus then show or hide the unread dots of the
 * dynamic and follow tabs, and opening either of those tabs hides its dot.
 */
package com.bratetix.commonapp.module.message.mix;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipGroupFragment;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipRecommendFragment;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.sys.SysListFragment;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.helper.FragmentSwitcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageMixFragment extends BaseFragment {
    private DynamicTipGroupFragment dynamicTipFragment;
    private DynamicTipRecommendFragment followTipFragment;
    private LinearLayout sysLayout;
    private LinearLayout dynamicLayout;
    private LinearLayout followLayout;
    private TextView sysText;
    private TextView dynamicText;
    private TextView followText;
    private View sysUnreadView;
    private View dynamicUnreadView;
    private View followUnreadView;
    private int selectedColor;
    private int normalColor;
    private FragmentSwitcher frameSwitcher;
    private SysListFragment sysFragment;
    /**
     * Two controllers are used: one loads the fav notice count and the other loads the post notice
     * count.
     */
    private MessageController sysNotifier;
    private MessageController dynamicNotifier;


    public MessageMixFragment() {
    }

    /**
     * The controllers are created once and reused, but both counts are requested on every call.
     */
    private void initNotifiers() {
        if (sysNotifier == null) {
            sysNotifier = new MessageController(getActivity().getApplication());
        }
        if (dynamicNotifier == null) {
            dynamicNotifier = new MessageController(getActivity().getApplication());
        }
        sysNotifier.loadFavNoticeCount();
        dynamicNotifier.loadPostNoticeCount();
    }

    private void showDynamicTab() {
        // Each show method sets all three label colours, so exactly one tab looks selected.
        sysText.setTextColor(normalColor);
        dynamicText.setTextColor(selectedColor);
        followText.setTextColor(normalColor);
        // Opening the tab hides its dot until a later NoticeUnreadData event brings a positive
        // count.
        dynamicUnreadView.setVisibility(View.INVISIBLE);
        if (dynamicTipFragment == null) {
            dynamicTipFragment = new DynamicTipGroupFragment();
        }
        // The fragment is kept in a field, so switching back reuses the same instance.
        frameSwitcher.switchTo(dynamicTipFragment);
    }

    private void showFollowTab() {
        sysText.setTextColor(normalColor);
        dynamicText.setTextColor(normalColor);
        followText.setTextColor(selectedColor);
        followUnreadView.setVisibility(View.INVISIBLE);
        if (followTipFragment == null) {
            followTipFragment = new DynamicTipRecommendFragment();
        }
        frameSwitcher.switchTo(followTipFragment);
    }

    private void showSysTab() {
        sysText.setTextColor(selectedColor);
        dynamicText.setTextColor(normalColor);
        followText.setTextColor(normalColor);
        if (sysFragment == null) {
            sysFragment = new SysListFragment();
        }
        frameSwitcher.switchTo(sysFragment);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The colours and frameSwitcher have to be ready before showSysTab, which uses both.
        normalColor = getResources().getColor(R.color.color_message_mix_top_txt);
        selectedColor = getResources().getColor(R.color.color_message_mix_top_txt_on);
        frameSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        showSysTab();
        initNotifiers();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        sysLayout = (LinearLayout) findViewById(R.id.sysLL);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLL);
        followLayout = (LinearLayout) findViewById(R.id.followLL);
        sysText = (TextView) findViewById(R.id.tv_sys);
        dynamicText = (TextView) findViewById(R.id.tv_dynamictip);
        followText = (TextView) findViewById(R.id.tv_followtip);
        sysUnreadView = findViewById(R.id.v_sys_unread);
        dynamicUnreadView = findViewById(R.id.v_dynamic_unread);
        followUnreadView = findViewById(R.id.v_follow_unread);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_msgmix);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        sysLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab container maps to its show method; other ids are ignored.
        switch (v.getId()) {
            case R.id.sysLL:
                showSysTab();
                break;
            case R.id.dynamicLL:
                showDynamicTab();
                break;
            case R.id.followLL:
                showFollowTab();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, which keeps
        // onNoticeUnreadChange subscribed for the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeUnreadChange(NoticeUnreadData nud) {
        // numMode chooses the dot: 2 is the dynamic tab, 1 is the follow tab, and any other mode
        // changes nothing. For example, numMode 1 with num 3 shows the follow dot, and numMode 1
        // with num 0 hides it.
        if (nud.numMode == 2) {//动态提示
            // Only a positive count shows the dot; zero or a negative count hides it.
            if (nud.num > 0) {
                dynamicUnreadView.setVisibility(View.VISIBLE);
            } else {
                dynamicUnreadView.setVisibility(View.INVISIBLE);
            }
        } else if (nud.numMode == 1) {//关注动态提示
            if (nud.num > 0) {
                followUnreadView.setVisibility(View.VISIBLE);
            } else {
                followUnreadView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
