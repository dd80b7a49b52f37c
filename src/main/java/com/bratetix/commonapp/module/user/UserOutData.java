package com.bratetix.commonapp.module.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.smack.event.XmppDisConnectData;

import org.greenrobot.eventbus.EventBus;

import java.util.Stack;

import lib.util.StringUtil;

/**
 * Signs the user out: the stored login is cleared, the chat connection is closed and every open
 * screen gives way to the login page.
 */
public class UserOutData {
    public String msg;

    public void loginOut() {
        // Cleared first, so the login is gone even when no app instance is found below.
        UserCache.getInstance().saveCache(null);
        EventBus.getDefault().post(new XmppDisConnectData());
        App app = App.getApp();
        if (app == null) {
            return;
        }
        Stack<Activity> stack = app.getActivityStack();
        // The login page starts from the top screen before exitApp closes the rest. With no screen
        // open, only exitApp runs.
        if (!stack.isEmpty()) {
            Activity top = stack.peek();
            Intent intent = new Intent();
            // NEW_TASK with CLEAR_TASK drops every screen of the task behind the login page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PageRouter.getActivity(PageRouter.LOGIN_ACTIVITY).launch(top, intent);
        }
        app.exitApp(false);
    }

    /**
     * A login the app cannot keep (no user id, a blocked account): msg is shown when there is one,
     * then the user is signed out.
     */
    public void error(String msg) {
        // Stored even when empty; only the toast is skipped.
        this.msg = msg;
        App app = App.getApp();
        if (app != null && !StringUtil.isEmptyOrNull(msg)) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }
        loginOut();
    }
}
