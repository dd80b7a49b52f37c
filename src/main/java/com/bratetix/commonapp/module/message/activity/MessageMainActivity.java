/*
 * Uses the activity_message_main layout and, during initView, places a new
 * ConversationListFragment into the framelayout container; all list behaviour lives in that
 * fragment.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.conversationtasks.ConversationListFragment;
import com.bratetix.commonbase.helper.FragmentSwitcher;

/**
 * 消息页：整页显示会话列表
 */
public class MessageMainActivity extends BaseTitleActivity {

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_main);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ConversationListFragment fragment = new ConversationListFragment();
        // A new fragment is created on every initView call, with no check for one that is already
        // shown.
        new FragmentSwitcher(this, R.id.framelayout).showFragment(fragment);
    }
}
