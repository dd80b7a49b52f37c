/*
 * Each loader creates its status object on first use and reuses it afterwards, so every later
 * request of that kind posts the same instance. dispatchTags tells the kinds apart by identity.
 * Four loaders (anchor, default hot, hot by parent, yinxiang) share hotTagStatus and stamp it with
 * tagType first. Results go to the default EventBus, where subscribers pick the event type they
 * care about.
 */
package com.bratetix.commonapp.module.taglist;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.module.taglist.gametag.GameShowTagStatus;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.taglist.rank.RankGiftsStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads tag lists for several screens. Each request's callback carries the status object of the
 * kind that asked, and the result is posted on that one only.
 */
public class TagListManager {
    /**
     * Shared by four loaders, so whichever of their responses arrives last is what this object
     * holds and what the cache receives.
     */
    private HotTagStatus hotTagStatus;
    private GameShowTagStatus gameShowStatus;
    private PublishTagStatus publishStatus;
    private StartShowTagStatus startShowStatus;
    private PIdenTagStatus identityStatus;
    private RankGiftsStatus rankGiftsStatus;
    private DynamicTagStatus dynamicStatus;
    /**
     * Copied into hotTagStatus.hashCode before each hot-type request; call setTagType first,
     * otherwise the value is 0.
     */
    private int tagType;
    Application application;

    public TagListManager(Application application) {
        this.application = application;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * 加载游戏直播分类
     */
    public void loadGameShowTags() {
        if (gameShowStatus == null) {
            gameShowStatus = new GameShowTagStatus();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("parentid", "102");
        requestTags(actionParam, ApiUrls.WEB_HOST + "v5/tags/anchor?", gameShowStatus);
    }

    public void loadHotTags() {
        // Passing null makes loadHotTagsByParent fall back to parent "101", the same request that
        // loadDefaultHotTags sends.
        loadHotTagsByParent(null);
    }


    /**
     * 加载热门分类
     */
    public void loadAnchorTags() {
        if (hotTagStatus == null) {
            hotTagStatus = new HotTagStatus();
        }
        hotTagStatus.hashCode = tagType;
        // Unlike the other hot loaders, this one sends no parentid.
        requestTags(new HttpClient.ActionParam(), ApiUrls.WEB_HOST + "v5/tags/anchor?", hotTagStatus);
    }

    public void loadDefaultHotTags() {
        if (hotTagStatus == null) {
            hotTagStatus = new HotTagStatus();
        }
        hotTagStatus.hashCode = tagType;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("parentid", "101");
        requestTags(param, ApiUrls.WEB_HOST + "v5/tags/anchor?", hotTagStatus);
    }

    /**
     * 加载身份分类
     */
    public void loadIdentityTags() {
        if (identityStatus == null) {
            identityStatus = new PIdenTagStatus();
        }
        requestTags(null, ApiUrls.WEB_HOST + "v5/post/cate?", identityStatus);
    }

    /**
     * 加载发布分类
     */
    public void loadPublishTags() {
        if (publishStatus == null) {
            publishStatus = new PublishTagStatus();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        // The type is fixed, so the request always carries type=post.
        String type = "post";
        if (!StringUtil.isEmptyOrNull(type)) {
            actionParam.add("type", type);
        }
        requestTags(actionParam, ApiUrls.WEB_HOST + "v5/post/cate?", publishStatus);
    }

    /**
     * 加载排行榜分类
     */
    public void loadRankGifts() {
        if (rankGiftsStatus == null) {
            rankGiftsStatus = new RankGiftsStatus();
        }
        requestTags(new HttpClient.ActionParam(), ApiUrls.WEB_HOST + "v5/rankinglist/giftstarlist?", rankGiftsStatus);
    }

    /**
     * 开播分类 (默认)
     */
    public void loadLiveTags() {
        loadStartShowTags(null);
    }

    public void loadDynamicTagsDefault() {
        // Requests with content mode 0.
        loadDynamicTags(0);
    }

    /**
     * 加载热门分类
     *
     * @param parentid 父分类id，为空时使用101
     */
    public void loadHotTagsByParent(String parentid) {
        if (hotTagStatus == null) {
            hotTagStatus = new HotTagStatus();
        }
        hotTagStatus.hashCode = tagType;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // For example, null or "" becomes "101", while "205" is sent unchanged.
        if (StringUtil.isEmptyOrNull(parentid)) {
            parentid = "101";
        }
        param.add("parentid", parentid);
        requestTags(param, ApiUrls.WEB_HOST + "v5/tags/anchor?", hotTagStatus);
    }

    /**
     * 加载开播分类
     *
     * @param parentid 父分类id，为空时加载直播标签列表
     */
    public void loadStartShowTags(String parentid) {
        if (startShowStatus == null) {
            startShowStatus = new StartShowTagStatus();
        }
        // An empty parentid switches to a different endpoint with no parameters; otherwise anchor
        // tags are filtered by the given parent.
        if (StringUtil.isEmptyOrNull(parentid)) {
            requestTags(null, ApiUrls.WEB_HOST + "v5/live/tag/list?", startShowStatus);
        } else {
            HttpClient.ActionParam param = new HttpClient.ActionParam();
            param.add("parentid", parentid);
            requestTags(param, ApiUrls.WEB_HOST + "v5/tags/anchor?", startShowStatus);
        }
    }

    /**
     * 加载印象分类
     */
    public void loadYinxiangTags() {
        if (hotTagStatus == null) {
            hotTagStatus = new HotTagStatus();
        }
        hotTagStatus.hashCode = tagType;
        requestTags(new HttpClient.ActionParam(), ApiUrls.WEB_HOST + "v5/yinxiang/list?", hotTagStatus);
    }

    public void loadDynamicTags(int dynamicContentMode) {
        if (dynamicStatus == null) {
            dynamicStatus = new DynamicTagStatus();
        }
        // The mode is written onto the shared status before the request, so the posted event
        // carries the mode of the most recent call.
        dynamicStatus.dynamicContentMode = dynamicContentMode;
        requestTags(null, ApiUrls.WEB_HOST + "v5/post/cate?", dynamicStatus);
    }


    private void requestTags(HttpClient.ActionParam actionParam, String url, Object status) {
        // The status object is the only thing linking a response back to the kind of request that
        // produced it.
        HttpHelper.getInstance(application).doGet(url, actionParam, new TagListCallback(this, status));
    }

    /**
     * Runs for success and failure alike. Hot tags are cached even when null; only the status of
     * the kind that asked is filled and posted.
     */
    void dispatchTags(Object status, ArrayList<TagItem> tags) {
        // Each status is a distinct instance of a different class and is never replaced once
        // created, so at most one branch matches.
        if (status == hotTagStatus) {
            hotTagStatus.tags = tags;
            // The show-category cache is written only for the shared hot status, so any of the
            // four hot loaders can overwrite it.
            ShowCateCache.saveCateCache(application, tags);
            // The same instance is posted each time, so subscribers should read tags when the
            // event arrives.
            EventBus.getDefault().post(hotTagStatus);
        }
        if (status == dynamicStatus) {
            dynamicStatus.tags = tags;
            EventBus.getDefault().post(dynamicStatus);
        }

        if (status == gameShowStatus) {
            gameShowStatus.tags = tags;
            EventBus.getDefault().post(gameShowStatus);
        }
        if (status == rankGiftsStatus) {
            rankGiftsStatus.tags = tags;
            EventBus.getDefault().post(rankGiftsStatus);
        }
        if (status == identityStatus) {
            identityStatus.tags = tags;
            EventBus.getDefault().post(identityStatus);
        }
        if (status == publishStatus) {
            publishStatus.tags = tags;
            EventBus.getDefault().post(publishStatus);
        }
        if (status == startShowStatus) {
            startShowStatus.tags = tags;
            EventBus.getDefault().post(startShowStatus);
        }
    }


}
