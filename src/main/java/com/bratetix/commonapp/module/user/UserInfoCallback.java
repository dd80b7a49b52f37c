/*
 * Loads the user profile. With API code "200", the parsed User goes to owner.applyUserToCache with
 * true. A network failure, another code or a parse error each clear owner.recommender and show a
 * matching message; parse errors are also reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserInfoCallback extends HttpCallback {

    final UserManager owner;

    UserInfoCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.recommender = null;
        this.owner.activity.showNetException();
    }


    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            Gson gson = new Gson();
            User user = gson.fromJson(string, User.class);
            // A missing api_code throws and is handled by the catch, which also clears
            // recommender.
            if (user.getApi_code().equals("200")) {
                owner.applyUserToCache(user, true);
            } else {
                owner.recommender = null;
                this.owner.activity.showErrorMessage(user.getApi_msg());
            }

        } catch (Exception e) {
            owner.recommender = null;
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }
}
