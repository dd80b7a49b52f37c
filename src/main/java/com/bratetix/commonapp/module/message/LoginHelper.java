/*
 * Routes a signed-in user either back to login or into the main screen, and starts services on the
 * main path. After the gender check it initialises messaging, binds the user id for push to get a
 * device token, posts XMPP connection data built from the cached user over EventBus, opens the
 * main activity and last uploads that token through UserManager.
 */
package com.bratetix.commonapp.module.message;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.smack.event.XmppConnectData;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    public static void enterMain(Activity activity, UserCache userCache) {
        boolean needGender = activity.getResources().getBoolean(R.bool.flav_login_check_gender);
        // When the flavor requires a gender and the cache has none, the user goes to the login
        // activity and none of the services below start.
        if (needGender && !userCache.hasGender()) {
            PageRouter.getActivity("LOGINACTIVITY").start(activity, null);
            return;
        }
        com.bratetix.firbase.FirebaseHelper.init();
        String deviceToken = com.bratetix.alipush.AliPushHelper.bindUser(userCache.userid);
        connectXmpp(userCache);
        PageRouter.getActivity("MAINACTIVITY").start(activity, null);
        initUserPush(activity.getApplication(),deviceToken);
    }
    private static void initUserPush(Application application,String deviceToken) {
        UserManager userManager = new UserManager(application);
        userManager.uploadDeviceToken(deviceToken);
    }
    private static void connectXmpp(UserCache userCache) {
        XmppConnectData data = new XmppConnectData();
        data.isPushOn = userCache.ispushon;
        data.userid = userCache.userid;
        data.token = userCache.token;
        data.nickname = userCache.nickname;
        data.chat_host = ApiUrls.IM_HOST;
        // 5222 is the standard XMPP client port; the host comes from ApiUrls.
        data.port = 5222;
        data.smallicon = R.mipmap.ic_launcher;
        data.largeicon = R.mipmap.ic_launcher;
        EventBus.getDefault().post(data);
    }
}
