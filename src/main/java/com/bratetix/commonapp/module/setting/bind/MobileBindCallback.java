/*
 * Handles the response to a mobile bind request. It writes a status into the owner's shared
 * bindData and posts it on EventBus: 1 on failure, 2 on a parse error, 3 when the server rejects
 * the bind (with its message), 4 on success. Afterwards it sets owner.requesting back to true, so
 * the requester accepts another bind.
 */
package com.bratetix.commonapp.module.setting.bind;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class MobileBindCallback extends HttpCallback {
    final MobileBindRequester owner;

    MobileBindCallback(MobileBindRequester mobileBindRequester) {
        owner = mobileBindRequester;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Reopens the requester's gate before posting the failure, so a listener can retry at
        // once.
        owner.requesting = true;
        owner.bindData.status = 1;
        EventBus.getDefault().post(owner.bindData);
    }

    @Override
    public void onSuccess(CallMessage call, String t) {
        try {
            Gson gson = new Gson();
            BindResponse response = gson.fromJson(t, BindResponse.class);
            // api_code is compared as the string "200"; a null api_code or data throws and falls
            // into the parse-error branch.
            if (response.getApi_code()
                    .equals("200")) {
                UserCache userCache = UserCache.getInstance()
                        .getCache();
                ArrayList<Oauths> list = response.data.oauths;
                if(list!=null&&list.size()!=0){
                    for(Oauths oauths:list){
                        // Type "1" entries are mobile bindings. If several match, the last one
                        // wins, and an empty external_name falls back to the number that was sent.
                        if("1".equals(oauths.type)){
                            userCache.bindmobile=oauths.external_name;
                            if(StringUtil.isEmptyOrNull(userCache.bindmobile)){
                                userCache.bindmobile=owner.mobile;
                            }
                        }
                    }
                }
                // The cache is saved even when no type "1" entry was found, in which case
                // bindmobile keeps its earlier value.
                UserCache.getInstance()
                        .saveCache(userCache);
                owner.bindData.status = 4;
                EventBus.getDefault().post(owner.bindData);
            } else {

                owner.bindData.status = 3;
                owner.bindData.msg = response.getMsg();
                EventBus.getDefault().post(owner.bindData);
            }
        } catch (Exception e) {
            // Reports the raw body with the call so the parse failure can be traced.
            owner.bindData.status = 2;
            EventBus.getDefault().post(owner.bindData);
            HttpHelper.getInstance(owner.application)
                    .reportParseError(call, t);
        }
        // Runs after the success, rejection and parse-error paths alike, so any response reopens
        // the gate.
        owner.requesting = true;
    }
}
