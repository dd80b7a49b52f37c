/*
 * Requests room user lists and turns each response into EventBus events. Each request method first
 * creates its list holder (guard, online or GuiZu) if it is missing and records the room number;
 * sendRequest then issues an async GET whose RoomUserCallback calls publishUsersWithStats. That
 * method fills every holder created so far with the same list and posts each one to the default
 * EventBus, so once more than one holder exists, each response reaches all of them. fetchRoomUsers
 * is the synchronous counterpart that returns the parsed list directly, and countPages and
 * isFullPage help callers with paging.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomUserRepository {

    /**
     * Holders are created lazily by the request methods and then kept, which decides which events
     * publishUsersWithStats posts.
     */
    private GuardListData guardList;
    private RoomOnlineListData onlineList;
    private GuiZuListData guiZuList;
    public Application application;

    public RoomUserRepository(Application application) {
        this.application = application;
    }

    /**
     * A page size of 1000 asks for the whole GuiZu list in one page.
     */
    public void requestGuiZuList(String roomnumber) {
        if (guiZuList == null) {
            guiZuList = new GuiZuListData();
        }
        guiZuList.roomnumber = roomnumber;

        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.setAction("getuserlist");
        p.put("roomnumber", roomnumber);
        p.put("guibin", "1");
        p.put("pagesize", "1000");
        String url = ApiUrls.WEB_HOST + "iumobile/apis/index.php?";
        sendRequest(p, url);
    }

    public void requestGuardList(String roomnumber) {
        if (guardList == null) {
            guardList = new GuardListData();
        }
        guardList.roomnumber = roomnumber;
        HttpClient.ActionParam p = new HttpClient.ActionParam();

        p.put("roomnumber", roomnumber);
        p.put("pagesize", "1000");

        String url = ApiUrls.WEB_HOST + "v5/guard/list?";
        sendRequest(p, url);
    }

    public void refreshGuardList(String roomnumber) {
        requestGuardList(roomnumber);
    }

    /**
     * The page size is sent as both "pagesize" and "num", and the holder is shared with
     * requestGuardList.
     */
    public void requestGuardPage(String roomnumber, int page, int pagesize) {
        if (guardList == null) {
            guardList = new GuardListData();
        }
        guardList.roomnumber = roomnumber;
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.setAction("getuserlist");
        p.put("guard", "1");
        p.put("pagesize", String.valueOf(pagesize));
        p.put("num", String.valueOf(pagesize));
        p.put("page", String.valueOf(page));
        p.put("roomnumber", roomnumber);
        String url = ApiUrls.WEB_HOST + "iumobile/apis/index.php?";
        sendRequest(p, url);
    }

    public void requestGuiZuPage(String roomnumber, int page, int pagesize) {
        if (guiZuList == null) {
            guiZuList = new GuiZuListData();
        }
        guiZuList.roomnumber = roomnumber;

        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.setAction("getuserlist");
        p.put("guibin", "1");
        p.put("pagesize", String.valueOf(pagesize));
        p.put("num", String.valueOf(pagesize));
        p.put("page", String.valueOf(page));
        p.put("roomnumber", roomnumber);
        String url = ApiUrls.WEB_HOST + "iumobile/apis/index.php?";
        sendRequest(p, url);
    }

    public void requestOnlinePage(int page, int pagesize, String roomnumber) {
        if (onlineList == null) {
            onlineList = new RoomOnlineListData();
        }
        onlineList.roomnumber = roomnumber;
        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.put("pagesize", String.valueOf(pagesize));
        p.put("num", String.valueOf(pagesize));
        p.setAction("getuserlist");
        p.put("page", String.valueOf(page));
        p.put("roomnumber", roomnumber);
        String url = ApiUrls.WEB_HOST + "iumobile/apis/index.php?";
        sendRequest(p, url);
    }

    /**
     * Uses the synchronous HttpHelper call and returns the parsed list directly instead of posting
     * an event; returns null after logging if reading or parsing fails.
     */
    public ArrayList<RoomUser> fetchRoomUsers(int page, int pagesize, String roomnumber) {

        HttpClient.ActionParam p = new HttpClient.ActionParam();
        p.put("pagesize", String.valueOf(pagesize));
        p.setAction("getuserlist");
        p.put("page", String.valueOf(page));
        p.put("roomnumber", roomnumber);
        String url = ApiUrls.WEB_HOST + "iumobile/apis/index.php?";

        ExecuteResponse r = HttpHelper.getInstance(application).getSync(url, p, null);
        // body is declared outside the try so that the raw text, or null if reading failed, can be
        // logged in the catch.
        String body = null;
        try {
            body = r.string();
            RoomUserList userList = new Gson().fromJson(body, RoomUserList.class);
            return userList.getData();
        } catch (Exception e) {
            HttpHelper.getInstance(application).logParseError(r.getCall(), body);
            return null;
        }
    }

    private void sendRequest(HttpClient.ActionParam p, String url) {
        RoomUserCallback callback = new RoomUserCallback(this);
        HttpHelper.getInstance(application).getAsync(url, p, callback);
    }

    void publishUsers(ArrayList<RoomUser> list) {
        publishUsersWithStats(list, null);
    }

    void publishUsersWithStats(ArrayList<RoomUser> list, RoomUserList userList) {
        // Without response stats, guard status comes from scanning the list for the cached current
        // user id; with stats, the count and flag come from the response.
        if (guardList != null) {
            if (!ListUtil.isEmptyOrNull(list)) {
                String userid = UserCache.getInstance().getCache().userid;
                guardList.isGuard = false;
                if (userList == null) {
                    loop:
                    for (RoomUser u : list) {
                        // The cached userid is the receiver of equals, so it must not be null when
                        // the list is non-empty.
                        if (userid.equals(u.userid)) {
                            guardList.isGuard = true;
                            break loop;
                        }
                    }
                } else {
                    guardList.num = userList.guard_num; //采用数据自己统计的守护数量
                    guardList.isGuard = "1".equals(userList.am_guard);//后台查看该用户是否是守护
                }
            } else {
                guardList.isGuard = false;
            }
            // A null or empty list is stored as is, with isGuard reset to false.
            guardList.list = list;

            EventBus.getDefault().post(guardList);
        }
        if (onlineList != null) {
            onlineList.list = list;
            EventBus.getDefault().post(onlineList);
        }
        if (guiZuList != null) {
            guiZuList.list = list;
            // Without stats the previous GuiZu count is kept, so a failed request does not zero
            // it.
            if (userList != null) {
                guiZuList.num = userList.guizhu_num;
            }

            EventBus.getDefault().post(guiZuList);
        }
    }

    /**
     * Counts the pages already loaded plus one. For example, 32 users with pagesize 16 give 32/16
     * + 1 = 3, and 20 users give 1 + 1 = 2; an empty or null list gives 1. pagesize must be
     * nonzero.
     */
    public static int countPages(ArrayList<RoomUser> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 1;
        }
        int current = list.size() / pagesize;
        return current + 1;
    }

    /**
     * True only when the list fills whole pages. For example, 32 users with pagesize 16 give true
     * and 20 give false; an empty or null list gives false.
     */
    public static boolean isFullPage(ArrayList<RoomUser> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pagesize == 0;
    }
}
