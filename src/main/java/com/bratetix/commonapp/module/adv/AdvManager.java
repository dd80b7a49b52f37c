/*
 * Requests ad banner lists from the server's adbanner endpoint, hands each result to screens
 * through EventBus, and routes taps on ad items. Each load method creates its screen's status
 * object on first use, usually sets a "type" parameter, and sends the request. AdvRequestCallback
 * then calls dispatchAdvResponse, which stores the same response, possibly null, into every status
 * object created so far and posts each one. A reply to one load therefore reaches every screen
 * that has ever loaded, so subscribers must tell their own replies apart, for example by
 * HotAdvStatus.hashCode or LiveAdvStatus.tag.
 */
package com.bratetix.commonapp.module.adv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.UrlBuilder;

import lib.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class AdvManager {
    /**
     * Public because AdvRequestCallback reads it to reach HttpHelper when logging parse errors.
     */
    public Application application;

    /**
     * Shared by loadHotAdv, loadIndexAdv, loadOneToOneAdv and both loadTuijian methods, so replies
     * to all five arrive as this one object.
     */
    private HotAdvStatus hotStatus;
    /**
     * Copied into hotStatus.hashCode when a hot-type load starts, so setSourceHash must be called
     * before that load; it is 0 until set. Because hotStatus is a single object, a later load
     * overwrites the hash that an earlier, still pending reply will be posted with.
     */
    private int sourceHash;
    private LiveAdvStatus liveStatus;
    private NewAdvStatus newStatus;
    private LoginAdvStatus loginStatus;
    private DynamicAdvStatus dynamicStatus;
    private JinGangStatus jinGangStatus;
    private GameAdvStatus gameStatus;
    private ShopAdvStatus shopStatus;
    private FavAdvStatus favStatus;
    private VideoTopAdvStatus videoTopStatus;

    public AdvManager(Application application) {
        this.application = application;
    }

    /**
     * Status objects are reused rather than recreated, so each post overwrites advResponse on the
     * same instance, and a subscriber that keeps a reference sees it change on the next reply.
     * Posts go out in a fixed order (login, hot, jinGang, fav, videoTop, new, live, dynamic, game,
     * shop), and null statuses are skipped.
     */
    void dispatchAdvResponse(AdvResponse response) {
        if (loginStatus != null) {
            loginStatus.advResponse = response;
            EventBus.getDefault().post(loginStatus);
        }
        if (hotStatus != null) {
            hotStatus.advResponse = response;
            EventBus.getDefault().post(hotStatus);
        }
        if (jinGangStatus != null) {
            jinGangStatus.advResponse = response;
            EventBus.getDefault().post(jinGangStatus);
        }
        if (favStatus != null) {
            favStatus.advResponse = response;
            EventBus.getDefault().post(favStatus);
        }
        if (videoTopStatus != null) {
            videoTopStatus.advResponse = response;
            EventBus.getDefault().post(videoTopStatus);
        }
        if (newStatus != null) {
            newStatus.advResponse = response;
            EventBus.getDefault().post(newStatus);
        }
        if (liveStatus != null) {
            liveStatus.advResponse = response;
            EventBus.getDefault().post(liveStatus);
        }
        if (dynamicStatus != null) {
            dynamicStatus.advResponse = response;
            EventBus.getDefault().post(dynamicStatus);
        }
        if (gameStatus != null) {
            gameStatus.advResponse = response;
            EventBus.getDefault().post(gameStatus);
        }
        if (shopStatus != null) {
            shopStatus.advResponse = response;
            EventBus.getDefault().post(shopStatus);
        }
    }

    public void loadFavAdv() {
        if (favStatus == null) {
            favStatus = new FavAdvStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_fav");
        requestAdv(params);
    }

    public void loadGameAdv() {
        if (gameStatus == null) {
            gameStatus = new GameAdvStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_game_banner");
        requestAdv(params);
    }

    public void loadHotAdv() {
        if (hotStatus == null) {
            hotStatus = new HotAdvStatus();
        }
        hotStatus.hashCode = sourceHash;
        // Passing null sends the request with no type parameter, unlike the other hot-type loads.
        requestAdv(null);
    }

    public void loadIndexAdv() {
        if (hotStatus == null) {
            hotStatus = new HotAdvStatus();
        }
        hotStatus.hashCode = sourceHash;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_index2");
        requestAdv(params);
    }

    public void loadJinGangAdv() {
        if (jinGangStatus == null) {
            jinGangStatus = new JinGangStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_jingang");
        requestAdv(params);
    }

    public void loadLoginAdv() {
        if (loginStatus == null) {
            loginStatus = new LoginAdvStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_login");
        requestAdv(params);
    }

    public void loadNewAdv() {
        if (newStatus == null) {
            newStatus = new NewAdvStatus();
        }
        // Like loadHotAdv, this sends no parameters, and it sets no hash or tag on newStatus.
        requestAdv(null);
    }

    public void loadOneToOneAdv() {
        if (hotStatus == null) {
            hotStatus = new HotAdvStatus();
        }
        hotStatus.hashCode = sourceHash;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_onetoone_img");
        requestAdv(params);
    }

    public void loadShopAdv() {
        if (shopStatus == null) {
            shopStatus = new ShopAdvStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_shop_banner");
        requestAdv(params);
    }

    public void loadTuijianAdv1() {
        if (hotStatus == null) {
            hotStatus = new HotAdvStatus();
        }
        hotStatus.hashCode = sourceHash;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_tuijian_img1");
        requestAdv(params);
    }

    public void loadTuijianAdv2() {
        if (hotStatus == null) {
            hotStatus = new HotAdvStatus();
        }
        hotStatus.hashCode = sourceHash;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_tuijian_img2");
        requestAdv(params);
    }

    public void loadVideoTopAdv() {
        if (videoTopStatus == null) {
            videoTopStatus = new VideoTopAdvStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_letui");
        requestAdv(params);
    }

    public void setSourceHash(int sourceHash) {
        this.sourceHash = sourceHash;
    }

    public void loadLiveAdv(String tag) {
        if (liveStatus == null) {
            liveStatus = new LiveAdvStatus();
        }
        // The tag is stored on the shared liveStatus and also sent as showercate. A later call
        // with another tag relabels any reply still pending for the earlier one.
        liveStatus.tag = tag;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "shower");
        params.add("showercate", tag);
        requestAdv(params);
    }

    public void loadDynamicAdv() {
        if (dynamicStatus == null) {
            dynamicStatus = new DynamicAdvStatus();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "mobile_post_banner");
        requestAdv(params);
    }


    private void requestAdv(HttpClient.ActionParam params) {

        // Each load creates a fresh AdvRequestCallback, so each reply dispatches once to all
        // statuses, whichever load started it.
        HttpHelper.getInstance(application).get(ApiUrls.WEB_HOST + "v5/adbanner?", params, new AdvRequestCallback(this));
    }

    public void onAdvItemClick(Activity activity, AdvItem item) {

        // token stays empty for an invalid user, so no token is attached to any URL in that case.
        String token="";
        UserCache userCache=UserCache.getInstance().getCache();
        if(userCache.validUser()){
            token=userCache.token;
        }
        // Rank "9" opens identity verification only for a valid user. A verified or verifying user
        // gets the verifying page and other users get the verify page; an invalid user's tap does
        // nothing.
        if ("9".equals(item.rank)) {
            //身份认证
            if(userCache.validUser()){
                if(userCache.isVerified()||userCache.isVerifing()){
                    PageRouter.getPage("IDVERIFINGACTVITY").start(activity, null);
                }else{
                    PageRouter.getPage("IDVERIFYACTVITY").start(activity, null);
                }
            }
        } else {

            // The token is attached only when the ad URL's host matches the app host, so ad links
            // to other hosts never receive it.
            String urlToken = isAppHost(item.url) ? token : "";
            if("browser".equals(item.app_open)){
                activity.startActivity(IntentUtil.getExplorerIntent(UrlBuilder.withToken(item.url, urlToken)));
                return;
            }
            // For "gameroom" the item's url is used as the room number, not as a link, and MODE2
            // is set to 1.
            if("gameroom".equals(item.app_open)){

                Intent intent=new Intent();
                intent.putExtra("ROOMNUMBER",item.url);
                intent.putExtra("MODE2",1);
                WatchLiveActivity.start(activity, intent);
                return;
            }

            // Any other app_open value, including null, opens the in-app web page. SHAREURL gets
            // the raw url without the token, so a shared link does not carry it.
            Intent it = new Intent();
            it.putExtra("URL", UrlBuilder.withToken(item.url, urlToken));
            it.putExtra("TITLE", item.title);
            it.putExtra("SHARETITLE", item.title);
            it.putExtra("SHAREDES", item.title);
            it.putExtra("SHAREPIC", ApiUrls.getImgUrl(item.banner));
            it.putExtra("SHAREURL", item.url);
            PageRouter.getPage("WEBACTIVITY").start(activity, it);
        }
    }

    /**
     * Returns true only when both URLs parse to a host and the hosts match ignoring case. A null
     * url, or one without a host such as a relative path, gives false.
     */
    public static boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(ApiUrls.WEB_HOST).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }
}
