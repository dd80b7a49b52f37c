/*
 * Sends the app's HTTP requests for posts and delivers the replies as EventBus events: lists of
 * posts, one post's detail, like, collect, buy, delete and report actions, like status, likers,
 * the paid top list and the newest-notice times. Every list query follows one path: a load method
 * creates its status object on first use, writes its mode fields onto it, records it as the list
 * target, builds page, num and filter parameters, and hands them to requestList. The status
 * objects are kept and reused, so every reply of one kind is posted on the same instance with its
 * fields overwritten. Static helpers work out paging from a list's size and open the right screen
 * for a post or live item.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.yxt.YxtSaveCache;
import com.bratetix.commonapp.module.dynamic.search.SearchDynamicListData;
import com.bratetix.commonapp.module.dynamic.shoufei.ShoufeiDialog;
import com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopPayListStatus;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.dynamic.NewestTimeResponse;
import com.bratetix.commonapp.pojo.dynamic.YxtNewDynamicEvent;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.Logger;
import com.bratetix.commonapp.util.HttpClient.ActionParam;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * One loader holds one status object per kind of list, so a screen that uses it sees every list of
 * that kind through the same event object.
 */
public class DynamicListLoader {
    /**
     * Shared by loadUserDynamics, loadUserPics and loadUserVideos, which set content_mode to 0, 1
     * and 2 and store the userid on it.
     */
    private UserDyanmicListStatus userStatus;
    /**
     * Shared by seven loaders, told apart by queryMode: 0 all, 1 pictures, 2 videos, 3 city
     * videos, 5 hot, 6 upset, 7 city posts.
     */
    private AllDyanmicListStatus allStatus;
    /**
     * Shared by loadMyList, loadMyPicList, loadCollectList, loadMyVideoList and
     * loadMyLittleVideoList; none of them sets a mode field on it.
     */
    private MyDyanmicListStatus myStatus;
    /**
     * content_mode is 0 for loadFollowList and 2 for loadFollowVideoList.
     */
    private FollowDyanmicListStatus followStatus;
    /**
     * Carries the keyword of the last search along with its list.
     */
    private SearchDynamicListData searchData;
    /**
     * Filled by loadLargeVideoList, which sends playlet 0.
     */
    private LargeVideoListStatus largeVideoStatus;
    /**
     * Filled by loadLittleVideoList, which sends playlet 1.
     */
    private LittleVideoListStatus littleVideoStatus;

    /**
     * Filled by loadUserLittleVideos; the userid is only used in the request path and is not
     * stored here.
     */
    private UserLittleVideoListStatus userLittleVideoStatus;
    /**
     * Shared by loadLikedVideoList and loadUserLikedVideos, with no field set here to tell their
     * replies apart.
     */
    private FavVideoListStatus favVideoStatus;

    // The status object of the most recent list request, which setList posts.
    private Object listTarget;

    /**
     * Set through setHashCode and kept until changed; only loadVideoList copies it into
     * allStatus.mHashCode and only checkLikeStatus copies it into checkLikeData.
     */
    private int hashCode;
    /**
     * Set from total_num by parseDynamicList when api_code is "200" and cleared to null otherwise;
     * setList attaches it to userStatus only.
     */
    private String totalNum;
    /**
     * Every request method except deleteDynamic gets its HttpHelper from this application.
     */
    Application application;
    /**
     * Holds the activity passed to the most recent action or detail call; each such call replaces
     * it.
     */
    BaseActivity baseActivity;
    /**
     * Created on the first detail load; dynamicid is set per request and dynamic is filled by
     * setDetail.
     */
    private DynamicDetailData detailData;
    /**
     * Created on the first checkLikeStatus call and reused; it receives the caller's hashCode and
     * the post id.
     */
    CheckLikeData checkLikeData;

    /**
     * Created on the first loadLikers call; only dynamicid is written here.
     */
    LikersData likersData;
    /**
     * Created before the first top-pay list request and then reused.
     */
    VideoTopPayListStatus videoTopPayStatus;
    /**
     * Created before the first newest-time request; handleNewestTime reads from the response it is
     * given, not from this field.
     */
    NewestTimeResponse newestTimeResponse;

    /**
     * Only the application is needed up front; every status and data object is created by the
     * method that first uses it.
     */
    public DynamicListLoader(Application application) {
        this.application = application;
    }

    /**
     * Has effect only on later loadVideoList and checkLikeStatus calls, which copy the current
     * value.
     */
    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Only the status object of the most recent list request gets this list and is posted.
     * Subscribers of a shared status still tell their own result apart, for example by
     * queryMode, content_mode, userid, keyword or mHashCode.
     */
    public void setList(ArrayList<DynamicItem> list) {
        // Matching is by reference, and each status field holds an object of its own class, so at
        // most one branch posts per call. The non-null check in each branch is required: with
        // listTarget still null, a status field that is also null would otherwise compare equal. A
        // null list is stored and posted as it is.
        Object target = listTarget;
        if (allStatus != null && allStatus == target) {
            allStatus.list = list;
            EventBus.getDefault().post(allStatus);
        }
        if (userStatus != null && userStatus == target) {
            userStatus.list = list;
            // The total count comes from the reply parsed most recently, or null if that reply
            // failed.
            userStatus.dynamic_totalnum = totalNum;
            EventBus.getDefault().post(userStatus);
        }
        if (myStatus != null && myStatus == target) {
            myStatus.list = list;
            EventBus.getDefault().post(myStatus);
        }
        if (followStatus != null && followStatus == target) {
            followStatus.list = list;
            EventBus.getDefault().post(followStatus);
        }
        if (largeVideoStatus != null && largeVideoStatus == target) {
            largeVideoStatus.list = list;
            EventBus.getDefault().post(largeVideoStatus);
        }
        if (littleVideoStatus != null && littleVideoStatus == target) {
            littleVideoStatus.list = list;
            EventBus.getDefault().post(littleVideoStatus);
        }
        if (userLittleVideoStatus != null && userLittleVideoStatus == target) {
            userLittleVideoStatus.list = list;
            EventBus.getDefault().post(userLittleVideoStatus);
        }

        if (favVideoStatus != null && favVideoStatus == target) {
            favVideoStatus.list = list;
            EventBus.getDefault().post(favVideoStatus);
        }

        if (searchData != null && searchData == target) {
            searchData.list = list;
            EventBus.getDefault().post(searchData);
        }
    }

    //全部动态列表
    public void loadAllList(int page, int PageSize, String tagid) {
        // allStatus is created once and shared with every other queryMode, so the fields written
        // below stay on it for later modes.
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        allStatus.queryMode = 0;
        listTarget = allStatus;
        // Stored even when empty, while cateid is only sent when tagid has text; loadPicList and
        // the other modes leave this field unchanged.
        allStatus.tagid = tagid;

        // Page and size are sent as decimal strings; for example page 3 with PageSize 20 sends
        // page 3 and num 20.
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(tagid)) {
            param.add("cateid", tagid);
        }
        // onlyfree is sent by this and most other public lists, but not by loadCityList,
        // loadFollowVideoList, loadLargeVideoList, the user lists or the own lists.
        param.add("onlyfree", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //全部照片列表
    public void loadPicList(int page, int PageSize, String cateid) {
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        // Mode 1 is the same endpoint as mode 0 with isvideo 0 added.
        allStatus.queryMode = 1;
        listTarget = allStatus;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("isvideo", "0");
        param.add("onlyfree", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //全部视频列表
    public void loadVideoList(int page, int PageSize, String cateid) {
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        // Only this mode refreshes mHashCode; other modes leave the last written value on the
        // shared object.
        allStatus.mHashCode = hashCode;
        allStatus.queryMode = 2;
        listTarget = allStatus;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("isvideo", "1");
        param.add("onlyfree", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //按城市的视频列表
    public void loadCityVideoList(int page, int PageSize, String cateid, String city) {
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        // Mode 3 adds city only when it has text and always asks for videos.
        allStatus.queryMode = 3;
        listTarget = allStatus;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        if (!StringUtil.isEmptyOrNull(city)) {
            param.add("city", city);
        }
        param.add("isvideo", "1");
        param.add("onlyfree", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //按城市的动态列表
    public void loadCityList(int page, int PageSize, String cateid, String city) {
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        // Mode 7 sends neither isvideo nor onlyfree, so it is the city filter on every kind of
        // post.
        allStatus.queryMode = 7;
        listTarget = allStatus;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        if (!StringUtil.isEmptyOrNull(city)) {
            param.add("city", city);
        }
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //关注的列表
    public void loadFollowList(int page, int PageSize, String cateid) {
        if (followStatus == null) {
            followStatus = new FollowDyanmicListStatus();
        }
        // follow 1 limits the list to followed users; content_mode 0 marks all kinds of posts.
        followStatus.content_mode = 0;
        listTarget = followStatus;
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("follow", "1");
        param.add("onlyfree", "1");

        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //默认关注的列表
    public void loadDefaultFollowList(int page, int PageSize) {
        // The empty cateid is dropped by the isEmptyOrNull check, so no category is sent.
        loadFollowList(page, PageSize, "");
    }

    //关注的视频的列表
    public void loadFollowVideoList(int page, int PageSize, String cateid) {
        if (followStatus == null) {
            followStatus = new FollowDyanmicListStatus();
        }
        // content_mode 2 marks videos; unlike loadFollowList this sends no onlyfree.
        followStatus.content_mode = 2;
        listTarget = followStatus;
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("follow", "1");
        param.add("isvideo", "1");

        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //点赞过的视频列表
    public void loadLikedVideoList(int page, int PageSize) {
        // zan 1 on the path id 0 asks for videos the current user has liked.
        if (favVideoStatus == null) {
            favVideoStatus = new FavVideoListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        param.add("isvideo", "1");
        param.add("zan", "1");
        listTarget = favVideoStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    //某用户喜欢的视频列表
    public void loadUserLikedVideos(int page, int PageSize, String userid) {
        if (favVideoStatus == null) {
            favVideoStatus = new FavVideoListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        param.add("isvideo", "1");
        // he_like is used here instead of zan, with the target user in the path.
        param.add("he_like", "1");
        listTarget = favVideoStatus;
        // An empty or null userid falls back to the path id 0, the same path the other lists use.
        String pathUserid = StringUtil.isEmptyOrNull(userid) ? "0" : userid;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/" + pathUserid + "?");
    }


    /**
     * playlet 0 is sent without isvideo or onlyfree, and no mode field is written on
     * largeVideoStatus.
     */
    public void loadLargeVideoList(int page, int PageSize, String cateid) {
        if (largeVideoStatus == null) {
            largeVideoStatus = new LargeVideoListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("playlet", "0");
        listTarget = largeVideoStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");

    }


    /**
     * Same endpoint as loadLargeVideoList but with playlet 1 and onlyfree 1.
     */
    public void loadLittleVideoList(int page, int PageSize, String cateid) {
        if (littleVideoStatus == null) {
            littleVideoStatus = new LittleVideoListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("playlet", "1");
        param.add("onlyfree", "1");
        listTarget = littleVideoStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");

    }


    /**
     * Delegates with showNoShow false, so no isshow parameter is sent.
     */
    public void loadUserPics(int page, int PageSize, String userid) {
        loadUserPics(page, PageSize, userid, false);
    }

    /**
     * content_mode 1 with isvideo 0 for pictures; isshow no is added only when showNoShow is true.
     * The userid goes into the path as given, with no fallback.
     */
    public void loadUserPics(int page, int PageSize, String userid, boolean showNoShow) {
        if (userStatus == null) {
            userStatus = new UserDyanmicListStatus();
        }
        userStatus.content_mode = 1;
        listTarget = userStatus;
        userStatus.userid = userid;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        param.add("isvideo","0");
        if (showNoShow) {
            param.add("isshow", "no");
        }
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/" + userid + "?");
    }

    public void loadUserVideos(int page, int PageSize, String userid) {
        loadUserVideos(page, PageSize, userid, false);
    }

    /**
     * content_mode 2 with isvideo 1; otherwise the same as loadUserPics.
     */
    public void loadUserVideos(int page, int PageSize, String userid, boolean showNoShow) {
        if (userStatus == null) {
            userStatus = new UserDyanmicListStatus();
        }
        userStatus.content_mode = 2;
        listTarget = userStatus;
        userStatus.userid = userid;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        param.add("isvideo","1");
        if (showNoShow) {
            param.add("isshow", "no");
        }
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/" + userid + "?");
    }

    /**
     * Unlike the other user lists this posts on userLittleVideoStatus and records neither a mode
     * nor the userid.
     */
    public void loadUserLittleVideos(int page, int PageSize, String userid) {
        if (userLittleVideoStatus == null) {
            userLittleVideoStatus = new UserLittleVideoListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        param.add("playlet", "1");
        listTarget = userLittleVideoStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/" + userid + "?");
    }

    public void loadUserDynamics(int page, int PageSize, String userid) {
        loadUserDynamics(page, PageSize, userid,false);
    }

    /**
     * content_mode 0 sends no isvideo filter, so pictures and videos come back together.
     */
    public void loadUserDynamics(int page, int PageSize, String userid,boolean showNoShow) {

        if (userStatus == null) {
            userStatus = new UserDyanmicListStatus();
        }
        userStatus.content_mode = 0;
        listTarget = userStatus;
        userStatus.userid = userid;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (showNoShow) {
            param.add("isshow", "no");
        }

        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/" + userid + "?");
    }

    /**
     * The only list that calls the upset endpoint; queryMode 6.
     */
    public void loadUpsetList(int page, int PageSize, String cateid) {
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        allStatus.queryMode = 6;
        listTarget = allStatus;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("isvideo", "1");
        param.add("onlyfree", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/upset/0?");
    }

    /**
     * queryMode 5 adds hot 1 to a video list.
     */
    public void loadHotList(int page, int PageSize, String cateid) {
        if (allStatus == null) {
            allStatus = new AllDyanmicListStatus();
        }
        allStatus.queryMode = 5;
        listTarget = allStatus;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("isvideo", "1");
        param.add("hot", "1");
        param.add("onlyfree", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    /**
     * 我的动态
     */
    public void loadMyList(int page, int PageSize, String cateid) {
        // The own lists call mylist, which takes no user id in its path.
        if (myStatus == null) {
            myStatus = new MyDyanmicListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        listTarget = myStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/mylist?");
    }

    /**
     * 我的照片
     */
    public void loadMyPicList(int page, int PageSize, String cateid) {
        if (myStatus == null) {
            myStatus = new MyDyanmicListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        // isvideo 0 narrows mylist to pictures.
        param.add("isvideo", "0");
        listTarget = myStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/mylist?");
    }

    /**
     * 我收藏的动态
     */
    public void loadCollectList(int page, int PageSize, String cateid) {
        // Unlike the other own lists this calls list with path id 0 and sends both collect 1 and
        // zan 1, but it still posts on myStatus.
        if (myStatus == null) {
            myStatus = new MyDyanmicListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("collect", "1");
        listTarget = myStatus;
        param.add("zan", "1");
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    /**
     * 我的视频
     */
    public void loadMyVideoList(int page, int PageSize, String cateid) {
        if (myStatus == null) {
            myStatus = new MyDyanmicListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        // isvideo 1 narrows mylist to videos.
        param.add("isvideo", "1");
        listTarget = myStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/mylist?");
    }

    /**
     * 我的小视频
     */
    public void loadMyLittleVideoList(int page, int PageSize, String cateid) {
        if (myStatus == null) {
            myStatus = new MyDyanmicListStatus();
        }
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        // playlet 1 narrows mylist to little videos.
        param.add("playlet", "1");
        listTarget = myStatus;
        requestList(param, ApiUrls.WEB_HOST + "v5/post/mylist?");
    }


    /**
     * 搜索的动态
     */
    public void searchDynamic(int page, int PageSize, String keyword, String cateid) {
        // The keyword is stored for subscribers and always sent, even when empty, while cateid is
        // dropped when empty.
        if (searchData == null) {
            searchData = new SearchDynamicListData();
        }
        searchData.keyword = keyword;
        listTarget = searchData;

        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            param.add("cateid", cateid);
        }
        param.add("keyword", keyword);
        requestList(param, ApiUrls.WEB_HOST + "v5/post/list/0?");
    }

    /**
     * 获得动态数据的页数
     */
    public static int getDynamicPageCount(ArrayList<DynamicItem> list, int PageSize) {
        // Delegates with addCount 0.
        return getDynamicPageCount(list, PageSize, 0);
    }

    /**
     * 获得动态数据的页数
     *
     * @param addCount 需要手动加上的数量
     */
    public static int getDynamicPageCount(ArrayList<DynamicItem> list, int PageSize, int addCount) {
        // A null or empty list gives 0 before any division, whatever PageSize is.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int count = list.size() + addCount;
        // Integer division rounds down and PageSize must be non-zero: 45 items with PageSize 20
        // give 2, and addCount 15 makes 60, giving 3.
        int page = count / PageSize;
        return page;
    }

    /**
     * 获得点赞数据的页数
     */
    public static int getLikePageCount(ArrayList<LikeItem> list, int PageSize) {
        // Delegates with addCount 0.
        return getLikePageCount(list, PageSize, 0);
    }

    /**
     * 获得点赞数据的页数
     *
     * @param addCount 需要手动加上的数量
     */
    public static int getLikePageCount(ArrayList<LikeItem> list, int PageSize, int addCount) {
        // Same rules as getDynamicPageCount, counting like items.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int count = list.size() + addCount;
        int page = count / PageSize;
        return page;
    }


    /**
     * 当前页数据是否加载满了，就说明还有下一页
     */
    public static boolean isDynamicPageFull(ArrayList<DynamicItem> list, int PageSize) {
        // Delegates with addCount 0.
        return isDynamicPageFull(list, PageSize, 0);
    }

    /**
     * 当前页数据是否加载满了，就说明还有下一页
     *
     * @param addCount 需要手动加上的数量
     */
    public static boolean isDynamicPageFull(ArrayList<DynamicItem> list, int PageSize, int addCount) {
        // An empty list means no next page.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int count = list.size() + addCount;
        // The list is non-empty here, so a zero count can only come from a negative addCount.
        if (count == 0) {
            return false;
        }
        // A full last page is taken to mean more may follow: 40 items with PageSize 20 give true
        // and 45 give false.
        return count % PageSize == 0;
    }

    /**
     * 当前页数据是否加载满了，就说明还有下一页
     */
    public static boolean isLikePageFull(ArrayList<LikeItem> list, int PageSize) {
        // Delegates with addCount 0.
        return isLikePageFull(list, PageSize, 0);
    }

    /**
     * 当前页数据是否加载满了，就说明还有下一页
     *
     * @param addCount 需要手动加上的数量
     */
    public static boolean isLikePageFull(ArrayList<LikeItem> list, int PageSize, int addCount) {
        // Same rules as isDynamicPageFull, counting like items.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int count = list.size() + addCount;
        if (count == 0) {
            return false;
        }
        return count % PageSize == 0;
    }


    /**
     * Every list query goes through one callback type, which parses the reply and passes the
     * result to setList.
     */
    private void requestList(ActionParam param, String url) {
        // The helper is looked up on every request rather than kept in a field.
        HttpHelper hh = HttpHelper.getInstance(application);
        // The callback gets this loader, so the reply reaches the shared status fields and
        // listTarget as they are when it arrives.
        hh.request(url, param, new DynamicListCallback(this));
    }

    /**
     * Returns the response's own data list when api_code is "200" and null in every other case;
     * totalNum is cleared on each failure path, so a failed reply never keeps an earlier count.
     */
    ArrayList<DynamicItem> parseDynamicList(CallMessage message, String json) {
        ArrayList<DynamicItem> list = null;
        try {
            Gson gson = new Gson();
            DynamicListResponse response = gson.fromJson(json, DynamicListResponse.class);
            // A reply that parses to null, or that has no api_code, throws here and ends up in the
            // catch below.
            if (response.getApi_code().equals("200")) {
                totalNum = response.total_num;
                list = (response.data);
            } else {
                totalNum = null;
            }
        } catch (Exception e) {
            totalNum = null;
            HttpHelper hh = HttpHelper.getInstance(application);
            // Parse failures go to the shared error handler with the original message and text.
            hh.handleParseError(message, json);
        }
        return list;
    }


    //随机 切记，如果有正在直播的，排第一
    private ArrayList<DynamicItem> shuffleList(ArrayList<DynamicItem> list) {
        // The list must be non-empty, since the first item is read before anything else is
        // checked.
        int firstIndex = 0;
        DynamicItem first = list.get(firstIndex);
        int totalSize = list.size();

        int startIndex = 0;
        // A live first item keeps its place and only the rest are shuffled.
        if (first.isLiving()) {
            startIndex = 1;
        }

        Random random = new Random();
        /**
         * 对list中从startIndex位开始，随机交换位置，包括自己和自己交换
         */
        for (int i = startIndex; i < totalSize; i++) {
            // Each position from startIndex swaps with a random position in the same range: with 5
            // items and a live first one, startIndex is 1 and the target is nextInt(4) plus 1, so
            // 1 to 4. The list is shuffled in place and the same object is returned.
            Collections.swap(list, i, random.nextInt(totalSize - startIndex) + startIndex);
        }
        return list;

    }

    //点赞动态
    public void likeDynamic(BaseActivity baseActivity, String dynamicid) {
        // The post id is sent only in the star path, with no parameters; the callback is given the
        // id as well.
        this.baseActivity = baseActivity;
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post/star/" + dynamicid + "?";
        hh.request(url, null, new LikeDynamicCallback(this, dynamicid));
    }

    //取消点赞
    public void unlikeDynamic(BaseActivity baseActivity, String dynamicid) {
        // Mirrors likeDynamic with the unstar path.
        this.baseActivity = baseActivity;
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post/unstar/" + dynamicid + "?";
        hh.request(url, null, new UnlikeDynamicCallback(this, dynamicid));
    }

    public void deleteDynamic(BaseActivity baseActivity, String dynamicid) {
        this.baseActivity = baseActivity;
        // The helper comes from the passed activity's application, so baseActivity must be
        // non-null here.
        HttpHelper hh = HttpHelper.getInstance(baseActivity.getApplication());
        String url = ApiUrls.WEB_HOST + "v5/post/delete/" + dynamicid + "?";
        hh.request(url, null, new DeleteDynamicCallback(this, dynamicid));
    }


    //购买动态
    public void buyDynamic(BaseActivity baseActivity, String dynamicid, String price) {
        //余额是否足够
        int myYue = Integer.valueOf(UserCache.getInstance().balance);
        // Balance and price must both parse as whole numbers or Integer.valueOf throws. With
        // balance 50 and price 80 the dialog opens with isForBuy false and the method returns
        // without sending anything.
        int needYue = Integer.valueOf(price);
        if (myYue < needYue) {
            showShoufeiDialog(baseActivity, false);

            return;
        }
        // The activity is stored only once the balance check has passed.
        this.baseActivity = baseActivity;
        ActionParam param = new ActionParam();
        // The buy endpoint takes the post id as the photoid parameter, not in its path.
        param.add("photoid", dynamicid);
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/buy/photo?";
        hh.request(url, param, new BuyDynamicCallback(this, dynamicid, baseActivity));
    }


    /**
     * 加载动态数据
     */
    public void loadDynamicDetail(BaseActivity bActivity, String dynamicid) {
        // Delegates with mark false, so need_yinxiang is not sent.
        loadDynamicDetail(bActivity, dynamicid, false);
    }

    public void loadDynamicDetail(BaseActivity bActivity, String dynamicid, boolean mark) {
        this.baseActivity = bActivity;
        if (detailData == null) {
            detailData = new DynamicDetailData();
        }
        // The shared detail object's id is overwritten before the request, so it names the post
        // requested last.
        detailData.dynamicid = dynamicid;

        ActionParam param = new ActionParam();
        if (mark) {
            // need_yinxiang 1 is sent only when mark is true.
            param.add("need_yinxiang", "1");
        }
        HttpHelper hh = HttpHelper.getInstance(application);
        hh.request(ApiUrls.WEB_HOST + "v5/post/detail/" + dynamicid + "?", param, new DynamicDetailCallback(this));

    }

    /**
     * Does nothing if no detail load has created detailData; otherwise the same object is posted
     * each time with its dynamic replaced.
     */
    void setDetail(DynamicItem dynamic) {
        if (detailData != null) {
            detailData.dynamic = dynamic;
            EventBus.getDefault().post(detailData);
        }
    }


    public static void openDynamic(Activity activity, DynamicItem item) {
        // The checks run in a fixed order, live, then video, then picture, and an item that
        // matches none opens nothing. The first two branches read item.user, so it must be set.
        if (item.isLiving()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("VIEWERSOURCE", item.viewer_source);
            WatchLiveActivity.start(activity, intent);
        } else if (item.isVideo()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            // MODE2 2 together with the post id, video path and cover opens the live screen in
            // playback mode, not as a live room.
            intent.putExtra("MODE2", 2);
            intent.putExtra("DYNAMICID", item.id);
            intent.putExtra("VIDEOPATH", item.vod_id);
            intent.putExtra("VIDEOCOVER", item.getVideoCover());
            intent.putExtra("THISCOVER", item.getVideoCover());
            WatchLiveActivity.start(activity, intent);
        } else if (item.isPic()) {
            openDynamicDetail(activity, item);
        }
    }


    /**
     * Same branch order as openDynamic, but for live-list items, with isVideoLiving as the first
     * check.
     */
    public static void openLive(Activity activity, LiveItem item) {
        if (item.isVideoLiving()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("VIEWERSOURCE", item.viewer_source);
            WatchLiveActivity.start(activity, intent);
        } else if (item.isVideo()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.user.haoma);
            intent.putExtra("MODE2", 2);
            intent.putExtra("DYNAMICID", item.id);
            intent.putExtra("VIDEOPATH", item.vod_id);
            intent.putExtra("VIDEOCOVER", item.getVideoCover());
            intent.putExtra("THISCOVER", item.getVideoCover());
            WatchLiveActivity.start(activity, intent);
        } else if (item.isPic()) {
            openLiveDetail(activity, item);
        }
    }

    /**
     * Unlike openDynamicDetail this sends only the post id, without the ISSELFDYNAMIC flag.
     */
    private static void openLiveDetail(Activity activity, LiveItem liveItem) {
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", liveItem.id);
        PageRouter.getActivity("DYNAMICDETAILACTIVITY").start(activity, intent);
    }

    public static void openDynamicDetail(Activity activity, DynamicItem item) {
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", item.id);
        // A missing author, author id or cached user throws here; the catch skips the flag and the
        // detail screen still opens.
        try {
            intent.putExtra("ISSELFDYNAMIC", item.user.id.equals(UserCache.getInstance().getCache().userid) ? true : false);
        } catch (Exception e) {

        }
        PageRouter.getActivity("DYNAMICDETAILACTIVITY").start(activity, intent);
    }


    //收藏动态
    public void collectDynamic(BaseActivity baseActivity, String dynamicid) {
        // Collecting sends the post id as photoid; the callback also gets the id.
        this.baseActivity = baseActivity;
        ActionParam param = new ActionParam();
        param.add("photoid", dynamicid);
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post/collect?";
        hh.request(url, param, new CollectDynamicCallback(this, dynamicid));
    }

    //取消收藏动态
    public void uncollectDynamic(BaseActivity baseActivity, String dynamicid) {
        // Mirrors collectDynamic with the uncollect endpoint.
        this.baseActivity = baseActivity;
        ActionParam param = new ActionParam();
        param.add("photoid", dynamicid);
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post/uncollect?";
        hh.request(url, param, new UncollectDynamicCallback(this, dynamicid));
    }

    //举报动态
    public void reportDynamic(BaseActivity baseActivity, String dynamicid) {
        // Delegates with a null reason, so no reason parameter is sent.
        reportDynamic(baseActivity, dynamicid, null);
    }

    //举报动态
    public void reportDynamic(BaseActivity baseActivity, String dynamicid, String reason) {
        this.baseActivity = baseActivity;
        ActionParam param = new ActionParam();
        // The reason is sent only when it has text; the post id is in the path.
        if (!StringUtil.isEmptyOrNull(reason)) {
            param.add("reason", reason);
        }
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/report/post/" + dynamicid + "?";
        hh.request(url, param, new DynamicRequestCallback(this));
    }

    //检查用户是否点赞此动态
    public void checkLikeStatus(String dynamicid) {
        // The caller's hashCode is copied before the request so the posted result can be matched
        // to the screen that asked.
        if (checkLikeData == null) {
            checkLikeData = new CheckLikeData();
        }
        checkLikeData.hashCode = hashCode;
        checkLikeData.dynamicid = dynamicid;
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post/isstar/" + dynamicid + "?";
        hh.request(url, null, new LikeStatusCallback(this));
    }


    public void loadLikers(int page, int PageSize, String dynamicid) {
        // One likers object is reused; its dynamicid is overwritten on each call.
        if (likersData == null) {
            likersData = new LikersData();
        }
        likersData.dynamicid = dynamicid;
        ActionParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(PageSize));
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post/likelist/" + dynamicid + "?";
        hh.request(url, param, new LikeListCallback(this));
    }


    /**
     * The activity is stored and the status object created before the request; no parameters are
     * sent.
     */
    public void loadVideoTopPayList(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        if (videoTopPayStatus == null) {
            videoTopPayStatus = new VideoTopPayListStatus();
        }

        HttpHelper hh = HttpHelper.getInstance(application);
        String url = ApiUrls.WEB_HOST + "v5/post_top_list?";
        hh.request(url, null, new VideoTopPayListCallback(this));
    }

    public void loadNewestTime() {
        // The empty response object is created once; the reply is handled by handleNewestTime.
        if (newestTimeResponse == null) {
            newestTimeResponse = new NewestTimeResponse();
        }
        HttpHelper hh = HttpHelper.getInstance(application);
        hh.request(ApiUrls.WEB_HOST + "v5/post/newestTime?", null, new NewestTimeCallback(this));
    }

    /**
     * Each flag is true only when the server time is strictly later than the last-read time cached
     * on the device: notice time 1700 against a cached 1600 gives true, while 1600 against 1600
     * gives false. Both times must parse as long numbers or Long.valueOf throws.
     */
    public void handleNewestTime(NewestTimeResponse response) {
        YxtNewDynamicEvent event = new YxtNewDynamicEvent();

        long notice_lasttime = Long.valueOf(response.data.notice_time);
        long notice_lastreadtime = YxtSaveCache.getNoticeLastTime(application);
        if (notice_lasttime > notice_lastreadtime) {
            event.noticeHasNew = true;
        } else {
            event.noticeHasNew = false;
        }

        long guide_lasttime = Long.valueOf(response.data.guide_time);
        long guide_lastreadtime = YxtSaveCache.getGuideLastTime(application);
        if (guide_lasttime > guide_lastreadtime) {
            event.guideHasNew = true;
        } else {
            event.guideHasNew = false;
        }
        // Logs both flags before posting the event.
        Logger.log("cj...newestTime..."+event.noticeHasNew+"..."+event.guideHasNew);
        EventBus.getDefault().post(event);
    }

    /**
     * Built once with the first activity passed in and reused for every later call.
     */
    private ShoufeiDialog shoufeiDialog;


    /**
     * The listener is replaced on every call so the redirect action uses the current activity and
     * isForBuy value.
     */
    private void showShoufeiDialog(Activity activity, boolean isForBuy) {
        if (shoufeiDialog == null) {
            shoufeiDialog = new ShoufeiDialog(activity);
        }
        shoufeiDialog.setListener(new BalanceRedirectAction(this, isForBuy, activity));
        shoufeiDialog.setForBuy(isForBuy);
        shoufeiDialog.show();
    }


}
