/*
 * Requests paid-ad lists for a user or a room and publishes the result over EventBus as a
 * UserLQAdvListData or a RoomLQAdvListData. Each load builds a short-lived manager that shares
 * this one's data object. AdvListCallback's updateAdvData then writes into that object and posts
 * it.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpClient.ActionParam;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AdvListManager {

    private UserLQAdvListData userAdvData;
    private RoomLQAdvListData roomAdvData;
    Application application;

    public AdvListManager(Application application) {
        this.application = application;
    }

    public void loadUserAdv(String paytouserid) {
        // Created once and reused, so every user post is the same instance with its fields
        // overwritten.
        if (userAdvData == null) {
            userAdvData = new UserLQAdvListData();
        }
        ActionParam p = new ActionParam();
        p.add("type", "user");
        // User requests send "userid" and room requests send "touserid", both taking the
        // paytouserid argument.
        p.add("userid", paytouserid);
        AdvListManager scoped = new AdvListManager(application);
        scoped.userAdvData = userAdvData;
        scoped.requestAdv(p);
    }

    public void loadRoomAdv(String paytouserid) {
        // Kept apart from the user object and reused in the same way for every room load.
        if (roomAdvData == null) {
            roomAdvData = new RoomLQAdvListData();
        }
        ActionParam p = new ActionParam();
        p.add("type", "room");
        p.add("touserid", paytouserid);
        AdvListManager scoped = new AdvListManager(application);
        scoped.roomAdvData = roomAdvData;
        scoped.requestAdv(p);
    }

    private void requestAdv(ActionParam p) {
        String subUrl = ApiUrls.WEB_HOST + "v5/ad/list?";
        HttpHelper.getHttpClient(application).getAsync(subUrl, p, new AdvListCallback(this));
    }

    /**
     * Each request is handled by a manager holding only the object of the requested type, so the
     * response is written into and posted for that object alone. The two Android type fields are
     * set only for rooms.
     */
    public void updateAdvData(String androidwxtype, String androidalitype, String left_num, String price, String vaildate, ArrayList<LQAdvItem> data) {
        if (roomAdvData != null) {
            roomAdvData.list = data;
            roomAdvData.price = price;
            roomAdvData.vaildate = vaildate;
            roomAdvData.androidalitype = androidalitype;
            roomAdvData.androidwxtype = androidwxtype;
            try {
                // A null or non-numeric left_num, as on every failure path, becomes 0.
                roomAdvData.left_num = Long.valueOf(left_num);
            } catch (Exception e) {
                roomAdvData.left_num = 0L;
            }
            // Posted even when all values are null, so subscribers also learn of failures.
            EventBus.getDefault().post(roomAdvData);
        }
        if (userAdvData != null) {
            userAdvData.list = data;
            userAdvData.price = price;
            userAdvData.vaildate = vaildate;
            try {
                userAdvData.left_num = Long.valueOf(left_num);
            } catch (Exception e) {
                userAdvData.left_num = 0L;
            }

            EventBus.getDefault().post(userAdvData);
        }
    }


}
