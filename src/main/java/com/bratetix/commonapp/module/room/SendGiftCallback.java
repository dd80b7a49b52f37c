/*
 * Completes a gift sent by RoomRequestManager.sendGift. On an api_code of "200" it shows the
 * server message, writes the returned balance into the cached user and posts notifyUserData. It
 * then marks giftSendResult successful with the returned giftid; otherwise it shows an error and
 * marks it failed. giftSendResult is posted on EventBus after every outcome, network failure
 * included.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class SendGiftCallback extends HttpCallback {

    final RoomRequestManager owner;

    SendGiftCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
//        发送网络请求失败
        owner.activity.showNetException();
        // sendGift creates giftSendResult before the request goes out, so it is non-null here;
        // because it is reused, success must be set on each path.
        owner.giftSendResult.success = false;
        EventBus.getDefault().post(owner.giftSendResult);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);

        try {
            SendGiftHttpResponse response = new Gson().fromJson(result, SendGiftHttpResponse.class);
            if (response.getApi_code().equals("200")) {
                owner.activity.showSuccessToast(response.getApi_msg());
                if (owner.notifyUserData == null) {
                    owner.notifyUserData = new NotifyUserData();
                }
                // The same cache update and event as sendGiftSync, sharing the manager's
                // notifyUserData instance.
                UserCache userCache = UserCache.getInstance().getCache();
                userCache.balance = response.balance;
                owner.notifyUserData.userCache = userCache;
                EventBus.getDefault().post(owner.notifyUserData);
                owner.giftSendResult.success = true;
                owner.giftSendResult.giftid = response.giftid;
            } else {
                owner.activity.showErrorToast(response.getApi_msg());
                owner.giftSendResult.success = false;
            }
        } catch (Exception e) {
//            数据解析错误
            owner.activity.showParseException();
            HttpHelper.getClient(owner.application).handleParseError(message, result);
            owner.giftSendResult.success = false;
        }
        EventBus.getDefault().post(owner.giftSendResult);
    }
}
