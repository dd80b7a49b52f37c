/*
 * Handles the reply to an avatar-frame purchase started by AvatarDataManager.buyAvatar. Errors are
 * shown on the activity that call stored. On success it posts the manager's shared buy result on
 * the EventBus and asks UserManager to refresh user data.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AvatarBuyCallback extends HttpCallback {

    final AvatarDataManager manager;

    AvatarBuyCallback(AvatarDataManager manager){
        this.manager=manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // manager.activity is set by buyAvatar before the request goes out.
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult result = new Gson().fromJson(s, ResponseResult.class);
            // Any exception in this block, such as a missing api code, is handled as a parse error
            // below.
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(manager.buyResult);
                UserManager.postUserQuery();
            }else {
                manager.activity.showToastShort(result.getApi_msg());
            }
        } catch (Exception e) {

            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).reportParseError(callMessage, s);
        }
    }
}
