/*
 * Checks the current user with the server. API code "200" hands the User to owner.applyUserToCache
 * with false. Any other code marks the cached UserCache invalid, saves it and opens the account
 * verification page. A network failure or an unparseable body increments owner.retryCount and
 * calls owner.loadUserList again; a parsed response resets the count to 0.
 */
package com.bratetix.commonapp.module.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserVerifyCallback extends HttpCallback {

    final UserManager owner;

    UserVerifyCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.retryCount++;
        owner.loadUserList();
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            Gson gson = new Gson();
            User user = gson.fromJson(string, User.class);
            if (user.getApi_code().equals("200")) {
                owner.applyUserToCache(user, false);
            } else {
                // rejected: mark the cached user invalid and open account verification
                UserCache userCache = UserCache.getInstance().getCache();
                userCache.isValied = false;
                UserCache.getInstance().saveCache(userCache);
                // The page is started from the activity on top of the app's stack, which must be
                // an Activity instance for the cast.
                Activity activity = (Activity) App.getApp().getActivityStack().peek();
                PageRouter.getActivity("ACCOUNTVERIFYACTIVITY").startActivity(activity, null);
            }
            // Reached for both accepted and rejected responses, so only consecutive failures keep
            // the count growing.
            owner.retryCount = 0;
        } catch (Exception e) {
            owner.retryCount++;
            owner.loadUserList();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }

    }

}
