/*
 * Settings screen for a one-to-one chat with the user whose id arrives in the USERID extra. Each
 * row's tap is routed through onClick. The profile row opens the user info page with the same id.
 * The clear row asks for confirmation and then broadcasts a clear event. The report row shows a
 * report dialog bound to that id. Both dialogs are created on first use and reused afterwards.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.dynamic.dialog.ReportDialog;
import com.bratetix.commonapp.module.message.dialog.ClearHistoryDialog;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.router.PageRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * 单聊设置（USERID 为对方）：看对方资料、清空聊天记录、举报。
 */
public class ChatSettingActivity extends BaseTitleActivity {
    UserManager userManager;
    private String userId;
    private ClearHistoryDialog clearHistoryDialog;
    private ReportDialog reportDialog;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Read before the layout is set; if the caller left out the extra it stays null and is
        // passed on unchanged.
        userId = intent.getStringExtra("USERID");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_setting);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        // All four rows share the single onClick below.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.profileLL).setOnClickListener(this);
        findViewById(R.id.clearhistoryLL).setOnClickListener(this);
        findViewById(R.id.reportLL).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.profileLL:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                // The peer id is passed on under the same USERID key.
                PageRouter.getActivity("USERINFOACTIVITY").launch(this, intent);
                break;
            case R.id.clearhistoryLL:
                // Created on the first tap and then kept, so the listener is attached once and
                // later taps show the same dialog.
                if (clearHistoryDialog == null) {
                    clearHistoryDialog = new ClearHistoryDialog(this);
                    clearHistoryDialog.setListener(new ChatConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only EventBus subscribers to ChatClearEvent react to this; this
                            // screen deletes nothing itself.
                            EventBus.getDefault().post(new ChatClearEvent());
                        }
                    });
                }
                clearHistoryDialog.show();
                break;
            case R.id.reportLL:
                // Reused in the same way as the clear dialog; the action is bound to the peer id
                // that was read at start.
                if (reportDialog == null) {
                    reportDialog = new ReportDialog(this);
                    reportDialog.setListener(new ChatUserInfoAction(this, userId));
                }
                reportDialog.show();
                break;
        }
    }
}
