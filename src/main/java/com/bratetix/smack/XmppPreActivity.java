/*
 * Reads the event from the serializable extra "XMPPEVENT". Type 0 starts WatchLiveActivity with
 * ROOMNUMBER. Type 2 launches the CHATACTIVITY route with USERID and NICKNAME, the latter taken
 * from event.username. Any other type opens SYSLISTACTIVITY with no extras. With no event nothing
 * is launched, and finish() runs in every case, so this activity closes right after routing.
 */
package com.bratetix.smack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.smack.event.XmppEvent;

/**
 * 点击聊天通知后打开：按 XmppEvent 的 type 进直播间、系统消息或私聊，然后关闭自己。
 */
public class XmppPreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XmppEvent event = (XmppEvent) getIntent().getSerializableExtra("XMPPEVENT");
        if (event != null) {
            Intent intent = new Intent();
            if (event.type == 0) {
                intent.putExtra("ROOMNUMBER", event.roomnumber);
                WatchLiveActivity.start(this, intent);
            } else if (event.type == 2) {
                intent.putExtra("USERID", event.userid);
                intent.putExtra("NICKNAME", event.username);
                PageRouter.getActivity("CHATACTIVITY").launch(this, intent);
            } else {
                PageRouter.getActivity("SYSLISTACTIVITY").launch(this, null);
            }
        }
        finish();
    }
}
