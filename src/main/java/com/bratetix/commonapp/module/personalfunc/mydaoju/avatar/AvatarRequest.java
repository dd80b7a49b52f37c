/*
 * Sends the avatar-frame requests through HttpHelper and keeps the state their callbacks read
 * back: the Application for HttpHelper, the activity that shows progress and messages, the list
 * data, and the active-frame data. useFrame, cancelFrame and buyFrame each show a wait dialog
 * before sending, and their callbacks close it. Callbacks read these shared fields when the
 * response arrives, so if calls overlap, the values from the latest call are used.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

public class AvatarRequest {
    Application application;
    /**
     * Created lazily here; AvatarListCallback fills and posts it.
     */
    MyAvatarListData listData;
    BaseActivity activity;
    ActiveAvatarData activeData;

    public AvatarRequest(Application application) {
        this.application = application;
    }

    public void loadAvatarList() {
        if (listData == null) {
            listData = new MyAvatarListData();
        }
        String url = ApiUrls.WEB_HOST + "v5/avatar/myFrame?";
        HttpHelper.getInstance(application).request(url, null, new AvatarListCallback(this));
    }

    public void useFrame(BaseActivity activity, String giftid) {
        // The same ActiveAvatarData object is reused for every useFrame and cancelFrame, which is
        // why each callback sets isCancel itself.
        if (activeData == null) {
            activeData = new ActiveAvatarData();
        }
        
        activeData.zuojiaid = giftid;
        this.activity = activity;
        this.activity.showWaitProgress();
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", giftid);
        // useFrame and cancelFrame post to the same endpoint and differ only in the use parameter
        // and in the callback that handles the reply.
        param.add("use", "1");
        String url = ApiUrls.WEB_HOST + "v5/avatar/activeFrame?";
        HttpHelper.getInstance(application).request(url, param, new UseFrameCallback(this));
    }

    public void cancelFrame(BaseActivity activity, String giftid) {
        if (activeData == null) {
            activeData = new ActiveAvatarData();
        }

        activeData.zuojiaid = giftid;
        this.activity = activity;
        this.activity.showWaitProgress();
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", giftid);
        param.add("use", "0");
        String url = ApiUrls.WEB_HOST + "v5/avatar/activeFrame?";
        HttpHelper.getInstance(application).request(url, param, new CancelFrameCallback(this));
    }

    /**
     * Unlike the other two actions, this one sets no activeData; its callback reloads the whole
     * list instead.
     */
    public void buyFrame(BaseActivity activity, String giftid) {
        this.activity = activity;
        this.activity.showWaitProgress();
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", giftid);
        String url = ApiUrls.WEB_HOST + "v5/avatar/buyFrame?";
        HttpHelper.getInstance(application).request(url, param, new BuyFrameCallback(this));
    }


}
