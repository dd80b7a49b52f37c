package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;

/**
 * Who may chat in this build: a logged-in user, with a user who is not banned. Messages are free.
 */
public class ChatChecker {

    public static CheckResult check(UserCache user) {
        CheckResult result = new CheckResult();
        // A null user fails, as does one that validUser() rejects.
        result.canChat = user != null && user.validUser();
        if (!result.canChat) {
            result.reason = App.getApp().getString(R.string.chat_check_need_login);
        }
        return result;
    }

    public static CheckResult check(User user) {
        CheckResult result = new CheckResult();
        // Only isblock "1" counts as banned; null or any other value lets the user chat.
        // needKoufei stays false in both checks.
        result.canChat = user != null && !"1".equals(user.isblock);
        if (!result.canChat) {
            result.reason = App.getApp().getString(R.string.chat_check_user_blocked);
        }
        return result;
    }
}
