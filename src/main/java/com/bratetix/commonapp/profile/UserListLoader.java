/*
 * Builds request parameters for many user-list endpoints and posts them through HttpHelper with
 * one of three callbacks: UserListCallback for plain user lists, AnchorListCallback for the visit
 * log, and OtoListCallback for one-to-one recommendations. Each load method lazily creates its
 * event object and keeps it in a field. The dispatch methods fill the list of every event of their
 * family created so far and post each on the EventBus default instance. Some events copy sourceId
 * when their load starts, so setSourceId must come first. Static helpers count pages and open the
 * user-info page through PageRouter.
 */
package com.bratetix.commonapp.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.befriend.fragment.YinXiangUserEvent;
import com.bratetix.commonapp.module.befriend.fragment.lanv.PersonLanVPrinceUsers;
import com.bratetix.commonapp.module.befriend.fragment.near.PersonNearUsers;
import com.bratetix.commonapp.module.befriend.fragment.newface.PersonNewUsers;
import com.bratetix.commonapp.module.befriend.fragment.online.PersonOnlineUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonRecentUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonVisitedUsers;
import com.bratetix.commonapp.module.hot.special.users.RecUsersStatus;
import com.bratetix.commonapp.module.oto.recommend.RecommendAnchorEvent;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.module.userlist.search.ParamSearchUsers;
import com.bratetix.commonapp.pojo.user.AnchorListResponse;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;
import java.util.Comparator;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class UserListLoader {
    /**
     * Copied into the hashCode of the recommend-anchor, YinXiang and recommend-users events when
     * those loads start, so a later setSourceId affects only later loads.
     */
    private int sourceId;

    public UserListLoader(Application application) {
        this.application = application;
    }

    /**
     * Used to obtain the HttpHelper instance for every request and error report.
     */
    public Application application;

    /**
     * Always asks for page 0 with 3 entries. The response reaches dispatchRecommendAnchors, which
     * reads recommendAnchorEvent, so this method must have run for that event to exist.
     */
    public void loadRecommendAnchors(String roomnumber) {
        if (recommendAnchorEvent == null) {
            recommendAnchorEvent = new RecommendAnchorEvent();
        }
        recommendAnchorEvent.hashCode = sourceId;
        String url = ApiUrls.WEB_HOST + "v5/onetoone/list/recommend?";
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("page", "0");
        param.add("num", "3");
        param.add("roomnumber", roomnumber);
        postOtoRequest(url, param);
    }

    /**
     * Lazily creates personLanVPrinceUsers. Unlike the follow, YinXiang and recommend loads, it
     * does not stamp sourceId.
     */
    public void loadBlueUsers(int page, int num, SearchParams params) {
        if (personLanVPrinceUsers == null) {
            personLanVPrinceUsers = new PersonLanVPrinceUsers();
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, params);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/person/blueperson?";
        postUserRequest(url, param);
    }


    /**
     * Shares yinXiangUserEvent with loadYinXiangUsers, so both loads are delivered through the
     * same event object.
     */
    public void loadFollowUsers(int page, int num) {
        if (yinXiangUserEvent == null) {
            yinXiangUserEvent = new YinXiangUserEvent();
        }
        yinXiangUserEvent.hashCode = sourceId;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/person/follow?";
        postUserRequest(url, param);
    }

    /**
     * Counts whole pages by integer division: 25 anchors at 10 per page give 2, and the 5 extra
     * are left out. A null or empty list gives 0. A onepagenum of 0 with a non-empty list throws
     * ArithmeticException.
     */
    public static int countAnchorPages(ArrayList<AnchorResponse> list, int onepagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / onepagenum;
    }

    /**
     * Sends the same parameters and URL as loadRecentUsers; only the event created differs. The
     * response goes through AnchorListCallback.
     */
    public void loadVisitedUsers(int page, int num, SearchParams params, String type) {
        if (personVisitedUsers == null) {
            personVisitedUsers = new PersonVisitedUsers();
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, params);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("type", type);
        param.add("time", "today");
        String url = ApiUrls.WEB_HOST + "v5/person/visitlog?";
        postAnchorRequest(url, param);
    }

    public void loadRecentUsers(int page, int num, SearchParams params, String type) {
        if (personRecentUsers == null) {
            personRecentUsers = new PersonRecentUsers();
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, params);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("type", type);
        param.add("time", "today");
        String url = ApiUrls.WEB_HOST + "v5/person/visitlog?";
        postAnchorRequest(url, param);
    }

    public void loadFilterUsers(int page, int num, SearchParams params) {
        if (paramSearchUsers == null) {
            paramSearchUsers = new ParamSearchUsers();
        }
        // A null params is replaced by a default SearchParams so that search_mode can be read
        // below. addFilterParams then adds only what that default enables.
        if (params == null) {
            params = new SearchParams();
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, params);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/filter?";
        // A search_mode of 1 switches to the person filter endpoint; the same value makes
        // addFilterParams add is_online and have_avatar.
        if (params.search_mode == 1) {
            url = ApiUrls.WEB_HOST + "v5/person/filter?";
        }
        postUserRequest(url, param);
    }

    /**
     * Adds the search filters to param in place and returns that same object, which callers
     * ignore. Nothing is added when searchParams is null or isFilterOn is false. Otherwise each
     * text field is added only when non-empty.
     */
    private HttpClient.ActionParam addFilterParams(HttpClient.ActionParam param, SearchParams searchParams) {
        if (searchParams == null) {
            return param;
        }
        if (searchParams.isFilterOn) {

            if (!StringUtil.isEmptyOrNull(searchParams.time)) {
                param.add("time_type", searchParams.time);
            }
            // Gender is skipped only when it is exactly "-1"; any other value is sent as it is.
            if (!"-1".equals(searchParams.gender)) {
                param.add("gender", searchParams.gender);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.age)) {
                param.add("age_type", searchParams.age);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.star)) {
                param.add("constellation", searchParams.star);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.city)) {
                param.add("city_id", searchParams.city);
            }
            // Both flags are sent, as "1" or "0", only in search_mode 1, so a false value is still
            // sent in that mode.
            if (searchParams.search_mode == 1) {
                param.add("is_online", searchParams.isonline ? "1" : "0");
                param.add("have_avatar", searchParams.hasavatar ? "1" : "0");
            }
            if (!StringUtil.isEmptyOrNull(searchParams.role)) {
                param.add("find_role", searchParams.role);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.heis)) {
                param.add("he_is", searchParams.heis);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.helook)) {
                param.add("he_find", searchParams.helook);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.emotion)) {
                param.add("emotion", searchParams.emotion);
            }

            if (!StringUtil.isEmptyOrNull(searchParams.age_min)) {
                param.add("age_min", searchParams.age_min);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.age_max)) {
                param.add("age_max", searchParams.age_max);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.shengao_max)) {
                param.add("shengao_max", searchParams.shengao_max);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.shengao_min)) {
                param.add("shengao_min", searchParams.shengao_min);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.tizhong_max)) {
                param.add("tizhong_max", searchParams.tizhong_max);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.tizhong_min)) {
                param.add("tizhong_min", searchParams.tizhong_min);
            }
        }
        return param;
    }

    /**
     * The online, near and new-user loads differ only in the event they create and the endpoint.
     */
    public void loadOnlineUsers(int page, int num, SearchParams searchParams) {
        if (personOnlineUsers == null) {
            personOnlineUsers = new PersonOnlineUsers();
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, searchParams);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/person/online?";
        postUserRequest(url, param);
    }

    public void loadNearUsers(int page, int num, SearchParams searchParams) {
        if (personNearUsers == null) {
            personNearUsers = new PersonNearUsers();
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, searchParams);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/person/nearperson?";
        postUserRequest(url, param);
    }

    public void loadNewUsers(int page, int num, SearchParams searchParams) {
        if (personNewUsers == null) {
            personNewUsers = new PersonNewUsers();
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, searchParams);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/person/newpeople?";
        postUserRequest(url, param);
    }

    public void loadYinXiangUsers(int page, int num, SearchParams searchParams, String catetype) {
        if (yinXiangUserEvent == null) {
            yinXiangUserEvent = new YinXiangUserEvent();
        }
        yinXiangUserEvent.hashCode = sourceId;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        addFilterParams(param, searchParams);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));

        // the category goes out as cate_id; the online and nearby categories use their own endpoints
        if (!StringUtil.isEmptyOrNull(catetype)) {
            param.add("cate_id", catetype);
        }
        // The endpoint defaults to yinxiangcate. For example, catetype "person/nearperson?" yields
        // WEB_HOST + "v5/person/nearperson?" and also sends that same string as cate_id.
        String end = "person/yinxiangcate?";
        if ("person/online?".equals(catetype)) {
            end = "person/online?";
        }
        if ("person/nearperson?".equals(catetype)) {
            end = "person/nearperson?";
        }
        String url = ApiUrls.WEB_HOST + "v5/" + end;
        postUserRequest(url, param);
    }

    /**
     * Sends no parameters. The list arrives through dispatchUserList in recUsersStatus, stamped
     * with sourceId.
     */
    public void loadRecommendUsers() {
        if (recUsersStatus == null) {
            recUsersStatus = new RecUsersStatus();
        }
        recUsersStatus.hashCode = sourceId;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        String url = ApiUrls.WEB_HOST + "v5/show/recommend?";
        postUserRequest(url, param);
    }


    public void searchUsers(int page, int num, String condition) {
        if (keySearchUsers == null) {
            keySearchUsers = new KeySearchUsers();
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", "person");
        param.add("condition", condition);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/search?";
        postUserRequest(url, param);
    }

    /**
     * Shares keySearchUsers with searchUsers. This one omits type=person and uses v5/search-friend
     * instead of v5/search.
     */
    public void searchFriends(int page, int num, String condition) {
        if (keySearchUsers == null) {
            keySearchUsers = new KeySearchUsers();
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("condition", condition);
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/search-friend?";
        postUserRequest(url, param);
    }

    /**
     * Every plain user-list load ends here and passes this loader to UserListCallback.
     */
    private void postUserRequest(String url, HttpClient.ActionParam param) {
        HttpHelper.getInstance(application).post(url, param, new UserListCallback(this));
    }

    /**
     * Delivers one list to every user-list event created so far, not only the one for the latest
     * load. For example, after loadOnlineUsers and loadNearUsers have both run, each response is
     * posted in both PersonOnlineUsers and PersonNearUsers. All those events share the same list
     * object, and null data is posted as null.
     */
    final void dispatchUserList(ArrayList<User> data) {
        if (keySearchUsers != null) {
            keySearchUsers.list = data;
            EventBus.getDefault().post(keySearchUsers);
        }
        if (paramSearchUsers != null) {
            paramSearchUsers.list = data;
            EventBus.getDefault().post(paramSearchUsers);
        }
        if (yinXiangUserEvent != null) {
            yinXiangUserEvent.list = data;
            EventBus.getDefault().post(yinXiangUserEvent);
        }
        if (personOnlineUsers != null) {
            personOnlineUsers.list = data;
            EventBus.getDefault().post(personOnlineUsers);
        }
        if (personNearUsers != null) {
            personNearUsers.list = data;
            EventBus.getDefault().post(personNearUsers);
        }
        if (personNewUsers != null) {
            personNewUsers.list = data;
            EventBus.getDefault().post(personNewUsers);
        }

        if (personLanVPrinceUsers != null) {
            personLanVPrinceUsers.list = data;
            EventBus.getDefault().post(personLanVPrinceUsers);
        }
        if (recUsersStatus != null) {
            recUsersStatus.list = data;
            EventBus.getDefault().post(recUsersStatus);
        }
    }

    private void postOtoRequest(String url, HttpClient.ActionParam param) {
        HttpHelper.getInstance(application).post(url, param, new OtoListCallback(this));
    }

    private RecommendAnchorEvent recommendAnchorEvent;
    private RecUsersStatus recUsersStatus;

    /**
     * Requires that loadRecommendAnchors has run, since recommendAnchorEvent is only created
     * there; otherwise this throws NullPointerException. Null data, sent on failure, is posted as
     * well.
     */
    final void dispatchRecommendAnchors(ArrayList<AnchorResponse> data) {
        recommendAnchorEvent.data = data;
        EventBus.getDefault().post(recommendAnchorEvent);
    }

    /**
     * Event objects, one per kind of load, are created lazily by the load methods and reused for
     * every later response.
     */
    private KeySearchUsers keySearchUsers;
    private ParamSearchUsers paramSearchUsers;
    private YinXiangUserEvent yinXiangUserEvent;
    private PersonOnlineUsers personOnlineUsers;
    private PersonNearUsers personNearUsers;
    private PersonNewUsers personNewUsers;
    private PersonLanVPrinceUsers personLanVPrinceUsers;
    private PersonVisitedUsers personVisitedUsers;
    private PersonRecentUsers personRecentUsers;


    /**
     * Returns the list only when api_code is "200"; any other code gives null. An exception while
     * parsing or reading the response, such as malformed JSON, is reported to
     * HttpHelper.handleCodeError and also gives null.
     */
    ArrayList<User> parseUserList(CallMessage callMessage, String s) {
        ArrayList<User> data = null;
        try {
            Gson gson = new Gson();
            UserListResponse response = gson.fromJson(s, UserListResponse.class);
            if (response.getApi_code().equals("200")) {
                data = response.data;
            }
        } catch (Exception e) {
            //code error
            HttpHelper.getInstance(application).handleCodeError(callMessage, s);
        }
        return data;
    }

    /**
     * Uses the same integer division as countAnchorPages: 30 users at 10 per page give 3.
     */
    public static int countPages(ArrayList<User> list, int onepagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / onepagenum;
    }

    /**
     * True when the list size is a multiple of onepagenum, e.g. 20 with 10 per page. False for 25,
     * or for an empty or null list.
     */
    public static boolean isFullPage(ArrayList<User> userList, int onepagenum) {
        if (ListUtil.isEmptyOrNull(userList)) {
            return false;
        }
        return userList.size() % onepagenum == 0;
    }

    /**
     * Anchor counterpart of isFullPage, with the same rule.
     */
    public static boolean isFullAnchorPage(ArrayList<AnchorResponse> userList, int onepagenum) {
        if (ListUtil.isEmptyOrNull(userList)) {
            return false;
        }
        return userList.size() % onepagenum == 0;
    }

    private static final Comparator<User> userComparator = new UserComparator();


    private void postAnchorRequest(String url, HttpClient.ActionParam param) {
        HttpHelper.getInstance(application).post(url, param, new AnchorListCallback(this));
    }

    /**
     * Posts the visit-log list to whichever of the recent and visited events exist, so both
     * receive it once both loads have run.
     */
    void dispatchRecentAnchors(ArrayList<AnchorResponse> data) {
        if (personRecentUsers != null) {
            personRecentUsers.list = data;
            EventBus.getDefault().post(personRecentUsers);
        }

        if (personVisitedUsers != null) {
            personVisitedUsers.list = data;
            EventBus.getDefault().post(personVisitedUsers);
        }
    }

    /**
     * Mirrors parseUserList for AnchorListResponse: returns null unless api_code is "200", and
     * reports errors through handleCodeError.
     */
    ArrayList<AnchorResponse> parseAnchorList(CallMessage callMessage, String s) {
        ArrayList<AnchorResponse> data = null;
        try {
            Gson gson = new Gson();
            AnchorListResponse response = gson.fromJson(s, AnchorListResponse.class);
            if (response.getApi_code().equals("200")) {
                data = response.data;
            }
        } catch (Exception e) {
            //code error
            HttpHelper.getInstance(application).handleCodeError(callMessage, s);
        }
        return data;
    }

    public void setSourceId(int hashCode) {
        this.sourceId = hashCode;
    }


    /**
     * All overloads end here. The user id travels as the USERID extra and liuyanid as
     * FOLLOWSOURCE, which the shorter overloads leave null. The page is resolved through
     * PageRouter under the key USERINFOACTIVITY.
     */
    public static void openUserInfo(Activity a, String puid, String liuyanid) {
        Intent intent = new Intent();
        intent.putExtra("USERID", puid);
        intent.putExtra("FOLLOWSOURCE", liuyanid);
        PageRouter.getActivity("USERINFOACTIVITY").start(a, intent);
    }

    public static void openUserInfo(Activity a, User user, String liuyanid) {
        openUserInfo(a, user.getUserId(), liuyanid);
    }

    public static void openUserInfo(Activity a, User user) {
        openUserInfo(a, user.getUserId(), null);
    }

    /**
     * Uses the anchor's own id, read from anchorResponse.anchor.
     */
    public static void openUserInfo(Activity a, AnchorResponse anchorResponse) {
        openUserInfo(a, anchorResponse.anchor.id, null);
    }

    public static void openUserInfo(Activity a, String puid) {
        openUserInfo(a, puid, null);
    }
}
