/*
 * Loads fan, follow and friend lists from the web API and passes the parsed items to screens
 * through EventBus. Each load method lazily creates its data holder, records the user id and sends
 * a paged request. The response is handled by a FriendResponseCallback bound to this manager.
 * dispatchResult fills and posts every holder created so far on this instance, so one instance
 * that has loaded two kinds of list posts each response to both. Friend and select-user results
 * are sorted by the pinyin initial of the nickname.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FanFavListResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;

public class FriendListManager {
    public Application application;
    private FriendListData friendListData;
    private FanListData fanListData;
    private FavListData favListData;
    private SelectUserListData selectUserListData;
    private MessageController followCache;

    public FriendListManager(Application application) {
        this.application = application;
    }

    /**
     * Runs only when the build flag flav_cache_followlist is true. The MessageController is
     * created on first use, and each call replaces the stored follows with this list.
     */
    private void cacheFollows(ArrayList<FanFavItem> items) {
        if (App.getApp().getResources().getBoolean(R.bool.flav_cache_followlist)) {
            if (followCache == null) {
                followCache = new MessageController(application);
            }
            followCache.replaceFollows(items);
        }
    }


    /**
     * Page and size go as decimal strings. For example, page 2 with PAGESIZE 20 sends page=2 and
     * num=20.
     */
    public void loadFollows(int currentPage, int PAGESIZE, String userid) {
        if (favListData == null) {
            favListData = new FavListData();
        }
        favListData.userid = userid;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("user_id", userid);
        params.add("page", String.valueOf(currentPage));
        params.add("num", String.valueOf(PAGESIZE));
        request(ApiUrls.WEB_HOST + "v5/follows?", params);
    }

    public void loadFriends(int currentPage, int PAGESIZE, String userid) {
        if (friendListData == null) {
            friendListData = new FriendListData();
        }
        friendListData.userid = userid;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("user_id", userid);
        params.add("page", String.valueOf(currentPage));
        params.add("num", String.valueOf(PAGESIZE));
        request(ApiUrls.WEB_HOST + "v5/friends?", params);
    }

    /**
     * Uses the same friends endpoint as loadFriends; only the holder differs, and the result is
     * turned into SelectUser entries.
     */
    public void loadSelectUsers(int currentPage, int PAGESIZE, String userid) {
        if (selectUserListData == null) {
            selectUserListData = new SelectUserListData();
        }
        selectUserListData.userid = userid;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("user_id", userid);
        params.add("page", String.valueOf(currentPage));
        params.add("num", String.valueOf(PAGESIZE));
        request(ApiUrls.WEB_HOST + "v5/friends?", params);
    }

    /**
     * The fans endpoint takes the user as target_id rather than user_id.
     */
    public void loadFans(int currentPage, int PAGESIZE, String userid) {
        if (fanListData == null) {
            fanListData = new FanListData();
        }
        fanListData.userid = userid;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("target_id", userid);
        params.add("page", String.valueOf(currentPage));
        params.add("num", String.valueOf(PAGESIZE));
        request(ApiUrls.WEB_HOST + "v5/fans?", params);
    }

    /**
     * A new callback is made per request, and each one holds this manager so the result can be
     * dispatched back through it.
     */
    private void request(String url, HttpClient.ActionParam params) {
        HttpHelper.getInstance(application).sendRequest(url, params, new FriendResponseCallback(this));
    }

    /**
     * True only for a non-empty list whose size is a multiple of PAGESIZE. For example, 40 items
     * with 20 gives true and 45 gives false. A PAGESIZE of 0 throws ArithmeticException.
     */
    public static boolean hasFullPages(ArrayList<FanFavItem> items, int PAGESIZE) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        if (items.size() % PAGESIZE == 0) {
            return true;
        }
        return false;
    }


    /**
     * Integer division counts full pages only: 45 items at 20 per page gives 2.
     */
    public static int pageCount(ArrayList<FanFavItem> items, int PAGESIZE) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / PAGESIZE;
    }

    /**
     * items may be null when parsing failed. Fan and follow holders then post a null list, and the
     * select-user holder also posts null for an empty list.
     */
    final void dispatchResult(ArrayList<FanFavItem> items) {
        if (fanListData != null) {
            fanListData.list = items;
            EventBus.getDefault().post(fanListData);
        }
        if (favListData != null) {
            cacheFollows(items);
            favListData.list = items;
            EventBus.getDefault().post(favListData);
        }
        if (friendListData != null) {
            if (!ListUtil.isEmptyOrNull(items)) {
                // Sorts the list in place, so the same list object is reordered.
                sortByPinyin(items);
            }
            ignoreList(items);
            friendListData.list = items;
            EventBus.getDefault().post(friendListData);
        }
        if(selectUserListData!=null){
            ArrayList<SelectUser> list=null;
            if (!ListUtil.isEmptyOrNull(items)) {
                list=toSelectUsers(items);
            }
            selectUserListData.list=list;
            EventBus.getDefault().post(selectUserListData);
        }
    }

    private void ignoreList(ArrayList<FanFavItem> items) {

    }

    /**
     * Sorts items in place by pinyin initial, then builds one unselected, changeable, non-group
     * entry per item that has a user. Items without a user are skipped. The avatar URL is built
     * from the user id and the avatar update time.
     */
    private ArrayList<SelectUser> toSelectUsers(ArrayList<FanFavItem> items) {
        Collections.sort(items, new PinyinComparator());
        ArrayList<SelectUser> selectUsers=new ArrayList<>();
        for (FanFavItem item :items){
            User t=item.getUser();
            if(t!=null){
                SelectUser selectUser=new SelectUser();
                selectUser.selected=false;
                selectUser.canchange=true;
                selectUser.isgroup=false;
                selectUser.avatar= ApiUrls.getAvatarUrl(t.id,t.update_avatar_time);
                selectUser.userid=t.id;
                selectUser.usernumber=t.haoma;
                selectUser.nickname=t.nickname;
                selectUsers.add(selectUser);
            }
        }
        return selectUsers;
    }

    private ArrayList<FanFavItem> sortByPinyin(ArrayList<FanFavItem> items) {
        Collections.sort(items, new PinyinComparator());
        return items;
    }

    /**
     * Only the first pinyin letter is compared. Collections.sort is stable, so items with the same
     * initial keep their server order.
     */
    private class PinyinComparator implements Comparator<FanFavItem> {
        @Override
        public int compare(FanFavItem o1, FanFavItem o2) {
            return initial(o1).compareTo(initial(o2));
        }

        private String initial(FanFavItem item) {
            // Only the first letter of the pinyin counts, ignoring case. A missing user, a null
            // nickname or an empty pinyin sorts before all others rather than throwing.
            try {
                return PinYinUtil.toPinYin(item.getUser().nickname).substring(0, 1).toLowerCase();
            } catch (Exception e) {

            }
            return "";
        }
    }

    /**
     * Returns null unless api_code is "200". A parse failure, or a null body that Gson turns into
     * a null response, throws inside the try and is reported through HttpHelper.
     */
    ArrayList<FanFavItem> parseResponse(CallMessage message, String responseInfo) {
        ArrayList<FanFavItem> items = null;
        try {
            FanFavListResponse response = new Gson().fromJson(responseInfo, FanFavListResponse.class);
            if (response.getApi_code().equals("200")) {
                items = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportError(message, responseInfo);
        }
        return items;
    }

    /**
     * Opens the profile page through the router, passing the item's id as USERID.
     */
    public static void openUserInfo(Activity activity, FanFavItem item) {
        Intent intent = new Intent();
        intent.putExtra("USERID", item.id);
        PageRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
    }

    /**
     * The show_yinxiang and only_rest flags are sent as "1" only when true and are left out
     * otherwise. The rest matches loadFollows.
     */
    public void loadFollowsFiltered(int page, int num, String userId, boolean showYinxiang, boolean onlyRest) {
        if (favListData == null) {
            favListData = new FavListData();
        }
        favListData.userid = userId;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("user_id", userId);
        if (showYinxiang) {
            params.add("show_yinxiang", "1");
        }
        if (onlyRest) {
            params.add("only_rest", "1");
        }
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        request(ApiUrls.WEB_HOST + "v5/follows?", params);
    }
}
