/*
 * Sends room wan list, edit and delete actions to the same index.php endpoint through HttpHelper,
 * each with a callback built around this manager. Requesting the room list or one's own list
 * creates a status object that stays for the manager's lifetime. refresh repeats the request for
 * each status object that exists. dispatchList posts the received list on the default EventBus
 * inside every existing status object.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class WanListManager {

    private Application application;
    private RoomWanListStatus roomStatus;
    private SelfWanListStatus selfStatus;
    BaseActivity activity;

    public WanListManager(Application application) {
        this.application = application;
    }

    /**
     * The room number is kept in the status so refresh can ask for the same room again.
     */
    public void requestRoomWan(String roomnumber) {
        if (roomStatus == null) {
            roomStatus = new RoomWanListStatus();
        }
        roomStatus.roomnumber = roomnumber;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("get_room_wan_room");
        param.put("roomnumber", roomnumber);
        send(param);
    }

    public void requestSelfWan() {
        if (selfStatus == null) {
            selfStatus = new SelfWanListStatus();
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("get_room_wan");
        send(param);
    }

    /**
     * Asks again for the lists requested so far.
     */
    void refresh() {
        if (roomStatus != null) {
            requestRoomWan(roomStatus.roomnumber);
        }
        if (selfStatus != null) {
            requestSelfWan();
        }
    }

    private void send(HttpClient.ActionParam param) {
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", param,
                new WanListCallback(this));
    }

    /**
     * Both status objects receive the same list. Once both requests have been made, one result is
     * posted twice, as a room event and as a self event.
     */
    void dispatchList(ArrayList<WanItem> list) {
        if (roomStatus != null) {
            roomStatus.list = list;
            EventBus.getDefault().post(roomStatus);
        }
        if (selfStatus != null) {
            selfStatus.list = list;
            EventBus.getDefault().post(selfStatus);
        }
    }

    /**
     * content is sent as introduce and price as money. A null or empty id sends no id field. The
     * activity goes into the shared field and is replaced by each later edit or delete.
     */
    public void editWan(BaseActivity activity, String title, String content, String price, String id) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("room_wan_edit");
        param.put("title", title);
        param.put("introduce", content);
        param.put("money", price);
        if (!StringUtil.isEmptyOrNull(id)) {
            param.put("id", id);
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", param,
                new WanEditCallback(this));
    }

    /**
     * Overwrites the shared activity field just as editWan does, then sends the id as given.
     */
    public void deleteWan(BaseActivity activity, String roomwanid) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("room_wan_del");
        param.put("id", roomwanid);
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", param,
                new WanDeleteCallback(this));
    }
}
