/*
 * Loads the LaBa item list and opens a chosen item. loadList fills the shared item list held by
 * XmppManager from LaBaListCache when it is empty, then posts it through EventBus inside a
 * LabaListData event for a subscriber to display. openItem opens the user page for an item without
 * a room number and otherwise asks to join that room's mic.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.laba.LaBaListCache;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.XmppManager;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class LaBaListManager {

    public Application app;
    /**
     * Created on the first loadList and then reused, so every post sends the same event object
     * with only its list replaced.
     */
    private LabaListData listData;

    /**
     * Static, so the first openItem call that needs it creates it with its activity and every
     * later call reuses that instance.
     */
    private static RoomRequestManager roomEnter;

    public LaBaListManager(Application app) {
        this.app = app;
    }

    public void loadList() {
        if (listData == null) {
            listData = new LabaListData();
        }
        // Falls back to the cache only when the shared list is null or empty, and stores the
        // cached list back on XmppManager so later calls reuse it.
        if(ListUtil.isEmptyOrNull(XmppManager.getInstance(app).labaItems)){
            XmppManager.getInstance(app).labaItems = LaBaListCache.getCache(app);
        }

        publishList(XmppManager.getInstance(app).labaItems);
    }



    private void publishList(ArrayList<LaBaItemData> list){
        // Nothing is posted until loadList has created the event object.
        if(listData!=null){
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
    }

    /**
     * Items without a room number open the user info page, or do nothing when there is no user.
     * Otherwise the activity must be a BaseActivity, because it is cast for the room request; one
     * intent carries the room number and viewer source, and a second carries the user id.
     */
    public static void openItem(Activity activity, LaBaItemData itemData){
        if(StringUtil.isEmptyOrNull(itemData.roomnumber)){
            if(itemData.user!=null){
                Intent intent = new Intent();
                intent.putExtra("USERID", itemData.user.id);
                PageRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", itemData.roomnumber);
        intent.putExtra("VIEWERSOURCE",activity.getResources().getString(R.string.viewer_source_laba));
        if(roomEnter==null){
            roomEnter = new RoomRequestManager((BaseActivity) activity);
        }
        Intent enterIntent = new Intent();
        if(itemData.user!=null){
            enterIntent.putExtra("USERID", itemData.user.id);
        }
        roomEnter.requestOnMic((BaseActivity) activity,itemData.roomnumber,enterIntent,intent);
    }



}
