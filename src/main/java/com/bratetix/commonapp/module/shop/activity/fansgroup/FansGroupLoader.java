/*
 * Sends the fan-card and fan-list requests for a room through HttpHelper, with the room number as
 * the only parameter. Each holder object is created the first time its request is made and is
 * reused for later requests. The callbacks write into these holders and post them, so a holder has
 * to exist before its request goes out.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

public class FansGroupLoader {

    Application application;
    FGResponseData fgResponse;
    FGUserListData userListData;

    public FansGroupLoader(Application application) {
        this.application = application;
    }

    public void loadFanCard(String roomNumber) {
        RequestParam actionParam = new HttpClient.ActionParam();
        actionParam.put("roomnumber", roomNumber);
        if (fgResponse == null) {
            fgResponse = new FGResponseData();
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/fan/fancard?", actionParam, new FGInfoCallback(this));
    }

    public void loadUserList(String roomnumber) {
        RequestParam actionParam = new HttpClient.ActionParam();
        actionParam.put("roomnumber", roomnumber);
        if (userListData == null) {
            userListData = new FGUserListData();
        }
        // The room number is stored on the holder before the request, so the event posted later
        // carries the room it belongs to.
        userListData.roomnumber = roomnumber;
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/fan/list?", actionParam, new FGUserListCallback(this));
    }
}
