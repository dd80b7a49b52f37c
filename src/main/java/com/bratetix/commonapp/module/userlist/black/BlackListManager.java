/*
 * Sends the blacklist screens' requests and turns the replies into EventBus events. loadBlackList
 * and loadKickedList post paged requests with a BlackListCallback. parseBlackList turns a reply
 * body into items, and publishList posts them inside the one BlackListData this manager keeps.
 * removeBlackUser and unkickUser post requests whose callbacks send a BlackUserRemoveData on
 * success. All pending remove and unkick callbacks report through the shared activity field, which
 * holds the activity most recently passed in.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackListItem;
import com.bratetix.commonapp.pojo.user.black.BlackListResponse;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import lib.okhttp.simple.RequestParam;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class BlackListManager {
    /**
     * Created by the first load and reused: each publish swaps its list and posts the same object,
     * and nothing is posted until a load has created it.
     */
    private BlackListData listData;
    BaseActivity activity;

    public Application application;

    public BlackListManager(Application application) {
        this.application = application;
    }

    /**
     * Whole pages held, by integer division: 201 entries at pageSize 100 give 2, and an empty or
     * null list gives 0. With a non-empty list a pageSize of 0 throws ArithmeticException.
     */
    public static int pageCount(ArrayList<BlackUserItem> userItems, int pageSize) {
        if (ListUtil.isEmptyOrNull(userItems)) {
            return 0;
        } else {
            return userItems.size() / pageSize;
        }
    }

    /**
     * 加载黑名单列表
     */
    public void loadBlackList(int pageIndex, int pageSize) {
        if (listData == null) {
            listData = new BlackListData();
        }
        String url = NetConfig.baseUrl + "v5/blacklist/list?";
        RequestParam params = new RequestParam();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        postRequest(url, params);
    }

    /**
     * 加载踢出黑名单列表
     */
    public void loadKickedList(int pageIndex, int pageSize, String roomNumber) {
        if (listData == null) {
            listData = new BlackListData();
        }
        // roomNumber goes into the path exactly as given.
        String url = NetConfig.baseUrl + "v5/live/" + roomNumber + "/ban/kick/list?";
        RequestParam params = new RequestParam();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        postRequest(url, params);
    }

    private void postRequest(String url, RequestParam params) {
        HttpHelper
                .getInstance(application)
                .post(url, params, new BlackListCallback(this));
    }

    void publishList(ArrayList<BlackUserItem> userItems) {
        if (listData != null) {
            listData.list = userItems;
            EventBus.getDefault().post(listData);
        }
    }

    ArrayList<BlackUserItem> parseBlackList(CallMessage callMessage, String str) {
        ArrayList<BlackUserItem> userItems = new ArrayList<>();
        try {
            Gson gson = new Gson();
            BlackListResponse blackListResponse = gson.fromJson(str, BlackListResponse.class);
            // Any code other than "200" yields an empty list, with no error reported.
            if (blackListResponse.getApi_code().equals("200")) {
                ArrayList<BlackListItem> data = blackListResponse.data;
                ArrayList<User> bans = blackListResponse.bans;
                ArrayList<User> kicks = blackListResponse.kicks;
                if (!ListUtil.isEmptyOrNull(data)) {
                    // Entries from data are tagged type 3, bans 0 and kicks 1, appended in that
                    // order; the activity's removal handler matches type 3.
                    for (BlackListItem item : data) {
                        BlackUserItem userItem = new BlackUserItem();
                        userItem.user = item.target;
                        userItem.type = 3;
                        userItems.add(userItem);
                    }
                }
                if (!ListUtil.isEmptyOrNull(bans)) {
                    for (User user : bans) {
                        BlackUserItem userItem = new BlackUserItem();
                        userItem.user = user;
                        userItem.type = 0;
                        userItems.add(userItem);
                    }
                }
                if (!ListUtil.isEmptyOrNull(kicks)) {
                    for (User user : kicks) {
                        BlackUserItem userItem = new BlackUserItem();
                        userItem.user = user;
                        userItem.type = 1;
                        userItems.add(userItem);
                    }
                }
            }
        }catch (Exception e){
            HttpHelper
                    .getInstance(application)
                    .handleUnparsedResponse(callMessage, str);
        }
        return userItems;
    }

    public static void openUserInfo(Activity context, User user) {
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        ActivityRouter.get("USERINFOACTIVITY").launch(context, intent);//跳转到个人中心
    }

    /**
     * False for an empty list. Otherwise true only for exact multiples, e.g. 100 or 200 at
     * pageSize 100 but not 150.
     */
    public static boolean isFullPage(ArrayList<BlackUserItem> userItems, int pageSize) {
        if (ListUtil.isEmptyOrNull(userItems)) {
            return false;
        } else {
            return userItems.size() % pageSize == 0;
        }
    }

    /**
     * The activity is kept so the callback can show messages; each call makes its own removeData,
     * which its callback posts, so a later call does not change what an earlier reply posts.
     */
    public void removeBlackUser(BaseActivity activity, String userid) {
        this.activity = activity;
        BlackUserRemoveData removeData = new BlackUserRemoveData();
        removeData.type = 3;
        removeData.userid = userid;
        String url = NetConfig.baseUrl + "v5/blacklist/delete/" + userid + "?";
        HttpHelper
                .getInstance(application)
                .post(url, null, new BlackUserRemoveCallback(this, removeData));
    }

    public void unkickUser(BaseActivity activity, String roomid, String userid) {
        this.activity = activity;
        BlackUserRemoveData removeData = new BlackUserRemoveData();
        // Type 1 marks an unkick; the blacklist activity ignores these events.
        removeData.type = 1;
        removeData.userid = userid;
        String url = NetConfig.baseUrl + "v5/live/unkickout/" + roomid + "/" + userid + "?";
        HttpHelper
                .getInstance(application)
                .post(url, null, new BlackUserUnkickCallback(this, removeData));
    }

    /**
     * Posts a type 0 removal at once with no request, so listeners must filter by type.
     */
    public void notifyUserRemoved(String userid) {
        BlackUserRemoveData removeData = new BlackUserRemoveData();
        removeData.type = 0;
        removeData.userid = userid;
        EventBus.getDefault().post(removeData);
    }
}
