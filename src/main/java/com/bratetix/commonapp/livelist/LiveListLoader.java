/*
 * Fetches paged live-room lists from the web API, posts each result over EventBus, and offers
 * static helpers for page counting and for opening a room or a profile. Each public load method
 * creates the status object for its list the first time it is needed, often stamps it with the
 * current request tag, and builds a URL with page and num parameters. It then hands the request to
 * HttpHelper with a callback that holds this loader. The package-private parse methods turn a
 * response body into a list of LiveItem, and dispatchLiveList copies that list into every status
 * object created so far and posts each one. setRequestTag must run before a load for the tag to be
 * stamped on it.
 */
package com.bratetix.commonapp.livelist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoStatus;
import com.bratetix.commonapp.module.hot.special.rec.SpecLiveStatus;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveStatus;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.module.livelist.oto.OtoListStatus;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.oto.otonew.OtoNewStatus;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.search.activity.SearchHotListStatus;
import com.bratetix.commonapp.pojo.livelist.GameShowListCate;
import com.bratetix.commonapp.pojo.livelist.GameShowListResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.LiveListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class LiveListLoader {
    /**
     * Application context passed to HttpHelper.getInstance for every request and every error
     * report made here.
     */
    Application application;

    /**
     * Each status field below stays null until its loader method first runs, and is never cleared
     * afterwards. From then on dispatchLiveList fills and posts it for every later list, whichever
     * endpoint that list came from.
     */
    private HotRecStatus hotRecStatus;
    private HotLiveStatus hotLiveStatus;
    private TagListStatus tagListStatus;
    /**
     * Unlike the other list holders, this event stores its list in a field named list and its
     * request marker in a field named tag.
     */
    private AttentionLiveEvent followLiveStatus;
    private NewLiveListStatus newLiveListStatus;
    private CityLiveStatus cityLiveStatus;
    private GameShowListStatus gameShowListStatus;
    private OtoListStatus otoListStatus;
    private NearLiveStatus nearLiveStatus;
    private ClanListStatus clanListStatus;
    private SearchHotListStatus searchHotListStatus;
    private SpecLiveStatus specLiveStatus;
    private SimpleLiveStatus simpleLiveStatus;
    private SimpleOtoStatus simpleOtoStatus;
    private OtoHotStatus otoHotStatus;
    private OtoNewStatus otoNewStatus;
    private GuiZuRecListData guiZuRecListData;
    /**
     * Package-private, and filled only through loadLiveCategories, which uses SpecTagCallback
     * instead of the shared list path. dispatchLiveList does not post it.
     */
    SpecTagLiveListData specTagListData;

    /**
     * 加载类别视频列表
     */
    public void loadAnchorTagLive(int page, int num, String cate_id) {
        // Created once and reused, so the same HotLiveStatus object is posted again on each later
        // dispatch.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }

        // The tag is copied at call time, so a later setRequestTag does not change requests
        // already stamped.
        hotLiveStatus.hashCode = requestTag;
        // cate_id is joined into the path as given, with no encoding, and the trailing question
        // mark leaves room for the query parameters.
        String url = ApiUrls.WEB_HOST + "v5/live/list/anchor-tag/" + cate_id + "?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载类别1v1列表
     */
    public void loadOtoAnchorTagLive(int page, int num, String cate_id) {
        if (otoHotStatus == null) {
            otoHotStatus = new OtoHotStatus();
        }

        otoHotStatus.hashCode = requestTag;
        // The same pattern as loadAnchorTagLive, but against the one-to-one anchor-tag path, with
        // its result stored in otoHotStatus.
        String url = ApiUrls.WEB_HOST + "v5/onetoone/list/anchor-tag/" + cate_id + "?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载类别语音列表
     */
    public void loadVoiceTagLive(int page, int num, String cate_id) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }

        hotLiveStatus.hashCode = requestTag;
        // Shares hotLiveStatus with the other hot and tag loaders, so subscribers to HotLiveStatus
        // receive voice-tag results as well.
        String url = ApiUrls.WEB_HOST + "v5/live/list/voice-tag/" + cate_id + "?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载家族下的列表
     */
    public void loadClanLive(int page, int num, String clanid) {
        if (clanListStatus == null) {
            clanListStatus = new ClanListStatus();
        }
        clanListStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/live/list/clan?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // clanid is sent as a query parameter here, unlike the tag loaders, which put their id
        // into the path.
        params.add("clanid", clanid);
        loadList(url, params);
    }

    /**
     * 加载视频热门列表，结果放到hotLiveStatus中
     */
    public void loadVideoHot(int page, int num) {
        // No tag is stamped here, so hotLiveStatus keeps whatever hashCode an earlier loader gave
        // it, or its initial value.
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }

        String url = ApiUrls.WEB_HOST + "v5/live/list/videohot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载语音热门列表
     */
    public void loadVoiceHot(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        // The voice and video hot lists differ only in the final path segment. Both are routed
        // through loadList and the same status holder.
        hotLiveStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/live/list/voicehot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载新版的热门列表
     */
    public void loadHotLive(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/live/list/hot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载新版1v1热门列表
     */
    public void loadOtoHotList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        // The list variant is chosen by the par1 query value ("hot" here, "new" and "follow"
        // below) against a single one-to-one endpoint.
        params.add("par1", "hot");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/onetoone_list?";
        loadList(url, params);
    }

    /**
     * 加载附近列表
     */
    public void loadNearbyLive(int page, int num, String cityid) {
        if (cityLiveStatus == null) {
            cityLiveStatus = new CityLiveStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // cityid fills the path segment. An empty string yields "nearby/?".
        String url = ApiUrls.WEB_HOST + "v5/live/list/nearby/" + cityid + "?";
        loadList(url, params);
    }

    /**
     * 加载新版的最新列表
     */
    public void loadNewLive(int page, int num) {
        if (newLiveListStatus == null) {
            newLiveListStatus = new NewLiveListStatus();
        }
        // Stamped before the request so that a subscriber can match the posted NewLiveListStatus
        // to the tag in force when the load began.
        newLiveListStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/live/list/new?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载新版1v1最新列表
     */
    public void loadNewOtoList(int page, int num) {
        // Reuses the newest-list holder, so one-to-one newest results reach NewLiveListStatus
        // subscribers.
        if (newLiveListStatus == null) {
            newLiveListStatus = new NewLiveListStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("par1", "new");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/onetoone_list?";
        loadList(url, params);
    }

    /**
     * 按收藏(fav)或分值(score)筛选1v1列表，参数为空时不传
     */
    private void loadOtoFiltered(int page, int num, String fav, String score) {
        if (otoListStatus == null) {
            otoListStatus = new OtoListStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // Filters are sent only when non-empty. "0" is a non-empty string, so loadOtoByScore0
        // still sends score=0, while an empty or null value drops the key entirely.
        if (!StringUtil.isEmptyOrNull(fav)) {
            params.add("fav", fav);
        }
        if (!StringUtil.isEmptyOrNull(score)) {
            params.add("score", score);
        }
        String url = ApiUrls.WEB_HOST + "v5/live/list/onetoone?";
        loadList(url, params);
    }

    /**
     * Each loadOtoByScore method sends only a score filter, with the value in its name. For
     * example, loadOtoByScore3(0, 20) requests page=0&num=20&score=3.
     */
    public void loadOtoByScore0(int page, int num) {
        loadOtoFiltered(page, num, "", "0");
    }

    public void loadOtoByScore3(int page, int num) {
        loadOtoFiltered(page, num, "", "3");
    }

    public void loadOtoByScore4(int page, int num) {
        loadOtoFiltered(page, num, "", "4");
    }

    public void loadOtoByScore5(int page, int num) {
        loadOtoFiltered(page, num, "", "5");
    }


    /**
     * Sends fav=1 and no score, so the one-to-one endpoint is filtered by favourites alone.
     */
    public void loadFavLive(int page, int num) {
        loadOtoFiltered(page, num, "1", "");
    }

    /**
     * 加载关注列表
     */
    public void loadFollowLive(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/live/list/follow?";
        loadList(url, params);
    }

    /**
     * 加载关注1v1列表
     */
    public void loadFollowOtoList(int page, int num) {
        // AttentionLiveEvent is created here but not tagged. Only refreshFollowLive sets its tag.
        if (followLiveStatus == null) {
            followLiveStatus = new AttentionLiveEvent();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("par1", "follow");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiUrls.WEB_HOST + "v5/onetoone_list?";
        loadList(url, params);
    }

    /**
     * 加载关注列表，结果带请求标记
     */
    public void refreshFollowLive(int page, int num) {
        if (followLiveStatus == null) {
            followLiveStatus = new AttentionLiveEvent();
        }
        // The follow event carries the request tag in its tag field, not in hashCode as the other
        // holders do.
        followLiveStatus.tag = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/live/list/follow?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    /**
     * 加载类别列表
     */
    public void loadVoiceTagList(int page, int num, String tagget) {
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        // Here tag is set to the tag string itself rather than requestTag, so subscribers can tell
        // the voice-tag and anchor-tag results apart by tag value.
        tagListStatus.tag = tagget;
        String url = ApiUrls.WEB_HOST + "v5/live/list/voice-tag/" + tagget + "?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);

    }

    /**
     * 加载类别列表
     */
    public void loadAnchorTagList(int page, int num, String tagget) {
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        // Shares tagListStatus with loadVoiceTagList. Whichever ran last decides the tag value on
        // the next posted event.
        tagListStatus.tag = tagget;
        String url = ApiUrls.WEB_HOST + "v5/live/list/anchor-tag/" + tagget + "?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);

    }

    public void loadToutiaoRec() {
        if (hotRecStatus == null) {
            hotRecStatus = new HotRecStatus();
        }
        String url = ApiUrls.WEB_HOST + "v5/live/list/toutiao?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        // Fixed to the first page of three items. The page and num arguments of the other loaders
        // do not apply here.
        params.add("page", String.valueOf(0));
        params.add("num", String.valueOf(3));
        loadList(url, params);
    }

    public void loadSpecToutiao() {
        if (specLiveStatus == null) {
            specLiveStatus = new SpecLiveStatus();
        }
        specLiveStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/live/list/toutiao?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        // Also a fixed request, the first ten items of the same toutiao list, but the result is
        // tagged and stored in specLiveStatus.
        params.add("page", "0");
        params.add("num", "10");
        loadList(url, params);
    }

    /**
     * 没有请求参数的分类页视频列表
     */
    public void loadSimpleLive() {
        if (simpleLiveStatus == null) {
            simpleLiveStatus = new SimpleLiveStatus();
        }
        simpleLiveStatus.hashCode = requestTag;
        // Uses the same hot endpoint as loadHotLive, with page and num fixed at 0 and 10.
        String url = ApiUrls.WEB_HOST + "v5/live/list/hot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", "0");
        params.add("num", "10");
        loadList(url, params);
    }

    /**
     * 没有请求参数的分类页1v1列表
     */
    public void loadSimpleOtoHot() {
        if (simpleOtoStatus == null) {
            simpleOtoStatus = new SimpleOtoStatus();
        }
        simpleOtoStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/onetoone/list/hot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", "0");
        params.add("num", "10");
        loadList(url, params);
    }

    /**
     * 没有请求参数的标签列表
     */
    public void loadLiveCategories() {
        if (specTagListData == null) {
            specTagListData = new SpecTagLiveListData();
        }
        String url = ApiUrls.WEB_HOST + "v5/live/catelist?";
        SpecTagCallback callback = new SpecTagCallback(this);
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        // Null parameters: the category list is requested by URL alone, and the reply goes to
        // SpecTagCallback rather than through loadList.
        httpHelper.doRequest(url, null, callback);
    }

    /**
     * Location-based nearby list. The clanid argument fills the path segment, and the coordinates
     * are optional query values.
     */
    public void loadNearbyLiveByLocation(int page, int num, String clanid, String lat, String lng) {
        if (nearLiveStatus == null) {
            nearLiveStatus = new NearLiveStatus();
        }
        String url = ApiUrls.WEB_HOST + "v5/live/list/nearby/" + clanid + "?";
        RequestParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // lat and lng are added one at a time, so sending only one of them is possible if the
        // other is empty.
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.add("lng", lng);
        }
        // Bypasses loadList so that the reply reaches NearLiveCallback instead of FollowCallback.
        NearLiveCallback callback = new NearLiveCallback(this);
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        httpHelper.doRequest(url, params, callback);
    }

    public LiveListLoader(Application application) {
        this.application = application;
    }

    /**
     * Shared request path for most loaders. A fresh FollowCallback bound to this loader is made
     * per call, and params may carry page, num and filter keys.
     */
    private void loadList(String url, HttpClient.ActionParam params) {
        FollowCallback callback = new FollowCallback(this);
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        httpHelper.doRequest(url, params, callback);
    }

    /**
     * Defaults to 0 until setRequestTag is called, and is read only when a loader stamps its
     * status object.
     */
    private int requestTag;

    public void setRequestTag(int requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * Returns the data list only when api_code equals "200". Any other code returns null without
     * reporting. Malformed JSON, or a null response or api_code, throws inside the try, is passed
     * to handleError with the raw body, and also returns null, so callers must treat null as
     * failure.
     */
    ArrayList<LiveItem> parseLiveList(CallMessage message, String s) {
        try {
            LiveListResponse response = new Gson().fromJson(s, LiveListResponse.class);
            if (response.getApi_code().equals("200")) {
                return response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleError(message, s);
        }
        return null;
    }

    /**
     * 返回 null，表示失败
     */
    ArrayList<LiveItem> parseGameShowList(CallMessage message, String s) {
        // Flattens the category groups into one list, inserting a header item before each
        // category's first entry. For example, category A with items a1 and a2 and category B with
        // b1 give [headA, a1, a2, headB, b1].
        ArrayList<LiveItem> dataList = new ArrayList<>();
        try {
            GameShowListResponse response = new Gson().fromJson(s, GameShowListResponse.class);
            if (response.getApi_code().equals("200")) {
                int i = 0;
                for (GameShowListCate category : response.data) {
                    ArrayList<LiveItem> liveItems = category.data;
                    // A category whose list is empty adds nothing, not even a header, because the
                    // loop body never runs. A null category list throws and ends in handleError
                    // and null.
                    int icount = liveItems.size();
                    for (i = 0; i < icount; i++) {
                        if (i == 0) {//只在第一个位置添加一个分类头
                            LiveItem itemhead = new LiveItem();
                            itemhead.native_cate = category;
                            itemhead.native_isHead = true;
                            dataList.add(itemhead);
                        }
                        // Each real item is also tagged with its category and marked as not a
                        // header, so an adapter can render headers and rows from one flat list.
                        LiveItem item = liveItems.get(i);
                        item.native_cate = category;
                        item.native_isHead = false;
                        dataList.add(item);
                    }
                }
                return dataList;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleError(message, s);
        }
        return null;
    }

    /**
     * The same list object is assigned to every status holder that exists and each is posted in
     * turn, so one response reaches subscribers of all list types used so far. Subscribers rely on
     * the tag or hashCode fields to keep only their own results. A null list is posted as is.
     */
    void dispatchLiveList(ArrayList<LiveItem> livelist) {
        if (hotRecStatus != null) {
            hotRecStatus.livelist = livelist;
            EventBus.getDefault().post(hotRecStatus);
        }
        if (hotLiveStatus != null) {
            hotLiveStatus.livelist = livelist;
            EventBus.getDefault().post(hotLiveStatus);
        }
        if (tagListStatus != null) {
            tagListStatus.livelist = livelist;
            EventBus.getDefault().post(tagListStatus);
        }
        if (followLiveStatus != null) {
            followLiveStatus.list = livelist;
            EventBus.getDefault().post(followLiveStatus);
        }
        if (newLiveListStatus != null) {
            newLiveListStatus.livelist = livelist;
            EventBus.getDefault().post(newLiveListStatus);
        }
        if (cityLiveStatus != null) {
            cityLiveStatus.livelist = livelist;
            EventBus.getDefault().post(cityLiveStatus);
        }
        if (gameShowListStatus != null) {
            gameShowListStatus.livelist = livelist;
            EventBus.getDefault().post(gameShowListStatus);
        }
        if (otoListStatus != null) {
            otoListStatus.livelist = livelist;
            EventBus.getDefault().post(otoListStatus);
        }
        if (nearLiveStatus != null) {
            nearLiveStatus.livelist = livelist;
            EventBus.getDefault().post(nearLiveStatus);
        }
        if (clanListStatus != null) {
            clanListStatus.livelist = livelist;
            EventBus.getDefault().post(clanListStatus);
        }
        if (searchHotListStatus != null) {
            searchHotListStatus.livelist = livelist;
            EventBus.getDefault().post(searchHotListStatus);
        }
        if (specLiveStatus != null) {
            specLiveStatus.livelist = livelist;
            EventBus.getDefault().post(specLiveStatus);
        }
        if (simpleLiveStatus != null) {
            simpleLiveStatus.livelist = livelist;
            EventBus.getDefault().post(simpleLiveStatus);
        }
        if (simpleOtoStatus != null) {
            simpleOtoStatus.livelist = livelist;
            EventBus.getDefault().post(simpleOtoStatus);
        }
        if (otoHotStatus != null) {
            otoHotStatus.livelist = livelist;
            EventBus.getDefault().post(otoHotStatus);
        }
        if (otoNewStatus != null) {
            otoNewStatus.livelist = livelist;
            EventBus.getDefault().post(otoNewStatus);
        }
        if (guiZuRecListData != null) {
            guiZuRecListData.livelist = livelist;
            EventBus.getDefault().post(guiZuRecListData);
        }
    }

    /**
     * The first parameter is the page number, sent as page.
     */
    public void loadGuiZuRecommend(int i, int num) {
        if (guiZuRecListData == null) {
            guiZuRecListData = new GuiZuRecListData();
        }
        guiZuRecListData.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/guizhu/recommendList?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(i));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    public void loadGameShowCates(int page, int num) {
        if (gameShowListStatus == null) {
            gameShowListStatus = new GameShowListStatus();
        }
        // Requests game-type show categories through GameShowCateCallback, whose grouped response
        // matches the shape parseGameShowList expects.
        String url = ApiUrls.WEB_HOST + "v5/show_list_cate?";
        RequestParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("datatype", "game");
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        httpHelper.doRequest(url, params, new GameShowCateCallback(this));
    }

    public void loadSearchHot(int page, int num) {
        if (searchHotListStatus == null) {
            searchHotListStatus = new SearchHotListStatus();
        }
        String url = ApiUrls.WEB_HOST + "v5/live/list/hot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // The search screen uses the plain hot endpoint as its default list, with results posted
        // through searchHotListStatus.
        loadList(url, params);//加载默认列表到搜索界面
    }


    public void loadOtoNewLive(int page, int num) {
        if (otoNewStatus == null) {
            otoNewStatus = new OtoNewStatus();
        }
        otoNewStatus.hashCode = requestTag;
        // Both one-to-one loaders below call the same hot endpoint. They differ only in which
        // holder is tagged and posted.
        String url = ApiUrls.WEB_HOST + "v5/onetoone/list/hot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }

    public void loadOtoHotLive(int page, int num) {
        if (otoHotStatus == null) {
            otoHotStatus = new OtoHotStatus();
        }
        otoHotStatus.hashCode = requestTag;
        String url = ApiUrls.WEB_HOST + "v5/onetoone/list/hot?";
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        loadList(url, params);
    }


    /**
     * Integer page count after shifting the size by offset. For example, 25 items with i=10 give
     * 2, and with offset 5 they give 30/10=3. An empty or null list returns 0 before any division.
     * i must be non-zero, or the division throws ArithmeticException.
     */
    public static int countPagesWithOffset(ArrayList<LiveItem> livelist, int i, int offset) {
        if (ListUtil.isEmptyOrNull(livelist)) {
            return 0;
        }
        int icount = livelist.size();
        icount += offset;
        return icount / i;
    }

    public static int countPages(ArrayList<LiveItem> livelist, int i) {
        return countPagesWithOffset(livelist, i, 0);
    }

    /**
     * True when size plus offset is an exact multiple of i. For example, 20 items with i=10 give
     * true, 25 give false, and 25 with offset 5 give true. An empty or null list returns false, so
     * a caller cannot take it as a full page.
     */
    public static boolean isFullPageWithOffset(ArrayList<LiveItem> livelist, int i, int offset) {
        if (ListUtil.isEmptyOrNull(livelist)) {
            return false;
        }
        int icount = livelist.size();
        icount += offset;
        int yu = icount % i;
        return yu == 0;
    }

    public static boolean isFullPage(ArrayList<LiveItem> livelist, int i) {
        return isFullPageWithOffset(livelist, i, 0);
    }

    public static void openLiveRoom(Activity activity, LiveItem liveItem) {
        // The audio check comes first, so an audio item that is also live goes to the mic request
        // path and not to WatchLiveActivity. The activity must be a BaseActivity, or the cast
        // throws ClassCastException.
        if (liveItem.isAudioItem()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", liveItem.anchor.haoma);
            intent.putExtra("THISCOVER", liveItem.anchor.live_banner);
            intent.putExtra("ROOMQUICKSKIP", false);
            intent.putExtra("VIEWERSOURCE", liveItem.viewer_source);
            RoomRequestManager roomLauncher = new RoomRequestManager((BaseActivity) activity);
            // A separate intent carrying only the anchor's user id goes along with the room
            // intent, so RoomRequestManager has both the room details and the user.
            Intent userInfoIntent = new Intent();
            userInfoIntent.putExtra("USERID", liveItem.anchor.id);
            roomLauncher.requestOnMic((BaseActivity) activity, liveItem.anchor.haoma, userInfoIntent, intent);
        } else if (liveItem.isLiving()) {//观看直播
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", liveItem.anchor.haoma);
            intent.putExtra("THISCOVER", liveItem.anchor.live_banner);
            intent.putExtra("ROOMQUICKSKIP", false);
            intent.putExtra("VIEWERSOURCE", liveItem.viewer_source);
            WatchLiveActivity.start(activity, intent);
        } else {
            openUserInfo(activity, liveItem.anchor);
        }


    }

    public static void openUserInfo(Activity activity, User anchor) {
        Intent intent = new Intent();
        intent.putExtra("USERID", anchor.id);
        intent.putExtra("THISCOVER", anchor.live_banner);
        // The profile screen is looked up by the route key USERINFOACTIVITY and gets the anchor's
        // id and banner as extras.
        PageRouter.getActivity("USERINFOACTIVITY").open(activity, intent);
    }
}
